/*
 * Download progress callback for MessageImageActivity whose update method is empty. Progress
 * events that reach it leave the screen unchanged.
 */
package com.welrivik.xdenvision.message;

import android.view.View;

import com.videogo.universalimageloader.core.listener.ImageLoadingProgressListener;

final class MessageImageProgressListener implements ImageLoadingProgressListener {
    final MessageImageActivity activity;

    MessageImageProgressListener(final MessageImageActivity alarmmessageimageactivity) {
        activity = alarmmessageimageactivity;
    }

    @Override
    public void onProgressUpdate(String s, View view, int i, int j) {
    }
}
