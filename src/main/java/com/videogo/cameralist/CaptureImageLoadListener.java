/*
 * Image-loader listener for capture pictures. Failures are logged with their FailReason. A
 * completed load whose view is an ImageView goes to CaptureManager.showCaptureImage with the
 * loaded URI and bitmap and no camera info. Start and cancel events do nothing.
 */
package com.videogo.cameralist;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.LogUtil;

 final class CaptureImageLoadListener
implements ImageLoadingListener
{
    final CaptureManager captureManager;

    CaptureImageLoadListener(CaptureManager captureManager1)
    {
    	captureManager = captureManager1;
    }

    public final void onLoadingStarted(String s, View view)
    {
    }

    public final void onLoadingFailed(String s, View view, FailReason failReason)
    {
        LogUtil.errorLog("CaptureManager", "onLoadingFailed: " + failReason.toString());
    }

    public final void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        if(view != null && (view instanceof ImageView))
        {
            CaptureManager.showCaptureImage(null, s, (ImageView)view, bitmap);
        }
    }

    public final void onLoadingCancelled(String s, View view)
    {
    }
}
