package com.videogo.scan.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.renririx.R;
import com.videogo.scan.camera.CameraManager;

/**
 * 取景框: laid over the camera preview; darkens what lies outside the scanned area, draws its
 * frame and a moving laser line.
 */
public final class ViewfinderView extends View {

  private static final long ANIMATION_DELAY = 80L;
  private static final int LASER_STEP = 6;
  private static final int FRAME_LINE = 4;

  private CameraManager cameraManager;
  private final Paint paint;
  private final int maskColor;
  private final int frameColor;
  private final int laserColor;
  private int laserOffset;

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskColor = getResources().getColor(R.color.viewfinder_mask);
    frameColor = getResources().getColor(R.color.viewfinder_frame);
    laserColor = getResources().getColor(R.color.viewfinder_laser);
  }

  public void setCameraManager(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
  }

  /**
   * The scanned area in this view's coordinates, or null while the camera is not open.
   */
  Rect getFrameOnView() {
    if (cameraManager == null) {
      return null;
    }
    Rect frame = cameraManager.getFramingRect();
    Point resolution = cameraManager.getCameraResolution();
    if (frame == null || resolution == null || getWidth() == 0 || getHeight() == 0) {
      return null;
    }
    int frameWidth = resolution.x;
    int frameHeight = resolution.y;
    Rect shown = new Rect(frame);
    int rotation = cameraManager.getDisplayOrientation();
    if (rotation == 90 || rotation == 270) {
      shown = new Rect(frameHeight - frame.bottom, frame.left, frameHeight - frame.top, frame.right);
      frameWidth = resolution.y;
      frameHeight = resolution.x;
    }
    float scaleX = (float) getWidth() / frameWidth;
    float scaleY = (float) getHeight() / frameHeight;
    return new Rect((int) (shown.left * scaleX), (int) (shown.top * scaleY),
        (int) (shown.right * scaleX), (int) (shown.bottom * scaleY));
  }

  @Override
  public void onDraw(Canvas canvas) {
    Rect frame = getFrameOnView();
    if (frame == null) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // Draw the exterior (i.e. outside the framing rect) darkened
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(maskColor);
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    // The frame
    paint.setColor(frameColor);
    canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + FRAME_LINE, paint);
    canvas.drawRect(frame.left, frame.top + FRAME_LINE, frame.left + FRAME_LINE, frame.bottom - 1, paint);
    canvas.drawRect(frame.right - FRAME_LINE + 1, frame.top + FRAME_LINE, frame.right + 1, frame.bottom - 1, paint);
    canvas.drawRect(frame.left, frame.bottom - FRAME_LINE + 1, frame.right + 1, frame.bottom + 1, paint);

    // The laser line, moving down the frame
    paint.setColor(laserColor);
    int frameHeight = frame.height() - 2 * FRAME_LINE;
    if (frameHeight > 0) {
      laserOffset = (laserOffset + LASER_STEP) % frameHeight;
      int laserY = frame.top + FRAME_LINE + laserOffset;
      canvas.drawRect(frame.left + FRAME_LINE, laserY - 1, frame.right - FRAME_LINE, laserY + 2, paint);
    }

    // Request another update at the animation interval, only redrawing the frame
    postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
  }

  /**
   * Draws the viewfinder again (the scan restarted).
   */
  public void drawViewfinder() {
    laserOffset = 0;
    invalidate();
  }
}
