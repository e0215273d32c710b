package com.videogo.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.videogo.util.LogUtil;

import java.io.IOException;
import java.util.List;

/**
 * 扫描相机管理: opens the camera (android.hardware.Camera), runs its preview and hands single
 * preview frames to a handler. The framing rectangle is in the coordinates of the preview frames,
 * which is what the decoder crops.
 */
public final class CameraManager {

  private static final String TAG = CameraManager.class.getSimpleName();

  private static final int MIN_FRAME_SIZE = 240;
  private static final int MAX_FRAME_SIZE = 1080;

  private final Context context;
  private final FrameCallback previewCallback;
  private OpenedCamera camera;
  private Point cameraResolution;
  private Rect framingRect;
  private boolean previewing;
  private int requestedCameraId = -1;
  private int requestedFramingRectWidth;
  private int requestedFramingRectHeight;

  public CameraManager(Context context) {
    this.context = context;
    this.previewCallback = new FrameCallback();
  }

  /**
   * Opens the camera and sets it up to draw into the surface.
   *
   * @throws IOException when there is no camera or it cannot draw into the surface
   */
  public synchronized void openDriver(SurfaceHolder holder) throws IOException {
    OpenedCamera theCamera = camera;
    if (theCamera == null) {
      theCamera = CameraOpener.openCamera(requestedCameraId);
      if (theCamera == null) {
        throw new IOException("Camera.open() failed to return object from driver");
      }
      camera = theCamera;
    }
    Camera cameraObject = theCamera.getCamera();
    Camera.Parameters parameters = cameraObject.getParameters();
    cameraResolution = findPreviewSize(parameters);
    if (cameraResolution != null) {
      parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
      cameraObject.setParameters(parameters);
    } else {
      Camera.Size size = parameters.getPreviewSize();
      cameraResolution = new Point(size.width, size.height);
    }
    cameraObject.setDisplayOrientation(displayOrientation(theCamera));
    cameraObject.setPreviewDisplay(holder);
    if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
      setManualFramingRect(requestedFramingRectWidth, requestedFramingRectHeight);
      requestedFramingRectWidth = 0;
      requestedFramingRectHeight = 0;
    }
  }

  public synchronized boolean isOpen() {
    return camera != null;
  }

  public synchronized void closeDriver() {
    if (camera != null) {
      camera.getCamera().release();
      camera = null;
      framingRect = null;
    }
  }

  public synchronized void startPreview() {
    OpenedCamera theCamera = camera;
    if (theCamera != null && !previewing) {
      theCamera.getCamera().startPreview();
      previewing = true;
    }
  }

  public synchronized void stopPreview() {
    if (camera != null && previewing) {
      camera.getCamera().stopPreview();
      previewCallback.setHandler(null, 0);
      previewing = false;
    }
  }

  /**
   * Turns the torch (flash light) on or off.
   */
  public synchronized void setTorch(boolean newSetting) {
    if (camera == null) {
      return;
    }
    Camera theCamera = camera.getCamera();
    Camera.Parameters parameters = theCamera.getParameters();
    List<String> modes = parameters.getSupportedFlashModes();
    String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
    if (modes != null && modes.contains(mode)) {
      if (previewing) {
        theCamera.stopPreview();
      }
      parameters.setFlashMode(mode);
      theCamera.setParameters(parameters);
      if (previewing) {
        theCamera.startPreview();
      }
    }
  }

  /**
   * Asks for one preview frame. It comes to handler as message what, with the frame bytes in obj,
   * the frame width in arg1 and its height in arg2.
   */
  public synchronized void requestPreviewFrame(Handler handler, int message) {
    OpenedCamera theCamera = camera;
    if (theCamera != null && previewing) {
      previewCallback.setHandler(handler, message);
      theCamera.getCamera().setOneShotPreviewCallback(previewCallback);
    }
  }

  /**
   * The centred part of the preview frames that is scanned (5/8 of the shorter side, square), or
   * null while the camera is not open.
   */
  public synchronized Rect getFramingRect() {
    if (framingRect == null) {
      if (camera == null || cameraResolution == null) {
        return null;
      }
      int size = Math.min(cameraResolution.x, cameraResolution.y) * 5 / 8;
      size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, size));
      size = Math.min(size, Math.min(cameraResolution.x, cameraResolution.y));
      int left = (cameraResolution.x - size) / 2;
      int top = (cameraResolution.y - size) / 2;
      framingRect = new Rect(left, top, left + size, top + size);
    }
    return framingRect;
  }

  /**
   * The size of the preview frames, or null while the camera is not open.
   */
  public synchronized Point getCameraResolution() {
    return camera == null ? null : cameraResolution;
  }

  /**
   * The display rotation the preview is shown with (0, 90, 180 or 270).
   */
  public synchronized int getDisplayOrientation() {
    return camera == null ? 0 : displayOrientation(camera);
  }

  /**
   * Uses the given width and height (in preview pixels, capped at the frame) for the scanned
   * area; before the camera opens they are kept until it does.
   */
  public synchronized void setManualFramingRect(int width, int height) {
    if (camera != null && cameraResolution != null) {
      if (width > cameraResolution.x) {
        width = cameraResolution.x;
      }
      if (height > cameraResolution.y) {
        height = cameraResolution.y;
      }
      int left = (cameraResolution.x - width) / 2;
      int top = (cameraResolution.y - height) / 2;
      framingRect = new Rect(left, top, left + width, top + height);
      LogUtil.debugLog(TAG, "Calculated manual framing rect: " + framingRect);
    } else {
      requestedFramingRectWidth = width;
      requestedFramingRectHeight = height;
    }
  }

  /**
   * Opens the camera with this index on the next openDriver (negative: the first back camera).
   */
  public synchronized void setManualCameraId(int cameraId) {
    requestedCameraId = cameraId;
  }

  /**
   * The supported preview size nearest (in pixel count, then aspect ratio) to the screen, taken
   * in the sensor's landscape orientation.
   */
  private Point findPreviewSize(Camera.Parameters parameters) {
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    if (sizes == null || sizes.isEmpty()) {
      return null;
    }
    Point screen = new Point();
    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    manager.getDefaultDisplay().getSize(screen);
    int screenLong = Math.max(screen.x, screen.y);
    int screenShort = Math.min(screen.x, screen.y);
    double screenRatio = screenShort == 0 ? 0 : (double) screenLong / screenShort;
    Camera.Size best = null;
    long bestScore = Long.MAX_VALUE;
    for (Camera.Size size : sizes) {
      int longSide = Math.max(size.width, size.height);
      int shortSide = Math.min(size.width, size.height);
      if (shortSide <= 0) {
        continue;
      }
      long pixelDiff = Math.abs((long) longSide * shortSide - (long) screenLong * screenShort);
      double ratioDiff = Math.abs((double) longSide / shortSide - screenRatio);
      long score = pixelDiff + (long) (ratioDiff * 1000000);
      if (score < bestScore) {
        bestScore = score;
        best = size;
      }
    }
    return best == null ? null : new Point(best.width, best.height);
  }

  private int displayOrientation(OpenedCamera theCamera) {
    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = manager.getDefaultDisplay();
    int degrees;
    switch (display.getRotation()) {
      case Surface.ROTATION_90:
        degrees = 90;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 270;
        break;
      default:
        degrees = 0;
        break;
    }
    if (theCamera.getFacing() == CameraFacing.FRONT) {
      return (360 - (theCamera.getOrientation() + degrees) % 360) % 360;
    }
    return (theCamera.getOrientation() - degrees + 360) % 360;
  }

  /**
   * Sends the next preview frame to the handler that asked for it, once.
   */
  private final class FrameCallback implements Camera.PreviewCallback {
    private Handler handler;
    private int what;

    void setHandler(Handler handler, int what) {
      this.handler = handler;
      this.what = what;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera theCamera) {
      Point resolution = cameraResolution;
      Handler theHandler = handler;
      if (resolution != null && theHandler != null) {
        Message message = theHandler.obtainMessage(what, resolution.x, resolution.y, data);
        message.sendToTarget();
        handler = null;
      } else {
        LogUtil.debugLog(TAG, "Got preview callback, but no handler or resolution available");
      }
    }
  }
}
