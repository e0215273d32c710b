/*
 * Token batch request holding the token read from AppConfig when the bean is built, and a count
 * that stays 0 until resetTokenCount sets 30.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.util.AppConfig;

public class BatchGetTokens extends BaseInfo {
    private String token = AppConfig.getInstance().getToken();
    private int tokenCount;

    public final int getTokenCount() {
        return this.tokenCount;
    }

    public final void resetTokenCount() {
        this.tokenCount = 30;
    }

    public final String getToken() {
        return this.token;
    }
}
