package com.videogo.restful.bean.req;

import com.videogo.restful.annotation.NameAlias;
import com.videogo.restful.bean.BaseInfo;

/**
 * A usage report of the device (sent as JSON text in a data report).
 */
@NameAlias
public class InfoPlay extends BaseInfo {

    @NameAlias("detail")
    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
