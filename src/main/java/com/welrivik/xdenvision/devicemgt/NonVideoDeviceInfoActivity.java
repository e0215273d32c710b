/*
 * Shows the detail page of a non-video device, found in DeviceManager by the EXTRA_DEVICE_ID
 * intent extra. It keeps three lists (devices, peripherals, cameras) that one DeviceListAdapter
 * renders. LoadRelatedDevicesTask fills those lists for the device serial, choosing the categories
 * by model, and toggles the empty tip. Screens opened with the request codes send back edited
 * items, which onActivityResult swaps into or removes from the lists, or a result that triggers a
 * full reload. SetDefenceModeTask sends a defence change, then updates the device and adapter on
 * success, or on failure resets the switch from the stored defence through updateModeSwitch.
 */
package com.welrivik.xdenvision.devicemgt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.PeripheralInfo;
import com.videogo.devicemgt.RelatedDeviceInfoCtrl;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.ExtraException;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.ExSwitch;
import com.videogo.widget.PinnedSectionListView;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CaptureActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a non-video device. It lists related devices, peripherals and cameras. Online
 * A1 devices with a non-zero getSupportDefence() also get a three-position defence switch. Request codes below
 * are passed to startActivityForResult and dispatched in onActivityResult.
 */
public class NonVideoDeviceInfoActivity extends RootActivity {

    /**
     * Of these codes, onActivityResult replaces a device entry for WARNING_RESULT, a peripheral
     * for RELATED_RESULT and a camera for UPGRADE_RESULT. It reloads for CAMERA_RESULT and
     * WARNING_INTERVAL_RESULT, and has no branch for SHAKING_RESULT.
     */
    public static final int WARNING_RESULT = 1;
    public static final int RELATED_RESULT = 2;
    public static final int CAMERA_RESULT = 3;
    public static final int SHAKING_RESULT = 4;
    public static final int UPGRADE_RESULT = 5;
    public static final int WARNING_INTERVAL_RESULT = 6;

    /**
     * Looked up once in onCreate. When the lookup returns null the activity finishes, so most
     * later methods dereference it without a null check.
     */
    DeviceInfoEx device;
    private TitleBar titleBar;
    private FrameLayout deviceBgLayout;
    private ExSwitch modeSwitch;
    private ViewGroup uploadLayout;
    private Button uploadButton;
    private PinnedSectionListView associatedDeviceList;
    private View noAssociatedDeviceTip;
    private com.videogo.device.DeviceManager deviceManager;
    /**
     * Set in onCreate. It picks the title, the background drawable, whether the upload row and
     * mode switch appear, and which related lists are fetched.
     */
    private com.videogo.device.DeviceModel deviceType;
    /**
     * Used with the background drawable's intrinsic size to give the header its height.
     */
    private int screenWidth;
    /**
     * These three lists are handed to the adapter in onCreate. This class only changes them in
     * place (set, remove, clear, addAll), each time followed by notifyDataSetChanged.
     */
    List<DeviceInfoEx> devices = new ArrayList<DeviceInfoEx>();
    private List<PeripheralInfo> peripherals = new ArrayList<PeripheralInfo>();
    private List<CameraInfoEx> cameras = new ArrayList<CameraInfoEx>();
    private DeviceListAdapter adapter;
    /**
     * Created on the first showAssociatePopup call and reused afterwards.
     */
    PopupWindow popupWindow;

    // Maps the mode switch position to a defence type: 0 at home, 1 outdoor, otherwise disarmed
    static int defenceTypeForSwitchIndex(int index) {
        int defenceType;
        switch (index) {
            case 0:
                defenceType = 8;
                break;
            case 1:
                defenceType = 16;
                break;
            // Index 2 and any other value land here. updateModeSwitch does the reverse, so defence
            // 16 shows index 1 and index 1 gives back 16, while a stored value such as 4 shows
            // index 2 and would come back as 0.
            default:
                defenceType = 0;
                break;
        }
        return defenceType;
    }

    /**
     * Passes the device serial and the current devices list, which must be Serializable, as
     * ArrayList is. SHAKING_RESULT has no branch in onActivityResult, so returning from that
     * screen does not reload the lists.
     */
    void startAddIpcActivity() {
        Intent intent = new Intent(this, AddIpcActivity.class);
        intent.putExtra("x3_device_serise", device.getDeviceSerial());
        intent.putExtra("mAddedDevices", (Serializable) devices);
        startActivityForResult(intent, SHAKING_RESULT);
    }

    /**
     * Logs a stat event before opening CaptureActivity. An OK result with data under CAMERA_RESULT
     * reloads the related lists.
     */
    void startAddDetectorActivity() {
        HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_MOREINFO_A1_add_detector);
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("a1_device_series", device.getDeviceSerial());
        startActivityForResult(intent, CAMERA_RESULT);
    }

    void showProbeNotSupported() {
        showToast(R.string.probe_device_not_support);
    }

    /**
     * finish() does not end onCreate, so after a failed lookup execution continues. Each later
     * block checks device != null so nothing dereferences the missing device.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.non_video_device_info_page);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        deviceBgLayout = (FrameLayout) findViewById(R.id.device_bg_layout);
        modeSwitch = (ExSwitch) findViewById(R.id.mode_switch);
        uploadLayout = (ViewGroup) findViewById(R.id.upload_layout);
        uploadButton = (Button) findViewById(R.id.upload_button);
        associatedDeviceList = (PinnedSectionListView) findViewById(R.id.associated_device_list);
        noAssociatedDeviceTip = findViewById(R.id.no_associated_device_tip);
        deviceManager = com.videogo.device.DeviceManager.getInstance();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        device = deviceManager.getDeviceInfoEx(deviceId);
        if (device == null) {
            finish();
        }
        else {
            deviceType = device.getDeviceModel();
            // The adapter receives the same list objects that the load task and onActivityResult
            // later mutate.
            adapter = new DeviceListAdapter(this, device, cameras, devices, peripherals);
            LoadRelatedDevicesTask task = new LoadRelatedDevicesTask();
            // Loading starts before the adapter is attached by setAdapter further down.
            // loadRelatedDevices reads only deviceIds[0].
            task.execute2(new String[]{device.getDeviceSerial()});
        }

        if (device != null) {
            updateTitle();
            titleBar.addBackButton(new NonVideoInfoBackListener(this));
            titleBar.addRightButton(R.drawable.common_title_setup_selector, new NonVideoInfoSettingClickListener(this));
        }
        if (device != null) {
            Drawable background = getResources().getDrawable(deviceType.getDrawableResId());
            // Scales the header to the screen width while keeping the drawable's aspect ratio. For
            // example, a 1080-pixel screen and a 540x300 drawable give 1080 * 300 / 540 = 600
            // pixels. Multiplying before dividing keeps integer precision.
            deviceBgLayout.getLayoutParams().height = screenWidth * background.getIntrinsicHeight() / background.getIntrinsicWidth();
            deviceBgLayout.setBackgroundDrawable(background);
            if (deviceType == com.videogo.device.DeviceModel.R1) {
                // Only R1 changes the upload row here; for other models its visibility is whatever
                // the layout declares.
                uploadLayout.setVisibility(device.isOnline() && device.getSupportUploadFile() == 1 ? View.VISIBLE : View.GONE);
            }
            // updateModeSwitch runs before the switch is shown, so it appears at the stored
            // defence. It also calls adapter.setProtectMode, which needs the adapter created
            // above.
            if (device.isOnline() && device.getSupportDefence() != 0 && deviceType == com.videogo.device.DeviceModel.A1) {
                updateModeSwitch();
                modeSwitch.setVisibility(View.VISIBLE);
            }
            else {
                modeSwitch.setVisibility(View.GONE);
            }
            associatedDeviceList.setAdapter(adapter);
        }
        if (device != null) {
            uploadButton.setOnClickListener(new NonVideoInfoUploadClickListener(this));
            associatedDeviceList.setOnItemClickListener(new NonVideoInfoItemClickListener(this));
            adapter.setOnAddClickListener(new NonVideoInfoDefenceCallback(this));
            // The switch listener is attached only when the switch was made visible above.
            // onResume does not revisit this, so a switch hidden here gets no listener for the
            // life of the activity.
            if (modeSwitch.getVisibility() == View.VISIBLE) {
                modeSwitch.setOnSwitchListener(new NonVideoInfoSwitchListener(this));
            }
        }
    }

    /**
     * R1/R2 and N1/X3 show a series title, and every other type shows device.getName(). This is also
     * called from onResume, which is not reached when onCreate finishes the activity.
     */
    private void updateTitle() {
        switch (deviceType) {
            case R1:
            case R2:
                titleBar.setTitle(getText(R.string.r_series_device_name));
                break;
            case N1:
            case X3:
                titleBar.setTitle(getText(R.string.n_series_device_name));
                break;
            default:
                titleBar.setTitle(device.getName());
                break;
        }
    }

    /**
     * The popup view and its two click listeners are built once; later calls only reapply the
     * window settings and show it again.
     */
    protected final void showAssociatePopup() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.choose_associate_page, null);
            popupWindow = new PopupWindow(contentView, Utils.dip2px(this, 110.0F), Utils.dip2px(this, 92.0F));
            View chooseProbePage = contentView.findViewById(R.id.chooseProbePage);
            View chooseDevicePage = contentView.findViewById(R.id.chooseDevicePage);
            chooseProbePage.setOnClickListener(new NonVideoInfoDialogPrimaryListener(this));
            chooseDevicePage.setOnClickListener(new NonVideoInfoDialogSecondaryListener(this));
        }
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Anchored below the related list, shifted 65 dp left and 5 dp up, in a 110 x 92 dp
        // window.
        popupWindow.showAsDropDown(associatedDeviceList, Utils.dip2px(this, -65.0F), Utils.dip2px(this, -5.0F));
    }

    /**
     * Moves the switch to match device.getDefence(): 8 selects 0, 16 selects 1, and anything else,
     * including 0, selects 2. It also passes the stored defence to the adapter. onResume and a
     * failed SetDefenceModeTask call it to bring the switch back to the stored state.
     */
    private void updateModeSwitch() {
        if (device != null) {
            switch (device.getDefence()) {
                case 8:
                    modeSwitch.setSelectedIndex(0);
                    break;
                case 16:
                    modeSwitch.setSelectedIndex(1);
                    break;
                default:
                    modeSwitch.setSelectedIndex(2);
                    break;
            }
            adapter.setProtectMode(device.getDefence());
        }
    }

    /**
     * Runs updateModeSwitch even when the switch is hidden, so the adapter's protect mode is
     * refreshed from the device on each return to the screen.
     */
    protected void onResume() {
        super.onResume();
        updateTitle();
        updateModeSwitch();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null Intent is handled; a cancelled child screen leaves the
        // lists untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            int index;
            if (requestCode == RELATED_RESULT) {
                // EXTRA_OPER 0, or a missing extra, means nothing changed. 2 replaces the matching
                // peripheral and 3 removes it, while any other non-zero value only refreshes the
                // adapter for the match.
                int op = data.getIntExtra("com.videogo.EXTRA_OPER", 0);
                if (op == 0) {
                    return;
                }
                PeripheralInfo peripheral = (PeripheralInfo) data.getParcelableExtra("com.videogo.EXTRA_DETECTOR_INFO");
                if (peripheral == null) {
                    return;
                }

                // Matches by peripheral id and stops at the first hit, so removing inside the loop
                // skips no entries. A peripheral that is not found leaves everything unchanged.
                for (index = 0; index < peripherals.size(); ++index) {
                    if (peripherals.get(index).getPeripheralId().equals(peripheral.getPeripheralId())) {
                        if (op == 2) {
                            peripherals.set(index, peripheral);
                        }
                        else if (op == 3) {
                            peripherals.remove(index);
                            // Removing the last remaining entry brings back the empty-list tip.
                            if (peripherals.size() == 0 && devices.isEmpty() && cameras.isEmpty()) {
                                noAssociatedDeviceTip.setVisibility(View.VISIBLE);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            }
            else if (requestCode == WARNING_RESULT) {
                DeviceInfoEx delivered = (DeviceInfoEx) data.getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
                if (delivered == null) {
                    return;
                }

                // Replaces the first related device with the same serial; if none matches, the
                // returned device is dropped.
                for (index = 0; index < devices.size(); ++index) {
                    if (devices.get(index).getDeviceSerial().equals(delivered.getDeviceSerial())) {
                        devices.set(index, delivered);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            else if (requestCode == UPGRADE_RESULT) {
                CameraInfoEx camera = data.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
                if (camera == null) {
                    return;
                }
                for (index = 0; index < cameras.size(); ++index) {
                    // The list entry's getDeviceSerial() is matched against the returned camera's getDeviceSerial(), so the
                    // two accessors must stay paired.
                    if (cameras.get(index).getDeviceSerial().equals(camera.getDeviceSerial())) {
                        cameras.set(index, camera);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            else if (requestCode == CAMERA_RESULT || requestCode == WARNING_INTERVAL_RESULT) {
                // A fresh task is built for each reload. When it succeeds, all three lists are
                // cleared and refilled.
                LoadRelatedDevicesTask task = new LoadRelatedDevicesTask();
                task.execute2(new String[]{device.getDeviceSerial()});
            }
        }
    }

    /**
     * Holds the fetched lists. A list stays null when its category is not fetched for the model,
     * or when its fetch failed with 99998; onPostExecute counts null as empty.
     */
    final class RelatedDevices {
        List<DeviceInfoEx> devices;
        List<PeripheralInfo> peripherals;
        List<CameraInfoEx> cameras;

        RelatedDevices() {
        }
    }

    /**
     * Refreshes the device through CameraMgtCtrl.refreshCamera behind a blocking dialog. It then
     * opens DeviceSettingActivity under WARNING_RESULT if DeviceManager still has the device.
     */
    final class CheckDeviceTask
            extends HikAsyncTask {
        /**
         * Stays 0 unless a VideoGoNetSDKException supplies a code, so an ExtraException ends the
         * task without any message.
         */
        private int errorCode;

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            NonVideoDeviceInfoActivity.this.showBlockingDialog();
        }

        /**
         * Only the first id is refreshed.
         */
        private Boolean checkDevice(String... deviceIds) {
            try {
                CameraMgtCtrl.refreshCamera(deviceIds[0]);
                return true;
            }
            catch (VideoGoNetSDKException e) {
                errorCode = e.getErrorCode();
                LogUtil.errorLog("non", e.toString() + "," + e.getErrorCode());
            }
            catch (ExtraException e) {
                LogUtil.errorLog("non", e.toString());
            }
            return false;
        }

        @Override
        protected final Object doInBackground(Object[] ids) {
            return checkDevice((String[]) ids);
        }

        @Override
        protected final void onPostExecute(Object output) {
            Boolean result = (Boolean) output;
            super.onPostExecute(result);
            NonVideoDeviceInfoActivity.this.dismissDialog();
            // Nothing is shown once the activity is finishing.
            if (NonVideoDeviceInfoActivity.this.isFinishing()) {
                return;
            }
            if (result) {
                // The device is read again from DeviceManager by serial. If it is no longer there,
                // the not-supported toast is shown instead.
                DeviceInfoEx device = com.videogo.device.DeviceManager.getInstance()
                        .getDeviceInfoEx(NonVideoDeviceInfoActivity.this.device.getDeviceSerial());
                if (device != null) {
                    Intent intent = new Intent(NonVideoDeviceInfoActivity.this, DeviceSettingActivity.class);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_ID", device.getDeviceSerial());
                    startActivityForResult(intent, WARNING_RESULT);
                }
                else {
                    NonVideoDeviceInfoActivity.this.showToast(R.string.not_support_set);
                }
            }
            else {
                // 106002 opens the hardware verification screen and 99997 routes to login; any
                // other code only closes the dialog.
                switch (errorCode) {
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(NonVideoDeviceInfoActivity.this, null);
                        break;
                    case 99997:
                        ActivityUtils.routeToLogin(NonVideoDeviceInfoActivity.this);
                        break;
                }
            }
        }
    }

    /**
     * Fetches the related lists for deviceIds[0] behind an uncancellable wait dialog, then
     * replaces the activity's lists and toggles the empty tip.
     */
    final class LoadRelatedDevicesTask
            extends HikAsyncTask {
        private Dialog progressDialog;
        /**
         * 100000 is the value meaning no error was recorded; onPostExecute reports nothing while
         * it is unchanged.
         */
        private int errorCode = 100000;

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new com.videogo.widget.WaitDialog(NonVideoDeviceInfoActivity.this);
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute(Object)
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Returns null when the network is down, or when a fetch fails with a code other than
         * 99998. Lists fetched before that failure are discarded.
         */
        private RelatedDevices loadRelatedDevices(String... deviceIds) {
            RelatedDevices relatedItems = null;
            if (!ConnectionDetector.isNetworkAvailable(NonVideoDeviceInfoActivity.this)) {
                // 99991 is recorded when ConnectionDetector.isNetworkAvailable reports false. It is shown through
                // the generic query failure message.
                errorCode = 99991;
            }
            else {
                RelatedDevices relatedDevices = new RelatedDevices();
                boolean fetchCameras = false;
                boolean fetchDevices = false;
                boolean fetchPeripherals = false;
                // Chooses which categories to fetch by model. For example, R1 fetches devices and
                // peripherals, X2 fetches devices and cameras, and a model not listed fetches
                // nothing and ends with the empty tip.
                switch (deviceType) {
                    default:
                        break;
                    case X4_108P:
                    case X4_116P:
                    case X5_104T:
                    case X5_108T:
                    case X5_116T:
                    case DVR:
                        fetchCameras = true;
                        break;
                    case R2:
                    case A1:
                    case A1C:
                        fetchPeripherals = true;
                        break;
                    case N1:
                    case X3:
                        fetchDevices = true;
                        break;
                    case R1:
                        fetchDevices = true;
                        fetchPeripherals = true;
                        break;
                    case X2:
                        fetchDevices = true;
                        fetchCameras = true;
                        break;
                }

                // Each fetch has its own try, so a 99998 error skips just that category and the
                // next fetch still runs, in the order devices, cameras, peripherals.
                try {
                    if (fetchDevices) {
                        relatedDevices.devices = RelatedDeviceInfoCtrl.getRelatedDevices(deviceIds[0]);
                    }
                } catch (VideoGoNetSDKException exception) {
                    if (exception.getErrorCode() != 99998) {
                        errorCode = exception.getErrorCode();
                        return relatedItems;
                    }
                }

                try {
                    if (fetchCameras) {
                        relatedDevices.cameras = RelatedDeviceInfoCtrl.getRelatedCameras(deviceIds[0]);
                    }
                } catch (VideoGoNetSDKException exception) {
                    if (exception.getErrorCode() != 99998) {
                        errorCode = exception.getErrorCode();
                        return relatedItems;
                    }
                }

                try {
                    if (fetchPeripherals) {
                        relatedDevices.peripherals = RelatedDeviceInfoCtrl.getPeripherals(deviceIds[0]);
                    }
                } catch (VideoGoNetSDKException exception) {
                    if (exception.getErrorCode() != 99998) {
                        errorCode = exception.getErrorCode();
                        return relatedItems;
                    }
                }

                relatedItems = relatedDevices;
            }
            return relatedItems;
        }

        @Override
        protected final Object doInBackground(Object[] ids) {
            return loadRelatedDevices((String[]) ids);
        }

        @Override
        protected final void onPostExecute(Object output) {
            // A null result leaves the current lists as they were; only the error below is
            // reported.
            RelatedDevices result = (RelatedDevices) output;
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result != null) {
                // Clearing before refilling drops entries that are no longer returned.
                devices.clear();
                peripherals.clear();
                cameras.clear();
                // Example: cameras null, two devices and one peripheral give 0 + 2 + 1 = 3, so the
                // tip is hidden.
                int size = (result.cameras == null ? 0 : result.cameras.size())
                        + ((result.devices == null ? 0 : result.devices.size())
                        + (result.peripherals == null ? 0 : result.peripherals.size()));
                if (size > 0) {
                    if (result.devices != null) {
                        devices.addAll(result.devices);
                    }
                    if (result.peripherals != null) {
                        peripherals.addAll(result.peripherals);
                    }
                    if (result.cameras != null) {
                        cameras.addAll(result.cameras);
                    }
                    adapter.notifyDataSetChanged();
                    noAssociatedDeviceTip.setVisibility(View.GONE);
                }
                else {
                    adapter.notifyDataSetChanged();
                    noAssociatedDeviceTip.setVisibility(View.VISIBLE);
                }
            }
            // Reporting is independent of the list update: 106002 opens verification, 99997 routes
            // to login, and any other recorded code shows the query failure toast with the code.
            if (errorCode != 100000) {
                switch (errorCode) {
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(NonVideoDeviceInfoActivity.this, null);
                        break;
                    case 99997:
                        ActivityUtils.routeToLogin(NonVideoDeviceInfoActivity.this);
                        break;
                    default:
                        NonVideoDeviceInfoActivity.this.showToastWithCount(R.string.query_related_device_fail, errorCode);
                        break;
                }
            }
        }
    }

    /**
     * Sends a defence type and mode for the device, given as two Integer parameters in that order.
     * onPostExecute applies or reverts the state and reports any error. It then starts a
     * DeviceInfoUpdateThread with a number chosen by the requested type.
     */
    final class SetDefenceModeTask
            extends HikAsyncTask {
        /** The screen, for the retry dialog this task opens. */
        final NonVideoDeviceInfoActivity activity = NonVideoDeviceInfoActivity.this;


        /**
         * Kept on the task after doInBackground, so onPostExecute can pick its messages and the
         * update number from it.
         */
        int defenceType;
        /**
         * Taken from the second parameter. A value of 3 suppresses the force prompt for error
         * 380134.
         */
        private int defenceMode;
        /**
         * Stays 0 when the call returns normally.
         */
        private int errorCode;
        private Dialog progressDialog;

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new com.videogo.widget.WaitDialog(NonVideoDeviceInfoActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        private String defenceTypeName(int type) {
            return type == 8 ? "AtHome" :
                    (type == 16 ? "OutDoor" : "OutDoor");
        }

        private Boolean setDefenceMode(Integer... modes) {
            this.defenceType = modes[0];
            this.defenceMode = modes[1];
            // No network records 99991, which shares the network-failure toasts with the 3802xx
            // codes below.
            if (!ConnectionDetector.isNetworkAvailable(NonVideoDeviceInfoActivity.this)) {
                this.errorCode = 99991;
            }
            else {
                try {
                    // When the requested type is 0, the type name comes from the device's current
                    // defence value instead of from the request.
                    com.videogo.devicemgt.DeviceInfoController.getInstance().setDefence(device.getDeviceSerial(),
                            device.getChannelNumber(), (this.defenceType == 0 ?
                                    defenceTypeName(device.getDefence()) : defenceTypeName(this.defenceType)), this.defenceMode);
                    return true;
                } catch (CASClientSDKException e) {
                    errorCode = e.getErrorCode();
                } catch (com.videogo.exception.ErrorCodeException e) {
                    this.errorCode = e.getErrorCode();
                }
            }
            return false;
        }

        /**
         * Starts a DeviceInfoUpdateThread with this task, the device, the given number and the
         * error code.
         */
        private void runSetDefence(DeviceInfoEx device, int num, int errorCode) {
            new DeviceInfoUpdateThread(this, device, num, errorCode).start();
        }

        @Override
        protected final Object doInBackground(Object[] modes) {
            // Expects exactly two Integer parameters, type first and mode second.
            return setDefenceMode((Integer) modes[0], (Integer) modes[1]);
        }

        @Override
        protected final void onPostExecute(Object output) {
            Boolean result = (Boolean) output;
            super.onPostExecute(result);
            progressDialog.dismiss();

            // On success the device object and then the adapter take the new type. On failure
            // updateModeSwitch returns the switch to the stored defence; for example, stored 8
            // with outdoor requested goes back to index 0.
            if (result) {
                device.setDefence(defenceType);
                adapter.setProtectMode(device.getDefence());
            } else {
                updateModeSwitch();
            }

            // Success leaves errorCode at 0, so this block runs only after a failure.
            if (errorCode != 0) {
                switch (this.errorCode) {
                    default:
                        NonVideoDeviceInfoActivity.this.showToastWithCount(R.string.unknow_error, this.errorCode);
                        break;
                    // 380121 calls device.setStatus(0), re-syncs the switch and reports the camera
                    // offline.
                    case 380121:
                        device.setStatus(0);
                        updateModeSwitch();
                        NonVideoDeviceInfoActivity.this.showToastText(getText(R.string.camera_not_online));
                        break;
                    case 380123:
                    case 380125:
                        // The same code yields a different message depending on whether the device
                        // still reports online.
                        if (device.isOnline()) {
                            NonVideoDeviceInfoActivity.this.showToastText(getText(R.string.connect_fail));
                        }
                        else {
                            NonVideoDeviceInfoActivity.this.showToastText(getText(R.string.camera_not_online));
                        }
                        break;
                    case 380128:
                        ActivityUtils.startVerifyHardwareActivity(NonVideoDeviceInfoActivity.this, null);
                        break;
                    case 380131:
                        NonVideoDeviceInfoActivity.this.showToastText(getText(R.string.defence_type_unsupported));
                        break;
                    // No prompt appears when disarming (type 0) or when the mode is already 3.
                    // Otherwise a dialog offers a retry, and both buttons' listeners are given
                    // this task.
                    case 380134:
                        if (defenceType == 0
                                || defenceMode == 3) {
                            break;
                        }
                        (new AlertDialog.Builder(NonVideoDeviceInfoActivity.this))
                                .setTitle(R.string.defend_mode_force_title)
                                .setMessage(R.string.defend_mode_force_ask)
                                .setNegativeButton(R.string.cancel,
                                        new NonVideoInfoDialogCancelListener(this))
                                .setPositiveButton(R.string.confirm,
                                        new NonVideoInfoDialogRetryListener(this))
                                .show();
                        break;
                    case 380209:
                    case 380213:
                    case 380203:
                    case 380204:
                    case 380212:
                    case 99991:
                        // The message follows the requested type: 8 at home, 16 outdoor, and any
                        // other value the closing message.
                        if (defenceType == 8) {
                            NonVideoDeviceInfoActivity.this.showToast(R.string.alarm_open_athome_fail_network);
                        }
                        else if (defenceType == 16) {
                            NonVideoDeviceInfoActivity.this.showToast(R.string.alarm_open_outdoor_fail_network);
                        }
                        else {
                            NonVideoDeviceInfoActivity.this.showToast(R.string.alarm_close_fail_network);
                        }
                        break;
                    case 99997:
                        ActivityUtils.routeToLogin(NonVideoDeviceInfoActivity.this);
                        break;

                }
            }

            // Runs after both success and failure; a type other than 8, 16 or 0 starts no thread.
            switch (defenceType) {
                case 8:
                    runSetDefence(NonVideoDeviceInfoActivity.this.device, 18, this.errorCode);
                    break;
                case 16:
                    runSetDefence(NonVideoDeviceInfoActivity.this.device, 19, this.errorCode);
                    break;
                case 0:
                    runSetDefence(NonVideoDeviceInfoActivity.this.device, 20, this.errorCode);
                    break;
            }
        }
    }

}
