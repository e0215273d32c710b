/*
 * Holds a single code string set through setCode, visible within the package.
 */
package com.videogo.restful.bean.resp;

public class RegisterRespInfo {
    String code;

    public final void setCode(String code) {
        this.code = code;
    }
}
