/*
 * Ties the image loader's callbacks for one list row to that row's progress bar. When a download
 * starts, the bar is reset to 0 and shown. On failure, completion or cancellation it is hidden. It
 * writes only to the view holder it was built with, and bindAlarmImage builds a new one on every
 * bind.
 */
package com.welrivik.xdenvision.message;

import android.graphics.Bitmap;
import android.view.View;

import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;

final class MessageImageLoadingListener implements ImageLoadingListener {
    final MessageListAdapter adapter;
    final MessageListAdapter.ViewHolder holder;

    MessageImageLoadingListener(final MessageListAdapter adapter, final MessageListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        holder.progressBar.setProgress(0);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failresult) {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        holder.progressBar.setVisibility(View.GONE);
    }
}
