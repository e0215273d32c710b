/*
 * Records the result of creating a share: a server time, a uuid and a url, all kept as strings.
 */
package com.videogo.restful.bean.resp;

/**
 * 创建分享结果
 *
 */
public class CreateShareResult {

    private String serverTime;
    private String uuid;
    private String url;

    public final void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * The only member that reads the three fields back out.
     */
    @Override
    public String toString() {
        return "CreateShareResult [serverTime=" + serverTime + ", uuid=" + uuid + ", url=" + url + "]";
    }
}
