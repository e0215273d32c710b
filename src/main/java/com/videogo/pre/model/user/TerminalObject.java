package com.videogo.pre.model.user;

import java.util.List;

/**
 * The terminals bound to the account.
 */
public class TerminalObject {

    private int limit;

    private String phone;

    private String userId;

    private List<com.videogo.restful.bean.resp.BindTerminal> terminalList;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<com.videogo.restful.bean.resp.BindTerminal> getTerminalList() {
        return terminalList;
    }

    public void setTerminalList(List<com.videogo.restful.bean.resp.BindTerminal> terminalList) {
        this.terminalList = terminalList;
    }
}
