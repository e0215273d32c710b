/*
 * Holds two NameAlias-tagged ints, type and status, exposed only through final getters.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

public class DeviceSwitchStatus {
    @NameAlias(value = "type")
    private int type;
    @NameAlias(value = "status")
    private int status;

    public final int getType() {
        return this.type;
    }

    public final int getStatus() {
        return this.status;
    }
}
