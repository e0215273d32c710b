/*
 * Download progress callback used by MessageListAdapter. It only writes each update's current and
 * total values to the debug log under the tag "download pic".
 */
package com.welrivik.xdenvision.message;

import android.view.View;

import com.videogo.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.videogo.util.LogUtil;

final class MessageImageProgressLogger implements ImageLoadingProgressListener {
    final MessageListAdapter adapter;

    MessageImageProgressLogger(final MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressUpdate(String s, View view, int i, int j) {
        LogUtil.debugLog("download pic", "current=" + i + ",total=" + j);
    }
}
