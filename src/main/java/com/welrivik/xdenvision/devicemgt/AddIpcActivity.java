/*
 * Lets the user link a probe device, named by the "x3_device_serise" intent extra, to one of the
 * account's cameras. onCreate filters the DeviceManager list into availableDevices, marks entries
 * already in the "mAddedDevices" extra as linked, and sorts them. It then picks one of three
 * layouts: no candidates, one device selected automatically, or a tappable list built by
 * refreshDeviceList. The connect button runs ConnectCameraTask, which calls addIpc in
 * doInBackground and on success marks selectedDevice linked and updates the buttons. The finish
 * button returns RESULT_OK.
 */
package com.welrivik.xdenvision.devicemgt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddIpcActivity extends RootActivity implements View.OnClickListener {
    TextView selectedDeviceNameText;
    View selectedDeviceAnim;
    ImageView unSelectedDeviceImg;
    ImageView selectedDeviceImg;
    View unSelectedDeviceAnim;
    TextView unSelectedNameText;
    ImageView linkImg;
    private TextView infoText;
    TextView deviceNameText;
    ImageView deviceImg;
    ImageView deviceBgImg;
    View selectedDeviceLayout;
    private ImageView probeDeviceImg;
    private TextView probeNameText;
    Button connectButton;
    private Button finishButton;
    private TitleBar titleBar;
    private LinearLayout deviceListLayout;
    private View retrySearchView;
    private TextView notOnlineBgText;
    public final int requestCode = 1179905;
    /**
     * Candidate devices for linking; in the single-device case the only entry is moved out into
     * selectedDevice, which leaves this list empty.
     */
    List<DeviceInfoEx> availableDevices;
    /**
     * Device the connect action targets; ConnectCameraTask reads its serial, password and model
     * from here.
     */
    DeviceInfoEx selectedDevice = null;
    /**
     * Probe looked up by deviceSerial; its serial is the first value of the link request.
     */
    private DeviceInfoEx probeDevice;
    private String deviceSerial;
    /**
     * Devices already linked to the probe, taken from the "mAddedDevices" extra; only their
     * serials are compared.
     */
    private List<DeviceInfoEx> addedDevices;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_probe_activity);
        probeDeviceImg = findViewById(R.id.imgProbeDevice);
        this.linkImg = findViewById(R.id.imgLink);
        this.deviceBgImg = findViewById(R.id.imgADeviceBg);
        this.deviceImg = findViewById(R.id.imgADevice);
        probeNameText = findViewById(R.id.tvProbeName);
        this.deviceNameText = findViewById(R.id.tvDeviceName);
        this.infoText = findViewById(R.id.tvInfo);
        this.deviceListLayout = findViewById(R.id.llyA1Devices);
        connectButton = findViewById(R.id.btnConnect);
        finishButton = findViewById(R.id.btnFinish);
        notOnlineBgText = findViewById(R.id.imgA1NotOnlineBg);
        this.selectedDeviceLayout = findViewById(R.id.selectedDeviceLly);
        this.retrySearchView = findViewById(R.id.btnRetrySearch);
        this.selectedDeviceAnim = findViewById(R.id.selectedDeviceAnim);
        this.selectedDeviceNameText = findViewById(R.id.tvDeviceNameAnim);
        this.unSelectedDeviceImg = findViewById(R.id.unSelectedDeviceImg);
        this.selectedDeviceImg = findViewById(R.id.selectedDeviceImg);
        this.unSelectedDeviceAnim = findViewById(R.id.unSelectedDeviceAnim);
        this.unSelectedNameText = findViewById(R.id.tvUnSelectedNameAnim);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.associated_device);
        View.OnClickListener onClickListener = new AddIpcBackListener(this);

        titleBar.addBackButton(onClickListener);

        deviceSerial = getIntent().getStringExtra("x3_device_serise");
        // The raw List cast checks no element type here, yet each element is later read as a
        // DeviceInfoEx.
        addedDevices = (List)getIntent().getSerializableExtra("mAddedDevices");
        probeDevice = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
        List<DeviceInfoEx> deviceInfoList = com.videogo.device.DeviceManager.getInstance().getDeviceList();
        availableDevices = new ArrayList<>();
        // With an empty or unknown serial nothing is listed, and the no-device branch runs.
        if (!TextUtils.isEmpty(deviceSerial) && probeDevice != null) {
            for (DeviceInfoEx deviceInfo : deviceInfoList) {
                // Example: a defence-level device whose camera reports video level 1 is listed,
                // while one at level 2 or with no camera entry is skipped.
                CameraInfoEx cameraInfo = com.videogo.camera.CameraInfoManager.getInstance().getAddedCamera(deviceInfo.getDeviceSerial());
                // Only devices with isDeviceLevelDefence() true and a camera entry whose
                // getVideoLevel() is below 2 are offered. setProbeLinked(false) resets the flag,
                // and a match on getDeviceSerial() against addedDevices sets it back to true.
                if (deviceInfo.isDeviceLevelDefence() && cameraInfo != null && cameraInfo.getVideoLevel() < 2) {
                    deviceInfo.setProbeLinked(false);
                    availableDevices.add(deviceInfo);
                    List<DeviceInfoEx> tmpAddedDeviceInfo = addedDevices;

                    // The loop stops at the first matching serial, so duplicates in addedDevices
                    // change nothing.
                    for (DeviceInfoEx tmpDeviceInfo : tmpAddedDeviceInfo) {
                        if (tmpDeviceInfo.getDeviceSerial().equals(deviceInfo.getDeviceSerial())) {
                            deviceInfo.setProbeLinked(true);
                            break;
                        }
                    }
                }
            }
        }

        if (availableDevices != null && availableDevices.size() > 0) {
            // The order from DeviceSortComparator only affects the multi-device list, because a
            // single entry is removed and shown directly.
            Collections.sort(availableDevices, new DeviceSortComparator(this));
        }

        if (probeDevice != null) {
            // Concatenating with an empty string makes a null name show as the text "null" instead
            // of blank.
            String pName = "" + probeDevice.getName();
            probeNameText.setText(pName);
            probeDeviceImg.setImageResource(probeDevice.getDeviceModel().getDrawableResId());
        }
        // The cast on the next line requires probe_load to resolve to an AnimationDrawable,
        // otherwise it throws ClassCastException.
        deviceBgImg.setBackgroundResource(R.drawable.probe_load);
        ((AnimationDrawable) deviceBgImg.getBackground()).stop();
        deviceBgImg.setBackgroundResource(R.drawable.link_account_bg);
        deviceBgImg.postInvalidate();
        deviceNameText.setVisibility(View.VISIBLE);
        retrySearchView.setVisibility(View.GONE);
        // With no candidates only the no_a1 placeholder and the message are set, and neither
        // button is made visible here.
        if (availableDevices == null || availableDevices.size() == 0) {
            infoText.setText(R.string.add_ipc_no_available);
            deviceImg.setImageResource(R.drawable.no_a1);
            deviceBgImg.setVisibility(View.INVISIBLE);
        } else if (availableDevices.size() == 1) {
            infoText.setText("");
            // Moving the sole device out of the list means later allDevicesConnected calls see an
            // empty list and return true.
            selectedDevice = availableDevices.get(0);
            availableDevices.remove(0);
            updateSelectedDevice();
            if (selectedDevice.isProbeLinked()) {
                linkImg.setImageResource(R.drawable.link);
                infoText.setText(R.string.probe_connected_already);
                finishButton.setVisibility(View.VISIBLE);
            } else {
                connectButton.setVisibility(View.VISIBLE);
                // An unlinked offline device keeps the connect button visible but disabled, with
                // the not-online overlay shown.
                if (selectedDevice.isOnline()) {
                    notOnlineBgText.setVisibility(View.GONE);
                    connectButton.setEnabled(true);
                } else {
                    notOnlineBgText.setVisibility(View.VISIBLE);
                    connectButton.setEnabled(false);
                }
            }
        } else {
            deviceListLayout.setVisibility(View.VISIBLE);
            deviceImg.setImageResource(R.drawable.no_a1);
            deviceBgImg.setVisibility(View.INVISIBLE);
            if (allDevicesConnected()) {
                connectButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
                infoText.setText(R.string.probe_all_device_connected);
            } else {
                infoText.setText(R.string.associate_choose_device);
                connectButton.setVisibility(View.VISIBLE);
                // Only the single-device branch assigns selectedDevice, so it is still null on
                // this path and the button starts disabled.
                if (selectedDevice == null) {
                    connectButton.setEnabled(false);
                } else {
                    connectButton.setEnabled(true);
                }
            }
            // Rows are built only after the header text and buttons are set.
            refreshDeviceList();
        }
    }

    /**
     * Shows the selected device's model image and name in the main slot; selectedDevice must be
     * non-null.
     */
    final void updateSelectedDevice() {
        deviceImg.setImageResource(selectedDevice.getDeviceModel().getDrawableResId());
        deviceNameText.setText(selectedDevice.getName());
    }

    @SuppressLint("NewApi")
    final void refreshDeviceList() {
        // Clearing first lets the method run again without duplicating rows.
        deviceListLayout.removeAllViews();
        for (int i = 0; i < availableDevices.size(); i++) {
            DeviceInfoEx deviceInfo = availableDevices.get(i);
            View deviceView = LayoutInflater.from(this).inflate(R.layout.add_probe_a1_item, null);
            deviceListLayout.addView(deviceView);
            // Separators go between rows, not after the last one: 3 devices give 2 separators,
            // each 5dp wide and 1px high in LayoutParams width-then-height order.
            if (i < availableDevices.size() - 1) {
                View splitLine = new View(this);
                splitLine.setLayoutParams(new ViewGroup.LayoutParams(Utils.dip2px(this, 5.0F), 1));
                deviceListLayout.addView(splitLine);
            }
            ImageView deviceImage = deviceView.findViewById(R.id.imgDevice);
            deviceImage.setImageResource(availableDevices.get(i).getDeviceModel().getDrawableResId());
            TextView deviceName = deviceView.findViewById(R.id.tvDeviceName);
            deviceName.setText(availableDevices.get(i).getName());

            if (availableDevices.get(i).isOnline()) {
                deviceView.findViewById(R.id.imgA1NotOnlineBg).setVisibility(View.GONE);
            } else {
                deviceView.findViewById(R.id.imgA1NotOnlineBg).setVisibility(View.VISIBLE);
            }

            // Linked rows get the linkMarsk overlay and no click handler, and offline unlinked
            // rows get no handler either, so only online unlinked rows are tappable.
            if (availableDevices.get(i).isProbeLinked()) {
                deviceView.findViewById(R.id.linkMarsk).setVisibility(View.VISIBLE);
            } else if (availableDevices.get(i).isOnline()) {
                deviceView.setOnClickListener(new DeviceViewSwapListener(this, deviceInfo, deviceView));
            }
        }
    }

    /**
     * Only btnConnect and btnFinish are handled; clicks from any other view are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnConnect:
                // Each click logs a relate event and starts a new ConnectCameraTask.
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_DETECTOR_relate);
                (new ConnectCameraTask()).execute2(new Void[0]);
                break;

            case R.id.btnFinish:
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_DETECTOR_relate_complete);
                Intent intent = new Intent();
                // An empty intent with RESULT_OK tells the caller linking is done; no data is
                // returned.
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    /**
     * Scans every entry without stopping early and returns true for an empty list, as after the
     * single-device branch removed its only entry.
     */
    private boolean allDevicesConnected() {
        boolean allConnected = true;

        for (DeviceInfoEx deviceInfo : availableDevices) {
            if (!deviceInfo.isProbeLinked()) {
                allConnected = false;
            }
        }

        return allConnected;
    }

    protected void onDestroy() {
        // Animations on the three animated views are cleared before the base class tears down.
        selectedDeviceAnim.clearAnimation();
        unSelectedDeviceAnim.clearAnimation();
        selectedDeviceLayout.clearAnimation();
        super.onDestroy();

    }

    /**
     * onPreExecute() shows the probe_connecting text. doInBackground(Object[]) sends the link
     * request, and onPostExecute(Object) calls dismissDialog() and applies the result to the
     * screen.
     */
    final class ConnectCameraTask extends HikAsyncTask {
        /**
         * Stays 0 unless addIpc throws VideoGoNetSDKException, so a missing camera entry ends in
         * the generic probe_connect_failed message.
         */
        private int errorCode;

        @Override
        protected final void onPreExecute() {
            AddIpcActivity.this.showLoadingDialog(R.string.probe_connecting);
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // The result is the Boolean from getHandler, which onPostExecute casts back.
            return getHandler();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Boolean ret = (Boolean) result;
            AddIpcActivity.this.dismissDialog();
            // A null result counts as a failure, the same as false.
            if (ret != null && ret) {
                selectedDevice.setProbeLinked(true);
                linkImg.setImageResource(R.drawable.link);
                com.videogo.util.LocalInfo.getInstance().setDeviceListChanged();
                // If every remaining candidate is now linked, the finish button replaces connect.
                // Otherwise connect is only disabled, since the current selection is now linked.
                if (allDevicesConnected()) {
                    finishButton.setVisibility(View.VISIBLE);
                    connectButton.setVisibility(View.GONE);
                    infoText.setText(R.string.probe_all_device_connected);
                } else {
                    connectButton.setEnabled(false);
                }

                AddIpcActivity.this.showToast(R.string.bind_camera_success);
            } else {
                getString(R.string.probe_connect_failed);
                String msg;
                // Codes 150000 to 150004 each pick their own string resource; any other code,
                // including 0, falls back to probe_connect_failed.
                if (errorCode == 150000) {
                    msg = getString(R.string.device_add_camera_not_in_lan);
                } else if (errorCode == 150001) {
                    msg = getString(R.string.device_add_camera_timeout);
                } else if (errorCode == 150002) {
                    msg = getString(R.string.device_add_camera_password_error);
                } else if (errorCode == 150003) {
                    msg = getString(R.string.device_add_camera_error);
                } else if (errorCode == 150004) {
                    msg = getString(R.string.device_add_camera_too_more);
                } else {
                    msg = getString(R.string.probe_connect_failed);
                }
                LogUtil.errorLog("AddIpcActivity", "关联失败原因  errorCode = " + errorCode);
                AddIpcActivity.this.showToastText(msg);
            }
        }

        private Boolean getHandler() {
            // The camera entry is fetched again by the selected serial to supply the channel
            // number.
            CameraInfoEx cameraInfo = com.videogo.camera.CameraInfoManager.getInstance().getAddedCamera(selectedDevice.getDeviceSerial());
            if (cameraInfo == null) {
                LogUtil.errorLog("AddIpcActivity", "DeviceAddIpc camera 为空");
                return false;
            } else {
                // The request carries the probe's getDeviceSerial(), the selected device's
                // getDeviceSerial(), the camera's getChannelNo() and the selected device's
                // getPassword().
                com.videogo.restful.bean.req.DeviceAuthInfo deviceAuthInfo = new com.videogo.restful.bean.req.DeviceAuthInfo(probeDevice.getDeviceSerial(), selectedDevice.getDeviceSerial(), cameraInfo.getChannelNo(), selectedDevice.getPassword());
                try {
                    // Any return without VideoGoNetSDKException counts as success.
                    com.videogo.restful.AbstractApiClient.getInstance().addIpc(deviceAuthInfo);
                    return true;
                } catch (VideoGoNetSDKException e) {
                    errorCode = e.getErrorCode();
                    LogUtil.errorLog("AddIpcActivity", "DeviceAddIpc " + e.toString() + "," + e.getErrorCode());
                    return false;
                }
            }

        }
    }

}
