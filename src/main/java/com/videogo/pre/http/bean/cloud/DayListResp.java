package com.videogo.pre.http.bean.cloud;

import java.util.List;

/**
 * Days (yyyy-MM-dd) with cloud recordings.
 */
public class DayListResp extends com.videogo.pre.http.bean.BaseResp {

    public List<String> days;
}
