package com.videogo.scan.camera;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.util.Log;

/**
 * 相机开启器
 */
public final class CameraOpener {

  private static final String TAG = CameraOpener.class.getName();

  private CameraOpener() {
  }

  /**
   * Opens the camera with the given index, or the first back-facing camera if the index is negative.
   *
   * @return the opened camera, or null if there is none
   */
  public static OpenedCamera openCamera(int index) {
    OpenedCamera openCamera = null;
    int numCameras = Camera.getNumberOfCameras();
    if (numCameras == 0) {
      Log.w(TAG, "No cameras!");
    } else {
      // A negative index means no preference. index2 then ends at the first back-facing camera, or
      // at numCameras when none exists.
      boolean explicitRequest = index >= 0;
      int index2;
      CameraInfo cameraInfo = null;
      Camera camera;
      if (!explicitRequest) {
        // No index given: pick the first back-facing camera
        for (index2 = 0; index2 < numCameras; index2++) {
          CameraInfo info = new CameraInfo();
          Camera.getCameraInfo(index2, info);
          // CameraInfo reports back as 0 and front as 1, which matches this enum's declaration
          // order. Reordering CameraFacing breaks this lookup.
          if (CameraFacing.values()[info.facing] == CameraFacing.BACK) {
            cameraInfo = info;
            break;
          }
        }
      } else {
        // User explicitly requested a specific camera.
        index2 = index;
        if (index < numCameras) {
          cameraInfo = new CameraInfo();
          Camera.getCameraInfo(index, cameraInfo);
        }
      }

      // index2 is at least numCameras only when no back camera was found or the explicit index was
      // out of range.
      if(index2 < numCameras) {
          Log.i(TAG, "Opening camera #" + index2);
          camera = Camera.open(index2);
      } else if(explicitRequest) {
          Log.w(TAG, "Requested camera does not exist: " + index);
          camera = null;
      } else {
          Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
          // Falls back to camera 0 whatever its facing, and re-reads cameraInfo so the result
          // describes the camera actually opened.
          camera = Camera.open(0);
          index2 = 0;
          cameraInfo = new CameraInfo();
          Camera.getCameraInfo(0, cameraInfo);
      }

      if (camera != null) {
          openCamera = new OpenedCamera(index2, camera,
                  CameraFacing.values()[cameraInfo.facing], cameraInfo.orientation);
      }
    }
    return openCamera;
  }

}
