/*
 * Downloads one upgrade file from the FTP server into DeviceUpgradeService.downloadDir on a worker
 * thread. It checks network and storage, loads upgradeData from the upgrade manager into the
 * service, and connects taskRunner if needed. It then picks the remote and local paths from the
 * service's versionItem and device and starts taskRunner.download. Each failure sets an upgrade
 * error code on the service and posts 1005 to the service handler, while a successful download
 * posts nothing here. The service's fileChecked flag is read and flipped on every run that reaches
 * the path choice, so the order of runs decides which file comes next.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.os.Environment;

import com.videogo.restful.bean.resp.FtpInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.DESHelper;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.IOException;

final class UpgradeDownloadThread extends Thread {

    UpgradeDownloadThread(DeviceUpgradeService service) {
        this.service = service;
    }

    public final void run() {
        // Progress is reset to 0 before any check, so even a run that fails early reports zero.
        this.service.setDownloadProgress(0);
        // upgradeStarted is true when external storage is not mounted, and the log labels it
        // mUnmounted. The checks below give 400014 for a netType other than 3 first, and 400024
        // for unmounted storage second.
        this.service.upgradeStarted = !Environment.getExternalStorageState().equals("mounted");
        this.service.netType = ConnectionDetector.getConnectionType(this.service.context);
        LogUtil.debugLog("DeviceUpgradeService", "onStartCommand mUnmounted:" + this.service.upgradeStarted + ", mNetType:" + this.service.netType);
        if (this.service.netType != 3) {
            this.service.setUpgradeError(400014);
            this.service.handler.sendEmptyMessage(1005);
        } else if (this.service.upgradeStarted) {
            this.service.setUpgradeError(400024);
            this.service.handler.sendEmptyMessage(1005);
        } else {
            // upgradeData is replaced on each run, and a null result stops with 400023 before any
            // connection is made.
            this.service.upgradeData = this.service.upgradeManager.getUpgradeData();
            if (this.service.upgradeData == null) {
                this.service.setUpgradeError(400023);
                this.service.handler.sendEmptyMessage(1005);
            } else {
                // An existing connection is reused. Credentials are set and a connection is tried
                // only when taskRunner.isConnected() returns false.
                boolean connected = this.service.taskRunner.isConnected();
                if (!connected) {
                    FtpInfo ftpInfo = this.service.upgradeData.getFtpInfo();
                    String password = DESHelper.decrypt(ftpInfo.getPassword(), "YOUR_DES_KEY");
                    if (password == null || ftpInfo.getUsername() == null) {
                        this.service.setUpgradeError(400013);
                        this.service.handler.sendEmptyMessage(1005);
                        return;
                    }

                    this.service.taskRunner.setServer(ftpInfo.getDomain(), ftpInfo.getPort(), ftpInfo.getUsername(), password);
                    int retries = 0;

                    try {
                        connected = this.service.taskRunner.connect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The retry rule is up to three more tries after 3-second sleeps, four tries
                    // in all. Exceptions are printed and treated as failed tries.
                    while(!connected && retries < 3) {
                        ++retries;

                        try {
                            Thread.sleep(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        try {
                            connected = this.service.taskRunner.connect();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (!connected) {
                    LogUtil.debugLog("DeviceUpgradeService", "downloadFile Exception");
                    this.service.setUpgradeError(400013);
                    this.service.handler.sendEmptyMessage(1005);
                } else {
                    // ftpInfo is read again here because the earlier local one exists only when a
                    // new connection was made.
                    FtpInfo ftpInfo = this.service.upgradeData.getFtpInfo();
                    String remotePath = "";
                    // With a null getPath() the remote path is just the file name.
                    if (ftpInfo.getPath() != null) {
                        remotePath = ftpInfo.getPath();
                    }

                    // Example: a getPath() of up/ and a getUrl() of fw.bin give the remote path
                    // up/fw.bin and the local path downloadDir plus fw.bin. Parts are joined
                    // without adding a separator.
                    String localPath = DeviceUpgradeService.downloadDir;
                    // When isNeedInterimUpgrade() is true, fileChecked alternates the files: one
                    // call fetches getInterimUrl() and sets the flag, and the next fetches getUrl()
                    // and clears it. When isNeedInterimUpgrade() is false, getUrl() is fetched
                    // every time.
                    if (this.service.fileChecked || !this.service.device.isNeedInterimUpgrade()) {
                        // fileChecked is changed before the download starts, so a failed download
                        // still moves the alternation on to the other file.
                        this.service.fileChecked = false;
                        remotePath = remotePath + this.service.versionItem.getUrl();
                        localPath = localPath + this.service.versionItem.getUrl();
                    } else {
                        this.service.fileChecked = true;
                        remotePath = remotePath + this.service.versionItem.getInterimUrl();
                        localPath = localPath + this.service.versionItem.getInterimUrl();
                    }

                    try {
                        // The local target must resolve inside downloadDir. Otherwise an
                        // IOException is thrown and reported like a failed transfer with 400005,
                        // and an IOException from path resolution goes the same way.
                        if (!isInDownloadDir(localPath)) {
                            throw new IOException("Invalid local file: " + localPath);
                        }
                        this.service.taskRunner.download(remotePath, localPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.debugLog("DeviceUpgradeService", "downloadFile IOException");
                        this.service.setUpgradeError(400005);
                        this.service.handler.sendEmptyMessage(1005);
                    }
                }
            }
        }

    }

    /**
     * Uses the same prefix test as the delete thread, but a resolution IOException propagates to
     * the caller instead of returning false.
     */
    private static boolean isInDownloadDir(String path) throws IOException {
        String base = new File(DeviceUpgradeService.downloadDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    final DeviceUpgradeService service;
}
