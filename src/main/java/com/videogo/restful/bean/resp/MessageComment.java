package com.videogo.restful.bean.resp;

/**
 * A comment on one of the user's videos, as the comment list shows it.
 */
public class MessageComment {

    public String messageId;

    public String content;

    public int objectType;

    public String picUrl;

    public String userAvatar;

    public String name;

    public String videoUrl;

    public String videoId;
}
