/*
 * Next-button handler on the reset guide. If the device is offline, it opens Wi-Fi configuration
 * for that serial; otherwise it just closes the guide.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Intent;
import android.view.View;

import com.videogo.cameralist.CameraUtil;

// 设备离线时进入wifi配置页面，否则关闭页面
final class ResetIntroduceNextClickListener implements View.OnClickListener {
    ResetIntroduceNextClickListener(ResetIntroduceActivity activity) {
        this.activity = activity;
    }

    final ResetIntroduceActivity activity;


    public final void onClick(View view) {
        if (this.activity.deviceOffline) {
            Intent intent = new Intent(this.activity, AutoWifiNetConfigActivity.class);
            intent.putExtra("SerialNo", this.activity.serialNo);
            intent.putExtra("support_Wifi", true);
            // Network support depends on the device model, so deviceInfo must be set whenever
            // deviceOffline is true.
            intent.putExtra("support_net_work", CameraUtil.isSupportedModel(this.activity.deviceInfo.getDeviceModel()));
            // Sets the boolean extra under ResetIntroduceActivity.fromPageKey to true, a marker
            // the configuration screen can check.
            intent.putExtra(ResetIntroduceActivity.fromPageKey, true);
            this.activity.startActivity(intent);
        } else {
            this.activity.finish();
        }
    }
}
