/*
 * Runs on the UI thread after a download succeeds: once the download helper reports no active
 * downloads, it sets the new-download flag in LocalInfo and shows LocalMgtActivity's
 * image-management dot.
 */
package com.welrivik.xdenvision.localmgt;

import android.view.View;

import com.welrivik.xdenvision.localmgt.download.DownloadHelper;

final class DownloadDoneDotTask implements Runnable {
    
    final DownloadProgressListener listener;
    DownloadDoneDotTask(DownloadProgressListener progresslistener)
    {
        super();
        listener = progresslistener;
    }

    public final void run()
    {
        // Only an idle queue (active count zero) triggers the dot, so finishing one of several
        // running downloads changes nothing yet.
        if (DownloadHelper.getInstance().getActiveCount() == 0)
        {
            com.videogo.util.LocalInfo.getInstance().setDownloadNew(true);
            listener.activity.imgManageDot.setVisibility(View.VISIBLE);
        }
    }
}
