/*
 * Holds a list of LeaveItem with a total count and page size. Only the list has a getter, and it
 * is package-private rather than private.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class LeaveData {
    private int totalCount;
    private int pageSize;
    List<LeaveItem> items;

    public final List<LeaveItem> getItems() {
        return this.items;
    }

    public final void setItems(List<LeaveItem> items) {
        this.items = items;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
