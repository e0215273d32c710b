/*
 * Request bean identifying a camera by a single id string, alongside the common fields from
 * BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class CameraIdInfo extends BaseInfo {
    private String cameraId;

    public final String getCameraId() {
        return this.cameraId;
    }

    public final void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }
}
