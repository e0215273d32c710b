package com.videogo.pre.http.bean.user;

/**
 * Reply to saving the user's area: the area's server domain.
 */
public class SaveAreaResp extends com.videogo.pre.http.bean.BaseResp {

    public String areaDomain;
}
