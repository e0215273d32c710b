/*
 * Leave-message deletion request holding a list of ids; the setter keeps the caller's list
 * reference, not a copy.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import java.util.List;

public class DelLeaveMsg extends BaseInfo {
    private List<String> leaveIds;

    public final List<String> getLeaveIds() {
        return this.leaveIds;
    }

    public final void setLeaveIds(List<String> leaveIds) {
        this.leaveIds = leaveIds;
    }
}
