package com.welrivik.xdenvision.filesmgt;

import android.content.DialogInterface;

import com.videogo.filesmgt.Image;
import com.videogo.localmgt.download.f;
import com.videogo.util.DatabaseUtil;
import com.welrivik.xdenvision.localmgt.download.DownloadHelper;

import java.io.File;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final ImageActionListener parent;
    final f download;
    final ImagesManagerActivity.Folder group;
    final Image image;

    ConfirmDeleteListener(final ImageActionListener parent, final f download, final ImagesManagerActivity.Folder group, final Image image) {
        this.parent = parent;
        this.download = download;
        this.group = group;
        this.image = image;
    }

    /**
     * Runs download.a(4), removeTask and DatabaseUtil.b before deleting the files at download.g()
     * and download.h(), each only if it exists. The image leaves its folder before the adapter is
     * refreshed.
     */
    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        download.a(4);
        DownloadHelper.getInstance().removeTask(download);
        DatabaseUtil.b(parent.activity, download.g());
        group.images.remove(image);
        final File file = new File(download.g());
        if (file.exists()) {
            file.delete();
        }
        final File temp = new File(download.h());
        if (temp.exists()) {
            temp.delete();
        }
        parent.activity.adapter.notifyDataSetChanged();
    }
}
