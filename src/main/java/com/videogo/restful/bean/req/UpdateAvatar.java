/*
 * Avatar-change form with two strings, avatarKey and avatarUrl, each returned unchanged by its
 * getter.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class UpdateAvatar extends BaseInfo {

    private String avatarKey;
    private String avatarUrl;

    public String getAvatarKey() {
        return avatarKey;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
