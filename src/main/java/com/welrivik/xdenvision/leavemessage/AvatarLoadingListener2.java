/*
 * Keeps the avatar bitmap from the image load that the list adapter starts in its constructor. A
 * non-null bitmap is stored on the adapter, and voice rows pick it up the next time they are
 * bound. Failures are only logged, and start and cancel do nothing.
 */
package com.welrivik.xdenvision.leavemessage;

import android.graphics.Bitmap;
import android.view.View;

import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.LogUtil;

final class AvatarLoadingListener2 implements ImageLoadingListener {
    final LeaveMessageListAdapter adapter;

    AvatarLoadingListener2(LeaveMessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtil.errorLog("LeaveMessageListViewAdapter", "onLoadingFailed: " + failReason.toString());
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // No notifyDataSetChanged is called here, so rows that are already on screen keep
            // their old image until they are bound again.
            adapter.avatarBitmap = loadedImage;
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}
