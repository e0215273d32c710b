/*
 * Receives download progress for cover loads started by SectionAdapter.loadCover; onProgressUpdate
 * is empty, so progress updates cause no action.
 */
package com.welrivik.xdenvision.remoteplayback.list.adapter;

import android.view.View;

import com.videogo.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ImageProgressListener implements ImageLoadingProgressListener {
    final SectionAdapter owner;

    ImageProgressListener(SectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressUpdate(String imageUri, View view, int current, int total) {

    }
}
