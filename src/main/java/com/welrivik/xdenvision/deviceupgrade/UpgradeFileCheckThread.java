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
        // The f() file is checked against e() only when aD() is true. The c() file is always
        // checked against b().
        if (this.service.device.isNeedInterimUpgrade()) {
            interimValid = DeviceUpgradeService.verifyLocalFile(DeviceUpgradeService.downloadDir + this.service.versionItem.getInterimUrl(), this.service.versionItem.getInterimMd5());
        }

        // A failed f() check skips the c() check.
        if (!interimValid || !DeviceUpgradeService.verifyLocalFile(DeviceUpgradeService.downloadDir + this.service.versionItem.getUrl(), this.service.versionItem.getMd5())) {
            this.service.setUpgradeError(400004);
            this.service.handler.sendEmptyMessage(1005);
        } else {
            this.service.handler.sendEmptyMessage(1002);
        }

    }

    final DeviceUpgradeService service;
}
