/*
 * Shows a detector's settings screen, built from the PeripheralInfo passed in and its parent
 * DeviceInfoEx: a name and serial header, status rows, a guard summary, the bound camera and a
 * delete button. Clicks open the rename screen (request 1) or the guard setting screen (request
 * 2). Their results update detectorInfo and set operationResult to 2. BindCameraQueryTask reloads
 * the bound camera list on each onResume. DeleteDetectorTask removes the detector and finishes
 * with operationResult 3. finish() reports operationResult to the caller and also sends the
 * detector whenever that value is non-zero.
 */
package com.welrivik.xdenvision.devicemgt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.PeripheralInfo;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.BindCameraItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：探测器设置页面<br/>
 */
public class DetectorSettingActivity extends RootActivity {
    public static final String TAG = DetectorSettingActivity.class
            .getSimpleName();

    /**
     * Local settings that hold the "bind camera new" flag. BindCameraQueryTask reads it to show
     * the badge, and openBindCamera clears it.
     */
    com.videogo.util.LocalInfo appConfig;
    /**
     * Holds the list from the last BindCameraQueryTask. It is reset to null when that task finds
     * nothing, and is passed as is to the bind screen.
     */
    ArrayList<BindCameraItem> boundCameras = null;

    private TitleBar titleBar;
    private View detectorNameArrow;
    private ViewGroup detectorInfoLayout;
    private ImageView detectorImage;
    private TextView detectorName;
    private TextView detectorSn;
    private LinearLayout stateContainer;
    private ViewGroup guardLayout;
    private ViewGroup associatedLayout;
    private ViewGroup bindCameraLayout;
    private View bindCameraNew;
    private View deleteButton;
    private TextView guardState;
    private TextView associatedState;
    private TextView offlinePrompt;

    /**
     * This bar is visible while a query is running, and openBindCamera ignores clicks during that
     * time.
     */
    ProgressBar bindCameraProgress;
    /**
     * The tip's tag copies its text after a display and is null after a query error. A click on
     * the tip starts a new query only when the tag is null, which happens when the tip shows the
     * refresh text.
     */
    TextView bindCameraTip;

    private View.OnClickListener clickListener;

    private com.videogo.device.DeviceManager deviceManager;
    DeviceInfoEx deviceInfo;
    PeripheralInfo detectorInfo;
    private com.videogo.device.PeripheralType detectorType;

    /**
     * 0 means nothing changed, 2 means the name or guard settings changed, and 3 means the
     * detector was deleted. It is sent back under "com.videogo.EXTRA_OPER".
     */
    private int operationResult = 0;

    /**
     * Opens the bind screen only when deviceInfo.isOnline() is true; otherwise shows the offline linkage
     * message. appConfig.clearBindCameraNew() runs for every accepted click in either branch.
     */
    void openBindCamera() {
        // Ignore clicks while the bound camera list is still loading
        if (bindCameraProgress.getVisibility() != View.VISIBLE) {
            if (deviceInfo.isOnline()) {
                Intent intent = new Intent(this, DetectorBindCameraActivity.class);
                intent.putExtra("com.videogo.EXTRA_DETECTOR_INFO", detectorInfo);
                // boundCameras may be null here when the last query found no cameras or failed.
                intent.putParcelableArrayListExtra("bindCameraList", boundCameras);
                startActivity(intent);
            } else {
                showToast(R.string.intelligent_linkage_offline);
            }
            appConfig.clearBindCameraNew();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detector_setting_page);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        detectorInfoLayout = (ViewGroup) findViewById(R.id.detector_info_layout);
        detectorImage = (ImageView) findViewById(R.id.detector_image);
        detectorName = (TextView) findViewById(R.id.detector_name);
        detectorSn = (TextView) findViewById(R.id.detector_sn);
        detectorNameArrow = findViewById(R.id.detector_name_arrow);
        stateContainer = (LinearLayout) findViewById(R.id.state_parent_layout);
        guardLayout = (ViewGroup) findViewById(R.id.guard_layout);
        guardState = (TextView) findViewById(R.id.guard_state);
        associatedLayout = (ViewGroup) findViewById(R.id.associated_layout);
        associatedState = (TextView) findViewById(R.id.associated_state);
        bindCameraLayout = (ViewGroup) findViewById(R.id.bind_camera_layout);
        bindCameraProgress = (ProgressBar) findViewById(R.id.bind_camera_progress);
        bindCameraTip = (TextView) findViewById(R.id.bind_camera_tip);
        // The tip's working listener is attached by BindCameraQueryTask.onPostExecute, which runs
        // after onResume starts a query.
        bindCameraTip.setOnClickListener(clickListener);
        bindCameraNew = findViewById(R.id.bind_camera_new);
        offlinePrompt = (TextView) findViewById(R.id.offline_prompt);
        deleteButton = findViewById(R.id.device_delete);
        appConfig = com.videogo.util.LocalInfo.getInstance();
        deviceManager = com.videogo.device.DeviceManager.getInstance();
        detectorInfo = getIntent().getParcelableExtra(
                "com.videogo.EXTRA_DETECTOR_INFO");
        detectorType = com.videogo.device.PeripheralType.fromType(detectorInfo.getType());
        if (!TextUtils.isEmpty(detectorInfo.getDeviceSerial())) {
            deviceInfo = deviceManager.getDeviceInfoEx(detectorInfo.getDeviceSerial());
        }
        titleBar.setTitle(R.string.setting);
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
                    Intent intent = null;
                    switch (v.getId()) {
                        // Request code 1. On RESULT_OK the rename screen returns the new name
                        // under "com.videogo.EXTRA_NAME".
                        case R.id.detector_info_layout:
                            intent = new Intent(DetectorSettingActivity.this,
                                    ModifyDeviceNameActivity.class);
                            intent.putExtra("com.videogo.EXTRA_DETECTOR_INFO",
                                    detectorInfo);
                            startActivityForResult(intent, 1);
                            break;
                        // Request code 2. The guard screen returns the whole updated detector
                        // under "com.videogo.EXTRA_DETECTOR_INFO".
                        case R.id.guard_layout:
                            intent = new Intent(DetectorSettingActivity.this,
                                    DetectorGuardSettingActivity.class);
                            intent.putExtra("com.videogo.EXTRA_DETECTOR_INFO",
                                    detectorInfo);
                            startActivityForResult(intent, 2);
                            break;
                        case R.id.bind_camera_layout:
                            openBindCamera();
                            break;
                        case R.id.device_delete:
                            // Deleting needs a known device and deviceInfo.isOnline() true. Otherwise
                            // only a message is shown and no dialog opens.
                            if (deviceInfo == null) {
                                showToast(R.string.detector_delete_not_support);
                            } else if (!deviceInfo.isOnline()) {
                                showToast(R.string.detector_delete_offline);
                            } else {
                                new AlertDialog.Builder(
                                        DetectorSettingActivity.this,
                                        AlertDialog.THEME_HOLO_LIGHT)
                                        .setTitle(getString(R.string.recycle_tips))
                                        .setMessage(
                                                getString(
                                                        R.string.recycle_probe_tips_s,
                                                        detectorInfo.getTypeName()))
                                        .setNegativeButton(
                                                getString(R.string.cancel), null)
                                        .setPositiveButton(
                                                getString(R.string.ok),
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int whichButton) {
                                                        new DeleteDetectorTask()
                                                                .execute2();
                                                    }
                                                }).create().show();
                            }
                            break;
                        case R.id.bind_camera_tip:
                            // A non-null tag means the tip shows a camera name or the unbound
                            // text. Only the refresh state, with a null tag, retries the query.
                            if (bindCameraTip.getTag() == null) {
                                new BindCameraQueryTask().execute2();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            // refreshStateViews attaches the header's rename click. The capability checks below
            // may remove that click again, so they must run after it.
            refreshStateViews();
            if (deviceInfo != null) {
                // The guard row appears only when the device has a defence mode list, which is the
                // same list DetectorGuardSettingActivity parses into supported modes.
                if (!TextUtils.isEmpty(deviceInfo.getDefenceModeList())) {
                    guardLayout.setVisibility(View.VISIBLE);
                    guardLayout.setOnClickListener(clickListener);
                }
                // Camera binding is offered only when getSupportBindCamera() is 1, and never for ALERTOR detectors.
                if (deviceInfo.getSupportBindCamera() == 1
                        && detectorType != com.videogo.device.PeripheralType.ALERTOR) {
                    bindCameraLayout.setVisibility(View.VISIBLE);
                    bindCameraLayout.setOnClickListener(clickListener);
                }
                // A value of 0 hides the arrow and removes the header click that refreshStateViews
                // set, so the detector cannot be renamed.
                if (deviceInfo.getSupportModifyDetectorName() == 0) {
                    detectorNameArrow.setVisibility(View.GONE);
                    detectorInfoLayout.setOnClickListener(null);
                }
            }
            // The delete button appears for any detector. Whether deletion may go ahead is checked
            // at click time against deviceInfo.
            deleteButton.setOnClickListener(clickListener);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds header and status rows from detectorInfo. It is called again after guard settings
     * return. When getOfflineStatus() is 1, only the offline row is shown. Otherwise a
     * getAlarmStatus() row and a getBatteryStatus() row may be added. An empty container gets a
     * single "normal" row.
     */
    private void refreshStateViews() {
        if (detectorInfo != null) {
            detectorImage.setImageResource(detectorType.getDrawableId());
            // getName() is shown when non-empty, else getTypeName().
            if (TextUtils.isEmpty(detectorInfo.getName())) {
                detectorName.setText(detectorInfo.getTypeName());
            } else {
                detectorName.setText(detectorInfo.getName());
            }
            detectorSn.setText(detectorInfo.getPeripheralId());
            detectorInfoLayout.setOnClickListener(clickListener);
            // The guard summary is blank when any mode is open and reads "closed" when all three
            // are closed.
            if (detectorInfo.isAtHomeEnable() || detectorInfo.isOuterEnable()
                    || detectorInfo.isSleepEnable()) {
                guardState.setText(null);
            } else {
                guardState.setText(R.string.closed);
            }
            if (detectorInfo != null) {
                // The container is cleared first so that a repeated call rebuilds the rows instead
                // of adding duplicates.
                stateContainer.removeAllViews();
                if (detectorInfo.getOfflineStatus() == 1) {
                    View stateItem = getLayoutInflater().inflate(
                            R.layout.detector_settings_state_item,
                            stateContainer, false);
                    if (stateContainer.getChildCount() > 0) {
                        stateItem.findViewById(R.id.state).setVisibility(
                                View.INVISIBLE);
                    }
                    TextView stateValue = (TextView) stateItem
                            .findViewById(R.id.state_value);
                    stateValue.setText(R.string.offline);
                    stateValue.setTextColor(0xFFF85800);
                    ((TextView) stateItem.findViewById(R.id.state_desc))
                            .setText(R.string.please_check_the_distance);
                    stateContainer.addView(stateItem);
                } else {
                    if (detectorInfo.getAlarmStatus() == 1) {
                        View stateItem = getLayoutInflater().inflate(
                                R.layout.detector_settings_state_item,
                                stateContainer, false);
                        // Only the first row keeps its state label visible. Later rows hide it
                        // with INVISIBLE, which keeps its space so the values stay aligned.
                        if (stateContainer.getChildCount() > 0) {
                            stateItem.findViewById(R.id.state).setVisibility(
                                    View.INVISIBLE);
                        }
                        TextView stateValue = (TextView) stateItem
                                .findViewById(R.id.state_value);
                        stateValue.setTextColor(getResources().getColor(
                                R.color.state_warning_text));
                        TextView stateDesc = (TextView) stateItem
                                .findViewById(R.id.state_desc);
                        // For an alarm, door and window magnetometers read "opened", and gas and
                        // waterlogging detectors have their own texts with descriptions. Every
                        // other type reads "abnormal" with no description.
                        switch (detectorType) {
                            case MAGNETOMETER:
                            case MOVE_MAGNETOMETER:
                                stateValue.setText(R.string.opened);
                                stateDesc
                                        .setText(R.string.please_check_the_door_or_window);
                                break;
                            case GAS:
                                stateValue.setText(R.string.gas_leak);
                                stateDesc.setText(R.string.gas_leak_desc);
                                break;
                            case WATERLOGGING:
                                stateValue.setText(R.string.ponding);
                                stateDesc.setText(R.string.ponding_desc);
                                break;
                            default:
                                stateValue.setText(R.string.abnormal);
                                stateDesc.setVisibility(View.GONE);
                                break;
                        }
                        stateContainer.addView(stateItem);
                    }
                    // The battery row can follow the alarm row. For example, alarm 1 and battery 1
                    // give two rows, and only the first shows the label.
                    if (detectorInfo.getBatteryStatus() == 1) {
                        View stateItem = getLayoutInflater().inflate(
                                R.layout.detector_settings_state_item,
                                stateContainer, false);
                        if (stateContainer.getChildCount() > 0) {
                            stateItem.findViewById(R.id.state).setVisibility(
                                    View.INVISIBLE);
                        }
                        TextView stateValue = (TextView) stateItem
                                .findViewById(R.id.state_value);
                        stateValue.setText(R.string.battery_is_low);
                        stateValue.setTextColor(getResources().getColor(
                                R.color.state_abnormal_text));
                        ((TextView) stateItem.findViewById(R.id.state_desc))
                                .setText(R.string.please_replace_battery);
                        stateContainer.addView(stateItem);
                    }
                }
                // Falls back to a single "normal" row with no description when no offline, alarm
                // or battery row was added.
                if (stateContainer.getChildCount() == 0) {
                    View stateItem = getLayoutInflater().inflate(
                            R.layout.detector_settings_state_item,
                            stateContainer, false);
                    TextView stateValue = (TextView) stateItem
                            .findViewById(R.id.state_value);
                    stateValue.setText(R.string.normal);
                    stateValue.setTextColor(getResources().getColor(
                            R.color.state_normal_text));
                    stateItem.findViewById(R.id.state_desc).setVisibility(
                            View.GONE);
                    stateContainer.addView(stateItem);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the screen first shows and each time it comes back from another screen, such
        // as the bind screen, so the camera text follows changes made there.
        new BindCameraQueryTask().execute2();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Renaming updates only the name text. The guard result replaces detectorInfo completely
        // and redraws the header and state rows. Both results set operationResult to 2.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            detectorInfo.setName(data.getStringExtra("com.videogo.EXTRA_NAME"));
            detectorName.setText(detectorInfo.getName());
            operationResult = 2;
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            detectorInfo = data
                    .getParcelableExtra("com.videogo.EXTRA_DETECTOR_INFO");
            refreshStateViews();
            operationResult = 2;
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("com.videogo.EXTRA_OPER", operationResult);
        // The detector is attached only when something changed. After a delete (3), the caller
        // also receives the removed detector.
        if (operationResult != 0) {
            intent.putExtra("com.videogo.EXTRA_DETECTOR_INFO", detectorInfo);
        }
        this.setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * onPreExecute shows the progress bar and hides the tip and the badge. doInBackground fetches
     * the list, or records an error code. onPostExecute then chooses one display state and
     * reattaches the click listener.
     */
    final class BindCameraQueryTask extends
            HikAsyncTask<Void, Void, List<BindCameraItem>> {

        /**
         * 100000 means no error. Any other value makes onPostExecute switch the tip to refresh and
         * handle that code.
         */
        private int errorCode = 100000;

        @Override
        protected final List<BindCameraItem> doInBackground(final Void... params) {
            return getHandler();
        }

        @Override
        protected final void onPostExecute(final List<BindCameraItem> result) {
            super.onPostExecute(result);
            bindCameraProgress.setVisibility(View.GONE);
            boundCameras = null;
            // There are three outcomes. The first bound camera's name is shown; otherwise the
            // "new" badge appears while appConfig still flags it; otherwise the unbound text is
            // shown. Setting the tag to the text stops a tip click from querying again.
            if (result != null && result.size() > 0) {
                boundCameras = (ArrayList<BindCameraItem>) result;
                // Shows the first camera only: the local device's getName() when one is found for the
                // item's getDevSubSerial(), else the raw getDevSubSerial() value.
                DeviceInfoEx deviceInfo = com.videogo.device.DeviceManager.getInstance()
                        .getDeviceInfoEx(result.get(0).getDevSubSerial());
                bindCameraTip
                        .setText(deviceInfo != null ? deviceInfo.getName() : result
                                .get(0).getDevSubSerial());
                bindCameraTip.setTag(bindCameraTip.getText());
                bindCameraTip.setVisibility(View.VISIBLE);
            } else if (appConfig.isBindCameraNew()) {
                bindCameraNew.setVisibility(View.VISIBLE);
            } else {
                bindCameraTip.setText(R.string.unbind_camera);
                bindCameraTip.setTag(bindCameraTip.getText());
                bindCameraTip.setVisibility(View.VISIBLE);
            }
            // An error overrides the text set above. For example, with no network the code is
            // 99991 and the list is null, so the tip becomes refresh and a toast shows the code.
            if (errorCode != 100000) {
                bindCameraTip.setText(R.string.refresh);
                bindCameraTip.setTag(null);
                bindCameraTip.setVisibility(View.VISIBLE);
                switch (errorCode) {
                    case 99997:
                        ActivityUtils.routeToLogin(DetectorSettingActivity.this);
                        break;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(DetectorSettingActivity.this, null);
                        break;
                    default:
                        DetectorSettingActivity.this.showToastWithCount(R.string.query_related_device_fail,
                                errorCode);
                        break;
                }
            }
            // The listener is attached on every outcome, so the refresh tip can restart the query.
            bindCameraTip.setOnClickListener(clickListener);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            bindCameraProgress.setVisibility(View.VISIBLE);
            bindCameraTip.setVisibility(View.GONE);
            bindCameraNew.setVisibility(View.GONE);
        }

        private List<BindCameraItem> getHandler() {
            List<BindCameraItem> bindCameras = null;
            // With no network the code is set to 99991 and the server is not called.
            if (!ConnectionDetector.isNetworkAvailable(DetectorSettingActivity.this)) {
                errorCode = 99991;
            } else {
                try {
                    bindCameras = com.videogo.restful.AbstractApiClient.getInstance().getBindCameraList(detectorInfo.getDeviceSerial(),
                            detectorInfo.getPeripheralId());
                } catch (VideoGoNetSDKException e) {
                    // A 99998 code is not stored, so errorCode stays 100000 and the null result is
                    // shown the same way as a detector with no bound camera.
                    if (e.getErrorCode() != 99998) {
                        errorCode = e.getErrorCode();
                    }
                }
            }
            return bindCameras;
        }
    }

    /**
     * onPreExecute shows a loading dialog. doInBackground calls delDetector with the device, the
     * peripheral id and the type code, and returns 0 on success or an error code.
     */
    final class DeleteDetectorTask extends HikAsyncTask<Void, Void, Integer> {
        @Override
        protected final Integer doInBackground(final Void... params) {
            return com.videogo.devicemgt.DeviceInfoController.getInstance().delDetector(deviceInfo,
                    detectorInfo.getPeripheralId(), detectorType.getCode());
        }

        @Override
        protected final void onPostExecute(final Integer result) {
            // Runs on both outcomes, pairing with the showLoadingDialog() call in the pre-execute step.
            DetectorSettingActivity.this.dismissDialog();
            // On success, operationResult is set to 3 before finish() so that the caller learns of
            // the delete. On failure the code is logged; 380121 shows the offline message and any
            // other code shows a generic failure toast.
            if (result == 0) {
                DetectorSettingActivity.this.showToast(R.string.probe_delete_success);
                operationResult = 3;
                DetectorSettingActivity.this.finish();
            } else {
                LogUtil.errorLog(TAG, "删除失败原因  errorCode = " + result);
                switch (result) {
                    case 380121:
                        DetectorSettingActivity.this.showToast(R.string.detector_delete_offline);
                        break;
                    default:
                        DetectorSettingActivity.this.showToast(R.string.alarm_message_del_fail_txt);
                        break;
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            DetectorSettingActivity.this.showLoadingDialog(R.string.probe_delete);
        }
    }
}
