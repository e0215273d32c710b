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
        LogUtil.a("AutoWifiConnectingActivity", "searchCameraBySN .cost end = " + Thread.currentThread());
        StringBuilder sb = new StringBuilder("searchCameraBySN()当前线程是否在主线程 = ");
        sb.append(Thread.currentThread() == Looper.getMainLooper().getThread());
        System.out.println(sb.toString());
        // Credentials are saved only when saving is not skipped and the saved SSID is neither
        // empty nor the literal text "NULL".
        if ((!this.timer.activity.isSkipSave) && (!TextUtils.isEmpty(this.timer.activity.savedSsid)) && (!"NULL".equals(this.timer.activity.savedSsid))) {
            com.videogo.util.j.g().a(this.timer.activity.savedSsid, this.timer.activity.wifiPassword);
        }
        // The end time is recorded before access$6000 is called with 102.
        this.timer.activity.searchEndTime = System.currentTimeMillis();
        AutoWifiConnectingActivity.access$6000(this.timer.activity, 102);
        LogUtil.a("AutoWifiConnectingActivity", "超时从服务器获取设备信息成功");
    }

    final InquiryCountdownTimer timer;
}
