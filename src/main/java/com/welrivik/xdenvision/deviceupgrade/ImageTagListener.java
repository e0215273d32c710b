/*
 * Image-loading callback for the device list that shows a loaded bitmap only in a view whose tag
 * still names that image. The cancel, fail and start callbacks do nothing.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;

final class ImageTagListener implements ImageLoadingListener {

    ImageTagListener(DeviceListAdapter adapter) {
        this.owner = adapter;
    }

    public final void onLoadingCancelled(String imageUri, View view) {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (view != null && view instanceof ImageView && bitmap != null) {
            ImageView imageView = (ImageView) view;
            // The bitmap is applied only when the view's tag equals imageUri, so a view whose tag
            // now names another image is left unchanged. Any non-ImageView view or null bitmap is
            // ignored.
            if (TextUtils.equals(imageUri, (String) imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }

    final DeviceListAdapter owner;
}
