/*
 * Links the activity to the bound upload service: on connect it takes the service from the local
 * binder and notifies the activity with state 7; on disconnect it clears the reference so later
 * callers see null.
 */
package com.welrivik.xdenvision.fileupdate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.videogo.util.LogUtil;

final class UploadServiceConnection implements ServiceConnection
{
    final UploadFilesActivity  activity;
    
    UploadServiceConnection(UploadFilesActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        // The cast holds only for a binder returned by UploadService in this process.
        UploadService.LocalBinder binder = (UploadService.LocalBinder)service;
        this.activity.uploadService = binder.getService();
        if (this.activity.uploadService == null) {
            LogUtil.debugLog("UploadFilesActivity", "get service " + this.activity.uploadService);
        }
        // Called even when getService returned null, so onFtpStateChanged has to cope with a
        // missing service.
        this.activity.onFtpStateChanged(7);
        return;
    }
    
    public final void onServiceDisconnected(ComponentName name)
    {
        this.activity.uploadService = null;
        LogUtil.debugLog("UploadFilesActivity", "bind service unbinded");
        return;
    }
}
