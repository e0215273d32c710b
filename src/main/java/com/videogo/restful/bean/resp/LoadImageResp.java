/*
 * Holds one image URL string, which can be set but not read back.
 */
package com.videogo.restful.bean.resp;

public class LoadImageResp {
    private String imageUrl;

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
