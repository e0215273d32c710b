package com.videogo.restful.bean.resp;

/**
 * email has a setter but no getter; account and phone can be read back.
 */
public class RetrievePwdRespInfo {
    private String account;
    private String email;
    private String phone;

    public final String getAccount() {
        return account;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getPhone() {
        return phone;
    }
}
