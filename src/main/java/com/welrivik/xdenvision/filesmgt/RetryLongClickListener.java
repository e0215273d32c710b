/*
 * Long-press handler for a slot's retry button; like DownloadLongClickListener, it passes the
 * task, image and folder captured in bindImage to itemListener.onClick, so a failed download can
 * be deleted from the same button used to retry it.
 */
package com.welrivik.xdenvision.filesmgt;

import android.view.View;

import com.videogo.filesmgt.Image;
import com.videogo.localmgt.download.DownloadTask;

final class RetryLongClickListener implements View.OnLongClickListener {

    final ImagesAdapter adapter;
    final DownloadTask download;
    final Image image;
    final ImagesManagerActivity.Folder group;

    RetryLongClickListener(final ImagesAdapter adapter, final DownloadTask download, final Image image, final ImagesManagerActivity.Folder group) {
        this.adapter = adapter;
        this.download = download;
        this.image = image;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.itemListener.onClick(download, image, group);
        return true;
    }
}
