/*
 * Lets the user switch a detector's home, outdoor and sleep defence modes on or off, starting from
 * the PeripheralInfo passed in under "com.videogo.EXTRA_DETECTOR_INFO". onCreate reads which modes
 * the parent device supports from a comma-separated list of bit masks. For each mode it shows
 * either a toggle button or a read-only state label. A click works out the mode code and the
 * target flag, asks for confirmation before the last open mode is closed, and then runs
 * DefenceSettingTask. On success that task writes the new flag back into detectorInfo and onto the
 * button. finish() hands the possibly updated detectorInfo back with RESULT_OK, so the caller can
 * redraw from it.
 */
package com.welrivik.xdenvision.devicemgt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.PeripheralInfo;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

/**
 * 类描述：探测器设防设置页面<br/>
 */
public class DetectorGuardSettingActivity extends RootActivity {
    public static final String TAG = DetectorGuardSettingActivity.class
            .getSimpleName();

    private TitleBar titleBar;
    private TextView promptText;
    private TextView homeModeState;
    private TextView outdoorModeState;
    private TextView sleepModeState;

    CheckTextButton homeModeButton;
    CheckTextButton outdoorModeButton;
    CheckTextButton sleepModeButton;
    /**
     * These are set only from the device's defence mode list. They stay false when deviceInfo is
     * null or the list is empty, which hides all three toggles and shows the three state labels
     * instead.
     */
    private boolean homeModeSupported, outdoorModeSupported, sleepModeSupported;

    private View.OnClickListener clickListener;

    private com.videogo.device.DeviceManager deviceManager;
    private com.videogo.devicemgt.DeviceInfoController deviceSettingsManager;
    /**
     * Looked up by the detector's device serial, and left null when that serial is empty.
     */
    private DeviceInfoEx deviceInfo;
    /**
     * This is the local copy of the detector state. Each successful DefenceSettingTask updates it,
     * and finish() returns it to the caller.
     */
    private PeripheralInfo detectorInfo;
    private com.videogo.device.PeripheralType detectorType;

    /**
     * Cancel does nothing. The positive button sends flag 0 for the given mode, which is the same
     * task call the click listener makes directly when more than one mode is open.
     */
    void showCloseAllConfirmDialog(final int defenceType) {
        new AlertDialog.Builder(this).setMessage(R.string.guard_setting_close_all_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.disable_detector, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new DefenceSettingTask().execute2(defenceType, 0);
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detector_guard_setting_page);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        promptText = (TextView) findViewById(R.id.prompt);
        homeModeButton = (CheckTextButton) findViewById(R.id.home_mode_button);
        homeModeState = (TextView) findViewById(R.id.home_mode_state);
        outdoorModeButton = (CheckTextButton) findViewById(R.id.outdoor_mode_button);
        outdoorModeState = (TextView) findViewById(R.id.outdoor_mode_state);
        sleepModeButton = (CheckTextButton) findViewById(R.id.sleep_mode_button);
        sleepModeState = (TextView) findViewById(R.id.sleep_mode_state);
        deviceManager = com.videogo.device.DeviceManager.getInstance();
        deviceSettingsManager = com.videogo.devicemgt.DeviceInfoController.getInstance();
        detectorInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DETECTOR_INFO");
        detectorType = com.videogo.device.PeripheralType.fromType(detectorInfo.getType());
        if (!TextUtils.isEmpty(detectorInfo.getDeviceSerial())) {
            deviceInfo = deviceManager.getDeviceInfoEx(detectorInfo.getDeviceSerial());
        }
        titleBar.setTitle(R.string.guard_setting);
        titleBar.addBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (detectorInfo != null) {
            clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Mode codes sent to the server are 0 for home, 1 for outdoor and 2 for sleep.
                    // DefenceSettingTask.onPostExecute maps them back to the model and buttons in
                    // the same order.
                    int defenceType;
                    switch (v.getId()) {
                        case R.id.home_mode_button:
                            defenceType = 0;
                            break;
                        case R.id.outdoor_mode_button:
                            defenceType = 1;
                            break;
                        case R.id.sleep_mode_button:
                            defenceType = 2;
                            break;
                        default:
                            return;
                    }
                    // A checked button asks for 0 (close) and an unchecked one asks for 1 (open).
                    // The checked state is set from detectorInfo in onCreate and again in
                    // onPostExecute, only after the server accepts the change.
                    int enableFlag = ((CheckTextButton) v).isChecked() ? 0 : 1;
                    // Worked example: home is open and outdoor and sleep are closed, so openCount
                    // is 1. Clicking the checked home button (flag 0) then opens the confirmation
                    // dialog instead of starting the task at once.
                    int openCount = (detectorInfo.isAtHomeEnable() ? 1 : 0) + (detectorInfo.isOuterEnable() ? 1 : 0)
                            + (detectorInfo.isSleepEnable() ? 1 : 0);
                    // Turning off the last open mode needs a confirmation first
                    if (enableFlag == 0 && openCount <= 1) {
                        showCloseAllConfirmDialog(defenceType);
                    } else {
                        new DefenceSettingTask().execute2(defenceType, enableFlag);
                    }
                }
            };

            homeModeButton.setOnClickListener(clickListener);
            homeModeButton.disableToggleOnClick();
            outdoorModeButton.setOnClickListener(clickListener);
            outdoorModeButton.disableToggleOnClick();
            sleepModeButton.setOnClickListener(clickListener);
            sleepModeButton.disableToggleOnClick();

            // The device's defence list holds one bit mask of supported modes per detector type
            if (detectorInfo != null) {
                if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDefenceModeList())) {
                    String defenceLists = deviceInfo.getDefenceModeList();
                    String[] lists = defenceLists.split(",");
                    int index = -1;

                    // Each detector type reads a fixed position in the list; for example, a PIR
                    // detector reads lists[3]. Any other type leaves index at -1, so defenceMode
                    // stays 0.
                    switch (detectorType) {
                        case FIRE:
                            index = 0;
                            break;
                        case CALLHELP:
                            index = 1;
                            break;
                        case MAGNETOMETER:
                            index = 2;
                            break;
                        case PIR:
                            index = 3;
                            break;
                        case CURTAIN:
                            index = 4;
                            break;
                        case TELECONTROL:
                            index = 5;
                            break;
                        case MOVE_MAGNETOMETER:
                            index = 6;
                            break;
                        case ALERTOR:
                            index = 7;
                            break;
                        case GAS:
                            index = 8;
                            break;
                        case WATERLOGGING:
                            index = 9;
                            break;
                        default:
                            break;
                    }

                    int defenceMode = 0;
                    // An out-of-range index, or an empty or non-numeric entry, leaves defenceMode
                    // at 0, which marks every mode unsupported.
                    if (index != -1 && index < lists.length && !TextUtils.isEmpty(lists[index])
                            && TextUtils.isDigitsOnly(lists[index])) {
                        defenceMode = Integer.parseInt(lists[index]);
                    }
                    // Bit 0 means outdoor, bit 1 sleep and bit 2 home. For example, the entry "5"
                    // (binary 101) supports outdoor and home but not sleep.
                    outdoorModeSupported = ((defenceMode & 0x1) == 1);
                    sleepModeSupported = ((defenceMode >> 1 & 0x1) == 1);
                    homeModeSupported = ((defenceMode >> 2 & 0x1) == 1);
                }
                homeModeButton.setChecked(detectorInfo.isAtHomeEnable());
                // When no mode is supported, the prompt names the detector type and says its modes
                // cannot be set.
                if (!homeModeSupported && !outdoorModeSupported && !sleepModeSupported) {
                    promptText.setText(getString(R.string.guard_setting_cannot_set,
                            detectorInfo.getTypeName()));
                }

                // Each mode shows exactly one of its two views: the toggle when the mode is
                // supported, otherwise the read-only open or closed text taken from detectorInfo.
                homeModeButton.setVisibility(homeModeSupported ? View.VISIBLE : View.GONE);
                homeModeState.setText(detectorInfo.isAtHomeEnable() ? R.string.open_defence : R.string.close_defence);
                homeModeState.setVisibility(homeModeSupported ? View.GONE : View.VISIBLE);

                outdoorModeButton.setChecked(detectorInfo.isOuterEnable());
                outdoorModeButton.setVisibility(outdoorModeSupported ? View.VISIBLE : View.GONE);
                outdoorModeState.setText(detectorInfo.isOuterEnable() ? R.string.open_defence : R.string.close_defence);
                outdoorModeState.setVisibility(outdoorModeSupported ? View.GONE : View.VISIBLE);

                sleepModeButton.setChecked(detectorInfo.isSleepEnable());
                sleepModeButton.setVisibility(sleepModeSupported ? View.VISIBLE : View.GONE);
                sleepModeState.setText(detectorInfo.isSleepEnable() ? R.string.open_defence : R.string.close_defence);
                sleepModeState.setVisibility(sleepModeSupported ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void finish() {
        // Returns RESULT_OK with the detector even when nothing changed. DetectorSettingActivity
        // reads it back under request code 2 and rebuilds its state rows from it.
        Intent intent = new Intent();
        intent.putExtra("com.videogo.EXTRA_DETECTOR_INFO", detectorInfo);
        this.setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Takes (defenceType, enableFlag) through execute2. The wait dialog cannot be cancelled, and
     * it stays up until onPostExecute dismisses it, whatever the result.
     */
    final class DefenceSettingTask extends HikAsyncTask<Integer, Void, Boolean> {
        private int defenceType;
        private int enableFlag;
        private Dialog progressDialog;
        /**
         * Stays 0 unless configDetectorMode throws VideoGoNetSDKException, in which case it holds
         * that exception's code for onPostExecute.
         */
        private int errorCode = 0;

        @Override
        protected final Boolean doInBackground(final Integer... params) {
            return setDefence(params);
        }

        @Override
        protected final void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // On success, the toast wording follows the flag. Then only the model field and the
            // button for the sent mode code change; the other two modes keep their values.
            if (result) {
                if (enableFlag == 1) {
                    DetectorGuardSettingActivity.this.showToast(R.string.alarm_setted_success);
                } else {
                    DetectorGuardSettingActivity.this.showToast(R.string.alarm_setted_close_success);
                }
                switch (defenceType) {
                    case 0:
                        detectorInfo.setAtHomeEnable(enableFlag == 1);
                        homeModeButton.setChecked(enableFlag == 1);
                        break;
                    case 1:
                        detectorInfo.setOuterEnable(enableFlag == 1);
                        outdoorModeButton.setChecked(enableFlag == 1);
                        break;
                    case 2:
                        detectorInfo.setSleepEnable(enableFlag == 1);
                        sleepModeButton.setChecked(enableFlag == 1);
                        break;
                    default:
                        break;
                }
            } else {
                // 99997 sends the user to login and 106002 opens hardware verification. 99991 and
                // any other code each show a toast worded for either enabling or disabling, chosen
                // by enableFlag.
                switch (errorCode) {
                    case 99997:
                        ActivityUtils.routeToLogin(DetectorGuardSettingActivity.this);
                        break;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(DetectorGuardSettingActivity.this, null);
                        break;
                    case 99991:
                        if (enableFlag == 1) {
                            DetectorGuardSettingActivity.this.showToast(R.string.enable_fause_network);
                        } else {
                            DetectorGuardSettingActivity.this.showToast(R.string.disable_fause_network);
                        }
                        break;
                    default:
                        if (enableFlag == 1) {
                            DetectorGuardSettingActivity.this.showToast(R.string.enable_fause_exception);
                        } else {
                            DetectorGuardSettingActivity.this.showToast(R.string.disable_fause_exception);
                        }
                        break;
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new com.videogo.widget.WaitDialog(DetectorGuardSettingActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        private Boolean setDefence(final Integer... params) {
            try {
                // Both values are stored before the server call, so onPostExecute can still read
                // them when the call throws.
                defenceType = params[0];
                enableFlag = params[1];
                deviceSettingsManager.configDetectorMode(
                        detectorInfo.getDeviceSerial(), detectorInfo.getPeripheralId(), params[0], params[1]);
                return true;
            } catch (VideoGoNetSDKException e) {
                errorCode = e.getErrorCode();
            }
            return false;
        }
    }
}
