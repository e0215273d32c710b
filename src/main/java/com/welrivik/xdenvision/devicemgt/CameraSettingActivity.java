/*
 * Settings screen for one camera channel, found from the device id and channel number in the
 * intent. onCreate looks up the camera and device records once and closes the screen with a toast
 * when the camera is unknown. onResume redraws the name, serial, offline prompt, defence row and
 * infrared row from those cached records every time the screen is shown. All clickable rows share
 * one CameraSettingClickListener. InfraredSetTask sends a new infrared switch value, updates the
 * cached defence info on success, and turns failures into a toast or navigation.
 */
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
     * Looked up once in onCreate and read by onResume and InfraredSetTask; a null camera makes
     * onCreate finish the screen.
     */
    CameraInfoEx cameraInfo;
    DeviceInfoEx deviceInfo;
    private com.videogo.device.DeviceManager deviceManager;
    private com.videogo.camera.CameraInfoManager cameraManager;
    /**
     * One listener serves the camera info row, the defence row and the infrared button; it is
     * created only when cameraInfo is non-null.
     */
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

        deviceManager = com.videogo.device.DeviceManager.getInstance();
        cameraManager = com.videogo.camera.CameraInfoManager.getInstance();
        String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        // -1 is the channel used when the extra is absent.
        int channelNo = getIntent().getIntExtra("com.videogo.EXTRA_CHANNEL_NO", -1);
        cameraInfo = cameraManager.getCameraInfoEx(deviceId, channelNo);
        deviceInfo = deviceManager.getDeviceInfoEx(deviceId);

        if (cameraInfo == null) {
            showToast(R.string.device_have_not_added);
            // finish() does not return from onCreate, so the lines below still run; the null check
            // before the listener is what skips it.
            finish();
        }

        titleBar.setTitle(R.string.setting);
        titleBar.addBackButton(new CameraSettingBackListener(this));

        if (cameraInfo != null) {
            settingClickListener = new CameraSettingClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 摄像头信息
        if (cameraInfo != null) {
            cameraNameText.setText(cameraInfo.getCameraName());
            cameraSnText.setText(cameraInfo.getDeviceSerial());
            cameraInfoLayout.setOnClickListener(settingClickListener);
        }
        // 摄像机在线状态
        offlinePromptText.setVisibility((cameraInfo != null && cameraInfo.isOnline()) ? View.GONE : View.VISIBLE);

        // 防区设置
        if (deviceInfo.getSupportDefence() != 0 && cameraInfo.isOnline() && cameraInfo.getDefenceInfo() != null) {
            defenceStateText.setText(cameraInfo.getDefenceInfo().getGlobalStatus() == 1 ? R.string.on : R.string.off);
            defenceLayout.setVisibility(View.VISIBLE);
            defenceLayout.setOnClickListener(settingClickListener);
        } else {
            defenceLayout.setVisibility(View.GONE);
        }

        // 红外灯
        if (deviceInfo.getSupportInfrared() == 1 && cameraInfo.isOnline() && cameraInfo.getDefenceInfo() != null) {
            infraredLayout.setVisibility(View.VISIBLE);
            infraredButton.setOnClickListener(settingClickListener);
            infraredButton.setBackgroundResource(cameraInfo.getDefenceInfo().resolveSwitchStatus() == 1 ? R.drawable.autologin_on : R.drawable.autologin_off);
            infraredTipText.setText(cameraInfo.getDefenceInfo().resolveSwitchStatus() == 1 ? R.string.infrared_light_tip1 : R.string.infrared_light_tip2);
        } else {
            infraredLayout.setVisibility(View.GONE);
        }
    }

    /**
     * params[0] is the requested switch value, with 1 meaning on. infraredState and errorCode are
     * written in doInBackground and read in onPostExecute.
     */
    final class InfraredSetTask extends HikAsyncTask {
        private Integer infraredState;
        private int errorCode;

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The blocking dialog is dismissed in onPostExecute before either branch runs.
            CameraSettingActivity.this.showBlockingDialog();
        }

        @Override
        protected final Object doInBackground(Object... params) {
            // The cast succeeds only if the caller's argument array really is an Integer[].
            return setInfraredState((Integer[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            Boolean res = (Boolean) result;
            super.onPostExecute(res);
            CameraSettingActivity.this.dismissDialog();
            if (res) {
                // The local getDefenceInfo() is updated first, and the view is then redrawn from
                // getDefenceInfo().resolveSwitchStatus() the same way onResume draws it.
                cameraInfo.getDefenceInfo().setCachedSwitch(infraredState.intValue());
                infraredButton.setBackgroundResource(cameraInfo.getDefenceInfo().resolveSwitchStatus() == 1 ? R.drawable.autologin_on : R.drawable.autologin_off);
                infraredTipText.setText(cameraInfo.getDefenceInfo().resolveSwitchStatus() == 1 ? R.string.infrared_light_tip1 : R.string.infrared_light_tip2);
                // The toast follows the requested state, not the resolved status just redrawn.
                if (infraredState == 1) {
                    CameraSettingActivity.this.showToast(R.string.alarm_setted_success);
                } else {
                    CameraSettingActivity.this.showToast(R.string.alarm_setted_close_success);
                }
            } else {
                // Each listed code gets its own handling: a state-specific toast, routing to
                // login, or starting hardware verification. Any other code gets a generic toast
                // for the requested state.
                switch (errorCode) {
                    case 99991:
                        if (infraredState == 1) {
                            CameraSettingActivity.this.showToast(R.string.enable_fause_network);
                        } else {
                            CameraSettingActivity.this.showToast(R.string.disable_fause_network);
                        }
                        return;
                    case 99997:
                        ActivityUtils.routeToLogin(CameraSettingActivity.this);
                        return;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(CameraSettingActivity.this, null);
                        return;
                    default:
                        if (infraredState == 1) {
                            CameraSettingActivity.this.showToast(R.string.enable_fause_exception);
                        } else {
                            CameraSettingActivity.this.showToast(R.string.disable_fause_exception);
                        }
                        return;
                }
            }
        }

        private Boolean setInfraredState(Integer... params) {
            try {
                // Stored before the remote call, so onPostExecute knows the requested state even
                // when the call throws.
                infraredState = params[0];
                com.videogo.devicemgt.DeviceInfoController.getInstance().setSwitchStatusWithFlag(deviceInfo.getDeviceSerial(), infraredState.intValue(), cameraInfo.getChannelNo());
            } catch (VideoGoNetSDKException e) {
                // Set only on failure; on success errorCode stays at its default 0 and is not
                // read.
                errorCode = e.getErrorCode();
                return false;
            }
            return true;
        }
    }

}
