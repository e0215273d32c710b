/*
 * Pairs a server time string with a list of shared camera items, both filled through setters.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class ShareCameraInfo {

    private String serverTime;

    List<ShareCameraItem> items;


    public final void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public final void setItems(List<ShareCameraItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // Uses List.toString, which prints each item through its own toString.
        return "ShareCameraInfo [serverTime=" + serverTime + ", list=" + items + "]";
    }
}
