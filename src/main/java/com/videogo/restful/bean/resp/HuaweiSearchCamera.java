/*
 * Holds a camera search result: a list of CameraItem, a list of SquareCameraInfo and an int total.
 * It is filled through setters only.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class HuaweiSearchCamera {
    private List<CameraItem> cameras;
    private List<SquareCameraInfo> squareCameras;
    private int total;

    public final void setCameras(List<CameraItem> cameras) {
        this.cameras = cameras;
    }

    public final void setSquareCameras(List<SquareCameraInfo> squareCameras) {
        this.squareCameras = squareCameras;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
