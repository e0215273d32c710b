/*
 * Opens the connecting screen from the mode chooser and passes on the chooser's extras.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Intent;
import android.view.View;

// 不支持wifi配置，进入联网连接页面
final class ChooseModeWifiClickListener implements View.OnClickListener {
    ChooseModeWifiClickListener(ChooseDeviceModeActivity activity) {
        this.activity = activity;
    }

    final ChooseDeviceModeActivity activity;


    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, AutoWifiConnectingActivity.class);
        intent.putExtras(intent.putExtras(this.activity.getIntent().getExtras()));
        // These flags are the reverse of the configuration path: support_Wifi is false and
        // support_net_work is true. Because they are set after the copy, they override any
        // forwarded values.
        intent.putExtra("support_Wifi", false);
        intent.putExtra("support_net_work", true);
        this.activity.startActivity(intent);
    }


}
