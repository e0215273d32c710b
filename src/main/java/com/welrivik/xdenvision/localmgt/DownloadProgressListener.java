/*
 * Download listener that LocalMgtActivity installs while it is resumed and clears on pause.
 * Success and error callbacks post a task to the activity that may reveal the image-management
 * dot, while start, progress, preparing and cancel events are ignored.
 */
package com.welrivik.xdenvision.localmgt;

final class DownloadProgressListener implements com.videogo.localmgt.download.DownloadListener2 {
   
    /**
     * Read by the posted tasks to reach the activity's imgManageDot.
     */
    final LocalMgtActivity activity;

    DownloadProgressListener(LocalMgtActivity localmgtactivity)
    {
        super();
        activity = localmgtactivity;
    }
    
    @Override
    public final void onDownloadSuccess(com.videogo.localmgt.download.DownloadTask task)
    {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it, so the dot view is touched only from the UI thread.
        activity.runOnUiThread(new DownloadDoneDotTask(this));
    }

    @Override
    public final void onDownloadStart(com.videogo.localmgt.download.DownloadTask downloadtask) { }

    @Override
    public final void onDownloadProgress(com.videogo.localmgt.download.DownloadTask downloadtask, long l, long l1) { }

    @Override
    public final void onDownloadPreparing(com.videogo.localmgt.download.DownloadTask downloadtask) { }

    @Override
    public final void onDownloadError(com.videogo.localmgt.download.DownloadTask downloadtask, int i)
    {
        activity.runOnUiThread(new DownloadProgressDotTask(this));
    }

    @Override
    public final void onDownloadCancelled(com.videogo.localmgt.download.DownloadTask downloadtask) { }

}
