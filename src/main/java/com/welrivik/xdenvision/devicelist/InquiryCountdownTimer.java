/*
 * CountDownTimer for AutoWifiConnectingActivity that restarts the SADP search on every tick. When
 * time runs out it clears the SADP listener, shows the searching dialog and starts Wi-Fi
 * configuration, and, unless the activity is finishing, starts the serial search with an
 * InquiryTimeoutRunnable and a SearchTimeoutTask.
 */
package com.welrivik.xdenvision.devicelist;

import android.os.CountDownTimer;

import com.videogo.util.LogUtil;

final class InquiryCountdownTimer extends CountDownTimer {
    InquiryCountdownTimer(AutoWifiConnectingActivity activity, long startTime, long countDownInterval) {
        super(startTime, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        LogUtil.debugLog("xxx", "onFinish inquiry().....");
        // Cleared first, so devices the SDK reports after this point are dropped by the find
        // callback instead of reaching the activity.
        SadpManager.getInstance().setListener((SadpManager.SadpListener) null);
        activity.showSearchingDialog();
        activity.startWifiConfig();
        if (!activity.isFinishing()) {
            activity.startSerialSearch(new InquiryTimeoutRunnable(this), new SearchTimeoutTask(this));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LogUtil.debugLog("xxx", "onTick inquiry().....millisUntilFinished=" + millisUntilFinished);
        // Each tick runs a full clear-up, start and inquiry on the SDK, not just another inquiry.
        SadpManager.getInstance().restartSearch();
    }

    final AutoWifiConnectingActivity activity;
}
