package com.videogo.pre.http.bean.user;

/**
 * Reply to a request for a register code.
 */
public class GetVercodeResp extends com.videogo.pre.http.bean.BaseResp {

    public Contact contact;

    /** Where the code went: type 1 phone, 2 e-mail, and the masked address. */
    public static class Contact {
        public int type;

        public String fuzzyContact;
    }
}
