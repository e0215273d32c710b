/*
 * Runs on the UI thread after a download fails: when no downloads remain active it sets the
 * new-download flag and shows the image-management dot, the same steps the success task takes.
 */
package com.welrivik.xdenvision.localmgt;

import android.view.View;

import com.welrivik.xdenvision.localmgt.download.DownloadHelper;

final class DownloadProgressDotTask implements Runnable {
    
    final DownloadProgressListener listener;
    DownloadProgressDotTask(DownloadProgressListener progresslistener)
    {
        super();
        listener = progresslistener;
    }

    public final void run()
    {
        // With downloads still active this does nothing, so the dot appears only after the last
        // one ends.
        if (DownloadHelper.getInstance().getActiveCount() == 0)
        {
            com.videogo.util.LocalInfo.getInstance().setDownloadNew(true);
            listener.activity.imgManageDot.setVisibility(View.VISIBLE);
        }
    }
}
