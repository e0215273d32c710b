/*
 * Receives the image loader's callbacks for the owner avatar requested in the LeaveMessageAdapter
 * constructor. A finished load stores the bitmap in adapter.avatarBitmap, which getView copies
 * into each voice row it binds afterwards. Failures are only logged, and start and cancel are
 * ignored.
 */
package com.welrivik.xdenvision.leavemessage;

import android.graphics.Bitmap;
import android.view.View;

import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.LogUtil;

/**
 * 设置头像
 *
 */
final class AvatarLoadingListener implements ImageLoadingListener {
    final LeaveMessageAdapter adapter;

    AvatarLoadingListener(LeaveMessageAdapter leaveMessageAdapter) {
        adapter = leaveMessageAdapter;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtil.errorLog(LeaveMessageAdapter.class.getSimpleName(), "onLoadingFailed: " + failReason.toString());
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the previous avatarBitmap in place. Storing it does not redraw rows
        // already on screen; they pick it up on their next bind.
        if (loadedImage != null) {
            adapter.avatarBitmap = loadedImage;
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
