/*
 * Holds a phone number and message content as two strings, both null until set; it is Serializable
 * and has no custom serialization logic.
 */
package com.videogo.restful.bean.resp;

import java.io.Serializable;

public class SmsRespInfo implements Serializable {
    private String phone, content;

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }
}
