package com.welrivik.xdenvision.devicelist;

final class RetryOrActivateTask implements Runnable {
    final AutoWifiConnectingActivity activity;
    final boolean needRetry;
    final String deviceSerial;

    RetryOrActivateTask(AutoWifiConnectingActivity activity, boolean needRetry, String deviceSerial) {
        this.activity = activity;
        this.needRetry = needRetry;
        this.deviceSerial = deviceSerial;
    }

    @Override
    public final void run() {
        // When needRetry is set, the page moves to step 101. Otherwise the activation
        // screen opens for deviceSerial.
        if (needRetry) {
            activity.changeStep(101);
        } else {
            ActivateActivity.launch(activity, deviceSerial);
        }
    }
}
