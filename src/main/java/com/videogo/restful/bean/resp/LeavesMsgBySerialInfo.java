/*
 * Holds a total count and a list of LeaveItem; total can only be set, while items can be both read
 * and set.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class LeavesMsgBySerialInfo {
    private int total;
    private List<LeaveItem> items;

    public final void setTotal(int total) {
        this.total = total;
    }

    public final List<LeaveItem> getItems() {
        return this.items;
    }

    public final void setItems(List<LeaveItem> items) {
        this.items = items;
    }
}
