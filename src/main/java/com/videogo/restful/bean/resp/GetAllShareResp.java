/*
 * Groups shared cameras, invites and one SquareCameraInfo into one response object. It offers
 * setters only and stores each value it is given.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class GetAllShareResp {
    private List<ShareCameraItem> shareCameras;
    private List<InviteInfo> invites;
    private SquareCameraInfo squareCamera;
    public final void setShareCameras(List<ShareCameraItem> shareCameras) {
        this.shareCameras = shareCameras;
    }

    public final void setInvites(List<InviteInfo> invites) {
        this.invites = invites;
    }

    public final void setSquareCamera(SquareCameraInfo squareCamera) {
        this.squareCamera = squareCamera;
    }
}
