package com.videogo.scan.camera;

import android.hardware.Camera;

/**
 * 已经开启的相机
 */
public final class OpenedCamera {

  /**
   * 相机ID
   */
  private final int cameraId;

  /**
   * 相机
   */
  private final Camera camera;

  /**
   * 前后置相机标志
   */
  private final CameraFacing facing;

  /**
   * 拍摄角度
   */
  private final int orientation;

  /**
   * Stores the values exactly as passed. Facing and orientation are read from CameraInfo when the
   * camera opens and are never refreshed.
   */
  public OpenedCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
    this.cameraId = cameraId;
    this.camera = camera;
    this.facing = facing;
    this.orientation = orientation;
  }

  public Camera getCamera() {
    return camera;
  }

  public CameraFacing getFacing() {
    return facing;
  }

  /**
   * Returns the rotation of the camera's sensor relative to the device's natural orientation.
   * 基于设备自然方向(照相头的方向)的拍摄角度
   * 
   * @return number of degrees that the sensor is rotated from the device's natural orientation
   */
  public int getOrientation() {
    return orientation;
  }

  @Override
  public String toString() {
    // Used for logging only. A back camera at index 0 with a 90-degree sensor prints "Camera #0 :
    // BACK,90".
    return "Camera #" + cameraId + " : " + facing + ',' + orientation;
  }

}
