/*
 * Removes downloaded upgrade files for firmware versions whose model matches no device in
 * DeviceManager's list, running on a worker thread. It reads the service's shared upgradeData and
 * checks each version against every device. It deletes the files of unmatched versions under
 * DeviceUpgradeService.downloadDir and then posts message 1004 to the service handler. With no
 * handler nothing is done or posted, and with null upgradeData 1004 is posted at once without
 * deleting anything.
 */
package com.welrivik.xdenvision.deviceupgrade;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.bean.resp.VersionItem;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class OldFilesDeleteThread extends Thread {
    OldFilesDeleteThread(DeviceUpgradeService service) {
        this.service = service;
    }

    public final void run() {
        if (this.service.handler != null) {
            if (this.service.upgradeData == null) {
                this.service.handler.sendEmptyMessage(1004);
            } else {
                List versionList = this.service.upgradeData.getDeviceVersions();
                List devices = com.videogo.device.DeviceManager.getInstance().getDeviceList();

                // The cost is versions times devices comparisons. For example, 5 versions and 10
                // devices take up to 50 model checks.
                for(int i = 0; i < versionList.size(); ++i) {
                    VersionItem item = (VersionItem)versionList.get(i);
                    int j = 0;

                    boolean unused;
                    // Linear search: a version is in use if any device's getModel() equals its getModel(),
                    // ignoring case.
                    while(true) {
                        if (j >= devices.size()) {
                            unused = true;
                            break;
                        }

                        DeviceInfoEx device = (DeviceInfoEx)devices.get(j);
                        // A null device or a null item never counts as a match.
                        if (device != null && item != null && device.getModel().equalsIgnoreCase(item.getModel())) {
                            unused = false;
                            break;
                        }

                        ++j;
                    }

                    // Both the getInterimUrl() and getUrl() files of an unused version are removed. A null or empty
                    // name is skipped.
                    if (unused) {
                        String fileName = item.getInterimUrl();
                        if (fileName != null && fileName.length() > 0) {
                            // Names are joined to downloadDir by plain concatenation. If
                            // downloadDir did not end with a separator, the combined path would
                            // fall outside the directory and isInDownloadDir would refuse the
                            // delete.
                            fileName = DeviceUpgradeService.downloadDir + fileName;
                            File interimFile = new File(fileName);
                            // The delete happens only when the file exists and isInDownloadDir
                            // confirms that its resolved path lies under downloadDir. A name with
                            // parent-directory steps that leads elsewhere is therefore left alone.
                            if (interimFile.exists() && isInDownloadDir(interimFile)) {
                                LogUtil.debugLog("DeviceUpgradeService", "deleteDownloadFiles delete:" + interimFile.delete());
                            }
                        }

                        fileName = item.getUrl();
                        if (fileName != null && fileName.length() > 0) {
                            fileName = DeviceUpgradeService.downloadDir + fileName;
                            File file = new File(fileName);
                            if (file.exists() && isInDownloadDir(file)) {
                                LogUtil.debugLog("DeviceUpgradeService", "deleteDownloadFiles delete:" + file.delete());
                            }
                        }
                    }
                }

                // 1004 is posted whether or not anything was deleted, and each delete() result is
                // only logged.
                this.service.handler.sendEmptyMessage(1004);
            }
        }
    }

    /**
     * Compares canonical paths, which resolve symbolic links and dot segments, and requires the
     * target to start with the base plus a separator. Example: a base of /d gives the prefix /d/,
     * so /d/a.bin passes while /dx/a.bin and /d itself fail. An IOException during resolution
     * counts as outside.
     */
    private static boolean isInDownloadDir(File file) {
        try {
            String base = new File(DeviceUpgradeService.downloadDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    final DeviceUpgradeService service;
}
