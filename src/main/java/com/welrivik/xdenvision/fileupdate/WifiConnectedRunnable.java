/*
 * Reacts to Wi-Fi coming up: if ftpConnected is still false it sets it, shows the loading dialog
 * and starts loading device info.
 */
package com.welrivik.xdenvision.fileupdate;

import com.videogo.util.LogUtil;

final class WifiConnectedRunnable implements Runnable
{
    final WifiListener  listener;
    
    WifiConnectedRunnable(WifiListener listener)
    {
        this.listener = listener;
    }
    
    public final void run()
    {
        LogUtil.debugLog("UploadFilesActivity", "wifi connected....");
        if (!this.listener.activity.ftpConnected)
        {
            this.listener.activity.ftpConnected = true;
            // Without a loading dialog the flag is set but device info is not loaded.
            if (this.listener.activity.loadingDialog != null)
            {
                this.listener.activity.loadingDialog.show();
                this.listener.activity.loadDeviceInfo();
            }
        }
        return;
    }
}
