package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * The fields of one request form.
 */
public class GetStreamServer extends BaseInfo {

    private int serverType;

    public int getServerType() {
        return serverType;
    }
}
