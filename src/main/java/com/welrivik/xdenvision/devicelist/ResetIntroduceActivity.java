/*
 * Shows the reset guide for the device whose serial arrives in the "SerialNo" extra. The boolean
 * extra under fromPageKey chooses between the offline texts and the plain reset texts. The
 * activity registers itself with CustomApplication before super.onCreate. The close and next
 * actions live in listener classes that are given this activity.
 */
package com.welrivik.xdenvision.devicelist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

/**
 * 无线网络重置引导<br>
 * 用于引导用户为无线设备重置
 */
public class ResetIntroduceActivity extends RootActivity {
    private View backButton;
    private TextView resetButton;
    private TextView titleText;
    String serialNo;
    DeviceInfoEx deviceInfo;
    boolean deviceOffline;
    /**
     * Callers put the boolean under this same key, and the screen reads it into deviceOffline with
     * false as the default.
     */
    public static String fromPageKey = "FromPage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((CustomApplication) getApplication()).addSingleActivity(ResetIntroduceActivity.class.getName(), this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wifi_reset_introduce);

        backButton = findViewById(R.id.btnBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        resetButton = (TextView) findViewById(R.id.btnReset);
        // The branches below always overwrite this text, so it has no lasting effect.
        resetButton.setText(R.string.already_reset);
        serialNo = getIntent().getStringExtra("SerialNo");
        TextView tvResetTip = (TextView) findViewById(R.id.tvTip);
        // serialNo, deviceInfo and deviceOffline have package access, so the listeners handed this
        // activity can read them; deviceInfo may be null.
        deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(serialNo);
        deviceOffline = getIntent().getBooleanExtra(fromPageKey, false);
        if (deviceOffline) {
            titleText.setText(R.string.reset_device_offline);
            // Both branches set the same tip, so only the title and the button label depend on
            // deviceOffline.
            tvResetTip.setText(R.string.set_device_wifi_network_need_reset_the_device);
            resetButton.setText(R.string.next_button_txt);
        } else {
            titleText.setText(R.string.reset_device);
            tvResetTip.setText(R.string.set_device_wifi_network_need_reset_the_device);
            resetButton.setText(R.string.already_reset);
        }
        backButton.setOnClickListener(new ResetIntroduceCloseListener(this));
        resetButton.setOnClickListener(new ResetIntroduceNextClickListener(this));
    }

}
