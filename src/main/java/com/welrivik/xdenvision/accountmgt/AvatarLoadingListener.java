/*
 * Image-loader callback for the avatar view, in which only completion and failure do anything. On
 * completion it puts the bitmap into the target view and makes the view visible, but only when the
 * view is a non-null ImageView and the bitmap is non-null. A failure is only logged with its fail
 * reason. Started and cancelled events are ignored.
 */
package com.welrivik.xdenvision.accountmgt;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.LogUtil;

final class AvatarLoadingListener implements ImageLoadingListener {

	final AccountMgtActivity instance;

	AvatarLoadingListener(AccountMgtActivity instance) {
		this.instance = instance;
	}

	@Override
	public final void onLoadingStarted(String s, View view) {
	}
	
    @Override
    public final void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
        if ((view != null) && (view instanceof ImageView) && (bitmap != null)) {
            ((ImageView) view).setImageBitmap(bitmap);
            view.setVisibility(View.VISIBLE);
        }
    }
	
	@Override
	public final void onLoadingCancelled(String s, View view) {
	}

    @Override
    public final void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
        LogUtil.errorLog("AccountMgtActivity", "onLoadingFailed: " + failReason.toString());
    }
}
