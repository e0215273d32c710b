/*
 * Image loader callback for DeviceBindActivity that acts only when loading completes, rounding the
 * bitmap's corners before showing it. The start, failure and cancel callbacks leave the view as it
 * was.
 */
package com.welrivik.xdenvision.devicemgt;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.BitmapUtils;
import com.videogo.util.Utils;

final class DeviceImageLoadListener implements ImageLoadingListener {
    final DeviceBindActivity activity;

    DeviceImageLoadListener(DeviceBindActivity activity) {
        this.activity = activity;
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }

    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ((ImageView) view).setImageBitmap(BitmapUtils.getRoundedCornerBitmap(loadedImage, Utils.dip2px(this.activity, 5.5f)));
    }

    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
