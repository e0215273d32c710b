/*
 * Completion callback that hands off to the UI thread through runOnUiThread, where
 * WifiConnectedRunnable does the work, so onComplete may be called from any thread.
 */
package com.welrivik.xdenvision.fileupdate;

import com.welrivik.xdenvision.fileupdate.util.CompletionCallback;

final class WifiListener implements CompletionCallback
{
    final UploadFilesActivity  activity;
    
    WifiListener(UploadFilesActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onComplete()
    {
        this.activity.runOnUiThread(new WifiConnectedRunnable(this));
        return;
    }
}
