/*
 * Implements the image loader's loading callbacks for covers requested by
 * SectionAdapter.loadCover. Every callback body is empty, so a load starting, failing, completing
 * or being cancelled runs no code here and leaves the displayed image to the loader.
 */
package com.welrivik.xdenvision.remoteplayback.list.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadListener implements ImageLoadingListener {
    final SectionAdapter owner;

    ImageLoadListener(SectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}
