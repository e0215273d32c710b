/*
 * Reports a failure on the activity reached through the InquiryCountdownTimer's activity field. It
 * stamps costEndTime, logs the current thread and whether that is the main looper thread, then
 * shows step failure 1000 with the stored failureDetail.
 */
package com.welrivik.xdenvision.devicelist;

import android.os.Looper;

import com.videogo.util.LogUtil;

final class SearchTimeoutTask implements Runnable {
    final InquiryCountdownTimer activity;

    SearchTimeoutTask(InquiryCountdownTimer activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LogUtil.debugLog("AutoWifiConnectingActivity",
                "searchCameraBySN .cost end = " + Thread.currentThread());
        activity.activity.costEndTime = System.currentTimeMillis();
        LogUtil.debugLog("AutoWifiConnectingActivity", "超时从服务器获取设备信息失败");
        System.out.println("searchCameraBySN(2)当前线程是否在主线程 = " + (Thread
                .currentThread() == Looper.getMainLooper().getThread()));
        activity.activity.showStepFailed(1000, activity
                .activity.failureDetail);
    }
}
