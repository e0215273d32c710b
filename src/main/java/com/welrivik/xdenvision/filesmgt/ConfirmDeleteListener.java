/*
 * Positive-button handler for the delete dialog built in ImageActionListener.onClick. It keeps the
 * download task, folder and image that were captured when the dialog was built. When clicked, it
 * removes the task from DownloadHelper, the database entry and the folder's image list. It then
 * deletes the files on disk and refreshes the activity's list adapter so the grid redraws without
 * the image.
 */
package com.welrivik.xdenvision.filesmgt;

import android.content.DialogInterface;

import com.videogo.filesmgt.Image;
import com.videogo.localmgt.download.DownloadTask;
import com.videogo.util.DatabaseUtil;
import com.welrivik.xdenvision.localmgt.download.DownloadHelper;

import java.io.File;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final ImageActionListener parent;
    final DownloadTask download;
    final ImagesManagerActivity.Folder group;
    final Image image;

    ConfirmDeleteListener(final ImageActionListener parent, final DownloadTask download, final ImagesManagerActivity.Folder group, final Image image) {
        this.parent = parent;
        this.download = download;
        this.group = group;
        this.image = image;
    }

    /**
     * Runs download.setRetryCount(4), removeTask and DatabaseUtil.deleteImage before deleting the files at download.getFilePath()
     * and download.getTempPath(), each only if it exists. The image leaves its folder before the adapter is
     * refreshed.
     */
    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        download.setRetryCount(4);
        DownloadHelper.getInstance().removeTask(download);
        DatabaseUtil.deleteImage(parent.activity, download.getFilePath());
        // Removing the image from group.images changes the row count that ImagesAdapter.getCount
        // derives, so this must happen before notifyDataSetChanged at the end.
        group.images.remove(image);
        final File file = new File(download.getFilePath());
        if (file.exists()) {
            file.delete();
        }
        final File temp = new File(download.getTempPath());
        if (temp.exists()) {
            temp.delete();
        }
        parent.activity.adapter.notifyDataSetChanged();
    }
}
