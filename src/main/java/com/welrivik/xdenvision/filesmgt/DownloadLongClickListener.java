/*
 * Long-press handler for a thumbnail's download overlay; it forwards the task, image and folder
 * captured in ImagesAdapter.bindImage to the adapter's itemListener, whose onClick in
 * ImageActionListener opens the delete dialog.
 */
package com.welrivik.xdenvision.filesmgt;

import android.view.View;

import com.videogo.filesmgt.Image;
import com.videogo.localmgt.download.DownloadTask;

final class DownloadLongClickListener implements View.OnLongClickListener {

    final ImagesAdapter adapter;
    final DownloadTask download;
    final Image image;
    final ImagesManagerActivity.Folder group;

    DownloadLongClickListener(final ImagesAdapter adapter, final DownloadTask download, final Image image, final ImagesManagerActivity.Folder group) {
        this.adapter = adapter;
        this.download = download;
        this.image = image;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.itemListener.onClick(download, image, group);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
