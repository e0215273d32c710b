/*
 * Image code request holding a single image key string, null until setImageKey, alongside the
 * common fields.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetImageCode extends BaseInfo {
    private String imageKey;

    public final String getImageKey() {
        return this.imageKey;
    }

    public final void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }
}
