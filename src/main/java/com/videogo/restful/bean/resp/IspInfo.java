/*
 * Holds an ISP name and numeric id, with getters and setters.
 */
package com.videogo.restful.bean.resp;

public class IspInfo {
    private String ispName;
    private long ispId;

    public final String getIspName() {
        return this.ispName;
    }

    public final void setIspName(String ispName) {
        this.ispName = ispName;
    }

    public final long getIspId() {
        return this.ispId;
    }

    public final void setIspId(long ispId) {
        this.ispId = ispId;
    }
}
