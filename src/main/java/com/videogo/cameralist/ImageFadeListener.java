/*
 * Listener that acts when its animation ends. If CaptureManager.isViewStale reports the view stale
 * for this camera, the animation is dropped; otherwise the new bitmap goes into the view and a
 * fade-in starts.
 */
package com.videogo.cameralist;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.videogo.camera.CameraInfoEx;

//图片淡变监听器
 final class ImageFadeListener
implements android.view.animation.Animation.AnimationListener
{
    final CameraInfoEx cameraInfo;
    final ImageView imageView;
    final Bitmap bitmap;
    final CaptureManager captureManager;
    
    ImageFadeListener(CaptureManager captureManager, CameraInfoEx cameraInfo1, ImageView imageView1, Bitmap bitmap1)
    {
    	this.captureManager = captureManager;
    	cameraInfo = cameraInfo1;
    	imageView = imageView1;
    	bitmap = bitmap1;
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        if(CaptureManager.isViewStale(cameraInfo, imageView))
        {
            imageView.getAnimation().reset();
            imageView.clearAnimation();
        } else
        {
            imageView.setImageBitmap(bitmap);
            imageView.startAnimation(CaptureManager.createFadeInAnimation());
        }
        
        // Runs on both branches, so replaceOldImage is called even when the bitmap was not shown.
        CaptureManager.replaceOldImage(cameraInfo);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }
}
