/*
 * Runnable tied to an InquiryCountdownTimer that works on the timer's activity: it prints whether
 * it runs on the main thread, saves the Wi-Fi password for the current SSID unless saving is
 * skipped, records costEndTime and moves the page to step 102.
 */
package com.welrivik.xdenvision.devicelist;

import android.os.Looper;
import android.text.TextUtils;

import com.videogo.util.LogUtil;

final class InquiryTimeoutRunnable implements Runnable {
    InquiryTimeoutRunnable(InquiryCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        LogUtil.debugLog("AutoWifiConnectingActivity", "searchCameraBySN .cost end = " + Thread.currentThread());
        StringBuilder sb = new StringBuilder("searchCameraBySN()当前线程是否在主线程 = ");
        sb.append(Thread.currentThread() == Looper.getMainLooper().getThread());
        System.out.println(sb.toString());
        // An empty SSID or the literal string "NULL" is skipped, so no password is ever stored
        // under either.
        if ((!this.timer.activity.skipWifiSave) && (!TextUtils.isEmpty(this.timer.activity.wifiSsid)) && (!"NULL".equals(this.timer.activity.wifiSsid))) {
            com.videogo.util.LocalInfo.getInstance().setWifiPassword(this.timer.activity.wifiSsid, this.timer.activity.wifiPassword);
        }
        // The end time is recorded before the page moves to step 102.
        this.timer.activity.costEndTime = System.currentTimeMillis();
        this.timer.activity.changeStep(102);
        LogUtil.debugLog("AutoWifiConnectingActivity", "超时从服务器获取设备信息成功");
    }

    final InquiryCountdownTimer timer;
}
