/*
 * Click handler for a slot's retry button, built in ImagesAdapter.bindImage; it passes the
 * captured task to itemListener.onRetry, which ImageActionListener uses to reset the slot and
 * requeue the task.
 */
package com.welrivik.xdenvision.filesmgt;

import android.view.View;

import com.videogo.localmgt.download.DownloadTask;

final class RetryClickListener implements View.OnClickListener {

    final ImagesAdapter adapter;
    final DownloadTask download;

    RetryClickListener(final ImagesAdapter adapter, final DownloadTask download) {
        this.adapter = adapter;
        this.download = download;
    }

    @Override
    public final void onClick(View v) {
        adapter.itemListener.onRetry(download);
    }
}
