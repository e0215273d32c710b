package com.welrivik.xdenvision.localmgt;

final class DownloadProgressListener implements com.videogo.localmgt.download.e {
   
    final LocalMgtActivity activity;

    DownloadProgressListener(LocalMgtActivity localmgtactivity)
    {
        super();
        activity = localmgtactivity;
    }
    
    @Override
    public final void a(com.videogo.localmgt.download.f task)
    {
        activity.runOnUiThread(new DownloadDoneDotTask(this));
    }

    @Override
    public final void b(com.videogo.localmgt.download.f downloadtask) { }

    @Override
    public final void a(com.videogo.localmgt.download.f downloadtask, long l, long l1) { }

    @Override
    public final void d(com.videogo.localmgt.download.f downloadtask) { }

    @Override
    public final void a(com.videogo.localmgt.download.f downloadtask, int i)
    {
        activity.runOnUiThread(new DownloadProgressDotTask(this));
    }

    @Override
    public final void c(com.videogo.localmgt.download.f downloadtask) { }

}
