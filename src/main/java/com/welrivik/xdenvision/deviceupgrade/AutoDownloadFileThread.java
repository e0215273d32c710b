/*
 * Runs on a worker thread to connect the service's downloader and then hand off to the service's
 * downloadCurrentFile(). It reads the FTP details from the service's shared upgradeData and
 * decrypts the password with DESHelper. Results go back through the service: message 101 with
 * 400014 when netType is not 3, and message 102 on the service handler when credentials are
 * missing or no connection succeeds. upgradeData must be set on the service before start(), since
 * getFtpInfo() is called on it directly.
 */
package com.welrivik.xdenvision.deviceupgrade;

import com.videogo.restful.bean.resp.FtpInfo;
import com.videogo.util.DESHelper;
import com.videogo.util.LogUtil;

import java.io.IOException;

final class AutoDownloadFileThread extends Thread   {
    AutoDownloadFileThread(DeviceUpgradeAutoDownloadService service) {
        this.service = service;
    }

    public final void run() {
        // The network check comes first, so no decryption or connection is tried unless netType
        // equals 3.
        if (this.service.netType != 3) {
            this.service.sendHandlerMessage(101, 400014);
        } else {
            FtpInfo ftpInfo = this.service.upgradeData.getFtpInfo();
            String password = DESHelper.decrypt(ftpInfo.getPassword(), "YOUR_DES_KEY");
            // A null decrypted password or a null getUsername() aborts with 102 before any connection.
            if (password != null && ftpInfo.getUsername() != null) {
                this.service.downloader.setServer(ftpInfo.getDomain(), ftpInfo.getPort(), ftpInfo.getUsername(), password);
                boolean connected = false;

                int retries;
                try {
                    connected = this.service.downloader.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Up to three more connect attempts follow the first, each after a 3-second pause,
                // so the thread gives up after four tries and about nine seconds of sleeping. An
                // exception from connect() is printed and counts as a failed try.
                for(retries = 0; !connected && retries < 3; ++retries) {
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    try {
                        connected = this.service.downloader.connect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!connected) {
                    LogUtil.debugLog("DeviceUpgradeAutoDownloadService", "downloadFile Exception");
                    this.service.handler.sendEmptyMessage(102);
                    return;
                }

                // This is reached only with a live connection, and the transfer itself is left to
                // the service.
                this.service.downloadCurrentFile();
            } else {
                this.service.handler.sendEmptyMessage(102);
            }
        }

    }

    /**
     * The owning service, whose netType, upgradeData, downloader and handler this thread reads and
     * whose methods it calls.
     */
    final DeviceUpgradeAutoDownloadService service;
}
