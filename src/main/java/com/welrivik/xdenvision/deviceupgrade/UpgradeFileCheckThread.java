package com.welrivik.xdenvision.deviceupgrade;

/**
 * Verifies the downloaded files. It posts 1002 when all pass and sets 400004 with 1005 otherwise.
 */
final class UpgradeFileCheckThread extends Thread {

    UpgradeFileCheckThread(DeviceUpgradeService service) {
        this.service = service;
    }

    public final void run() {
        boolean interimValid = true;
        // The getInterimUrl() file is checked against getInterimMd5() only when
        // isNeedInterimUpgrade() is true. The getUrl() file is always checked against getMd5().
        if (this.service.device.isNeedInterimUpgrade()) {
            interimValid = DeviceUpgradeService.verifyLocalFile(DeviceUpgradeService.downloadDir + this.service.versionItem.getInterimUrl(), this.service.versionItem.getInterimMd5());
        }

        // A failed getInterimUrl() check skips the getUrl() check.
        if (!interimValid || !DeviceUpgradeService.verifyLocalFile(DeviceUpgradeService.downloadDir + this.service.versionItem.getUrl(), this.service.versionItem.getMd5())) {
            this.service.setUpgradeError(400004);
            this.service.handler.sendEmptyMessage(1005);
        } else {
            this.service.handler.sendEmptyMessage(1002);
        }

    }

    final DeviceUpgradeService service;
}
