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
}
