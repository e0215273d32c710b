package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

/**
 * 视频评论信息项
 */
@NameAlias
public class VodCommentInfo {
}
