package com.welrivik.xdenvision.devicemgt;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

/**
 * Camera Setting Activity.
 * 摄像头设置
 */
public class CameraSettingActivity extends RootActivity {

    /**
     * Both are looked up in onCreate by the device ID and channel number from the Intent.
     */
    CameraInfoEx cameraInfo;
    DeviceInfoEx deviceInfo;
    private com.videogo.device.f deviceManager;
    private com.videogo.camera.c cameraManager;
    private View.OnClickListener settingClickListener;
    private TitleBar titleBar;
    private ViewGroup cameraInfoLayout;
    private ImageView cameraImage;
    private TextView cameraNameText;
    private TextView cameraSnText;
    private ViewGroup defenceLayout;
    private TextView defenceStateText;
    private TextView offlinePromptText;
    private ViewGroup infraredLayout;
    private TextView infraredButton;
    private TextView infraredTipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_setting_page);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        cameraInfoLayout = (ViewGroup) findViewById(R.id.camera_info_layout);
        cameraImage = (ImageView) findViewById(R.id.camera_image);
        cameraNameText = (TextView) findViewById(R.id.camera_name);
        cameraSnText = (TextView) findViewById(R.id.camera_sn);
        defenceLayout = (ViewGroup) findViewById(R.id.defence_layout);
        defenceStateText = (TextView) findViewById(R.id.defence_state);
        infraredLayout = (ViewGroup) findViewById(R.id.infrared_layout);
        infraredButton = (TextView) findViewById(R.id.infrared_button);
        infraredTipText = (TextView) findViewById(R.id.infrared_tip);
        offlinePromptText = (TextView) findViewById(R.id.offline_prompt);

        deviceManager = com.videogo.device.f.a();
        cameraManager = com.videogo.camera.c.a();
        String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        // The channel defaults to -1 when the extra is missing.
        int channelNo = getIntent().getIntExtra("com.videogo.EXTRA_CHANNEL_NO", -1);
        cameraInfo = cameraManager.b(deviceId, channelNo);
        deviceInfo = deviceManager.a(deviceId);

        // finish() does not stop the rest of onCreate, hence the second null check below. An
        // activity finished inside onCreate goes straight to onDestroy, so onResume never runs
        // with a null cameraInfo.
        if (cameraInfo == null) {
            c(R.string.device_have_not_added);
            finish();
        }

        titleBar.b(R.string.setting);
        titleBar.c(new CameraSettingBackListener(this));

        if (cameraInfo != null) {
            settingClickListener = new CameraSettingClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 摄像头信息
        if (cameraInfo != null) {
            cameraNameText.setText(cameraInfo.b());
            cameraSnText.setText(cameraInfo.a());
            cameraInfoLayout.setOnClickListener(settingClickListener);
        }
        // 摄像机在线状态
        offlinePromptText.setVisibility((cameraInfo != null && cameraInfo.x()) ? View.GONE : View.VISIBLE);

        // 防区设置
        if (deviceInfo.aS() != 0 && cameraInfo.x()) {
            defenceStateText.setText(cameraInfo.l().b() == 1 ? R.string.on : R.string.off);
            defenceLayout.setVisibility(View.VISIBLE);
            defenceLayout.setOnClickListener(settingClickListener);
        } else {
            defenceLayout.setVisibility(View.GONE);
        }

        // 红外灯
        if (deviceInfo.bg() == 1 && cameraInfo.x() && cameraInfo.l() != null) {
            infraredLayout.setVisibility(View.VISIBLE);
            infraredButton.setOnClickListener(settingClickListener);
            infraredButton.setBackgroundResource(cameraInfo.l().e() == 1 ? R.drawable.autologin_on : R.drawable.autologin_off);
            infraredTipText.setText(cameraInfo.l().e() == 1 ? R.string.infrared_light_tip1 : R.string.infrared_light_tip2);
        } else {
            infraredLayout.setVisibility(View.GONE);
        }
    }

    final class InfraredSetTask extends HikAsyncTask {
        /**
         * These are kept in fields so the result step can word its message for the requested state
         * and the failure code.
         */
        private Integer infraredState;
        private int errorCode;

        @Override
        protected final void a() {
            super.a();
            CameraSettingActivity.this.d();
        }

        @Override
        protected final Object a(Object... params) {
            // The cast needs the runtime array to be Integer[]. params[0] is the requested state.
            return setInfraredState((Integer[]) params);
        }

        @Override
        protected final void a(Object result) {
            Boolean res = (Boolean) result;
            super.a(res);
            CameraSettingActivity.this.g();
            if (res) {
                // The local l() is updated first, and the view is then redrawn from l().e() the
                // same way onResume draws it.
                cameraInfo.l().b(infraredState.intValue());
                infraredButton.setBackgroundResource(cameraInfo.l().e() == 1 ? R.drawable.autologin_on : R.drawable.autologin_off);
                infraredTipText.setText(cameraInfo.l().e() == 1 ? R.string.infrared_light_tip1 : R.string.infrared_light_tip2);
                if (infraredState == 1) {
                    CameraSettingActivity.this.c(R.string.alarm_setted_success);
                } else {
                    CameraSettingActivity.this.c(R.string.alarm_setted_close_success);
                }
            } else {
                // 99997 and 106002 go to ActivityUtils with no toast here. 99991 gets the network
                // message and any other code the generic one, each worded for enabling or
                // disabling.
                switch (errorCode) {
                    case 99991:
                        if (infraredState == 1) {
                            CameraSettingActivity.this.c(R.string.enable_fause_network);
                        } else {
                            CameraSettingActivity.this.c(R.string.disable_fause_network);
                        }
                        return;
                    case 99997:
                        ActivityUtils.a(CameraSettingActivity.this);
                        return;
                    case 106002:
                        ActivityUtils.a(CameraSettingActivity.this, null);
                        return;
                    default:
                        if (infraredState == 1) {
                            CameraSettingActivity.this.c(R.string.enable_fause_exception);
                        } else {
                            CameraSettingActivity.this.c(R.string.disable_fause_exception);
                        }
                        return;
                }
            }
        }

        private Boolean setInfraredState(Integer... params) {
            try {
                infraredState = params[0];
                // infraredState is assigned before the call, so it is set even when the call
                // throws.
                com.videogo.devicemgt.b.a().b(deviceInfo.a(), infraredState.intValue(), cameraInfo.c());
            } catch (VideoGoNetSDKException e) {
                // The code is kept for the result step; the false return alone reports the
                // failure.
                errorCode = e.a();
                return false;
            }
            return true;
        }
    }

}
