/*
 * Shows a device's storage status in three rows (cloud service, the owner storage device it is
 * bound to, and its own hard disk or SD card), each drawn from the cached DeviceInfoEx found by
 * the intent's device id. onCreate binds the views, builds the shared click listener and draws all
 * three rows. For cloud version 1 it also starts FetchCloudInfoTask, whose result is stored in
 * cloudInfo before the cloud row is redrawn. DeleteIpcTask unbinds the device from its owner on a
 * background thread behind a blocking dialog and clears the owner serial on success.
 * onActivityResult redraws the cloud or disk row after request 1 or 2 returns.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.CloudDeviceInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

/**
 * 设备存储状态
 * Activity 
 */
public class StorageStateActivity extends RootActivity {

    private TitleBar titleBar;
    private TextView cloudStateText;
    private TextView cloudNoteText;
    private ProgressBar cloudProgress;
    private ImageView diskStateIcon;
    private View diskArrow;
    private TextView diskStateText;
    private ImageView diskImage;
    private TextView belongStateText;
    private ImageView belongImage;
    private ViewGroup cloudLayout;
    private ViewGroup diskLayout;
    private TextView cloudText;
    private ViewGroup belongLayout;
    private TextView belongText;
    private TextView diskText;
    private View deleteBelongButton;

    /**
     * One LayoutClickListener serves the cloud row and, when it is clickable, the disk row; it is
     * created in onCreate before any refresh method attaches it.
     */
    private View.OnClickListener cloudClickListener;

    /**
     * Latest FetchCloudInfoTask result; null before the fetch ends or when it fails, and
     * refreshCloudState shows null as not opened.
     */
    private CloudDeviceInfo cloudInfo;

    private com.videogo.device.DeviceManager deviceManager;
    private com.videogo.devicemgt.storage.StorageManager storageManager;


    /**
     * Looked up once in onCreate; every refresh method and both tasks read it, and DeleteIpcTask
     * clears its owner serial.
     */
    DeviceInfoEx device;

    void showNeedUpdateToOpenCloud() {
        showToast(R.string.need_update_to_open_cloud);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage_state_page);
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        cloudLayout = (ViewGroup) findViewById(R.id.cloud_layout);

        cloudText = (TextView) findViewById(R.id.cloud);
        cloudStateText = (TextView) findViewById(R.id.cloud_state);
        cloudNoteText = (TextView) findViewById(R.id.cloud_note);

        cloudProgress = (ProgressBar) findViewById(R.id.cloud_progress);

        diskText = (TextView) findViewById(R.id.disk);
        diskStateText = (TextView) findViewById(R.id.disk_state);

        diskLayout = (ViewGroup) findViewById(R.id.disk_layout);

        diskArrow = findViewById(R.id.disk_arrow);

        diskStateIcon = (ImageView) findViewById(R.id.disk_state_icon);
        diskImage = (ImageView) findViewById(R.id.disk_image);

        belongLayout = (ViewGroup) findViewById(R.id.belong_layout);

        belongImage = (ImageView) findViewById(R.id.belong_image);
        belongText = (TextView) findViewById(R.id.belong);
        belongStateText = (TextView) findViewById(R.id.belong_state);
        deleteBelongButton = findViewById(R.id.deleteBlongStorage);

        deviceManager = com.videogo.device.DeviceManager.getInstance();
        storageManager = com.videogo.devicemgt.storage.StorageManager.getInstance();


        String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        device = deviceManager.getDeviceInfoEx(deviceId);
        // finish() does not stop onCreate, so the title bar is still set up below; the later
        // device != null check keeps the refreshes and listeners from running.
        if (device == null) {
            finish();
        } else if (device.getSupportCloud() ==1
               && device.getCloudType() == 0) {
            // A device with getSupportCloud() 1 and cloud type 0 has its serial marked in
            // AppConfig as having had the cloud notice shown.
            com.videogo.util.AppConfig.getInstance().setCloudNoticeShown(device.getDeviceSerial());
        }

        titleBar.setTitle(R.string.storage_status);
        titleBar.addBackButton(new BackClickListener(this));

        if (device != null) {
            // Must be created before the refresh calls, because refreshCloudState and
            // setDiskEnabled attach this listener.
            cloudClickListener = new LayoutClickListener(this);
            refreshCloudState();
            refreshBelongState();
            refreshDiskState();
            // Cloud info is fetched only when getCloudVersion() is 1. Otherwise the cloud row shows intro text
            // without a state.
            if(device.getCloudVersion() == 1) {
                new FetchCloudInfoTask().execute2(new Void[0]);
            }
        }
    }

    private void refreshCloudState() {
        if (device != null) {
            // The cloud row is hidden when getSupportCloud() is 0 or when
            // LocalInfo.getInstance().isCloudServiceShielded() is true.
            if(device.getSupportCloud() != 0 && !com.videogo.util.LocalInfo.getInstance().isCloudServiceShielded()){
                cloudLayout.setOnClickListener(cloudClickListener);
                cloudLayout.setVisibility(View.VISIBLE);
                if(device.getCloudVersion() == 1){
                    // A missing cloudInfo maps to -1, so a pending or failed fetch reads as not
                    // opened; a status outside -1 to 2 leaves the earlier text unchanged.
                    switch (cloudInfo == null ? -1 : cloudInfo.getStatus()) {
                        case -1:
                            cloudStateText.setText(R.string.not_opened);
                                cloudStateText.setTextColor(getResources().getColor(R.color.state_abnormal_text));
                            cloudNoteText.setText("");
                            break;
                        case 0:
                            cloudStateText.setText(R.string.inactive);
                                cloudStateText.setTextColor(getResources().getColor(R.color.state_abnormal_text));
                            cloudNoteText.setText(getString(R.string.need_activation));
                            break;
                        case 1:
                            // Status 1 reads as normal use only when both getCloudServiceStatus() and getCloudType() are 1;
                            // otherwise it shows as inactive and needing activation.
                            if(device.getCloudServiceStatus() ==1)
                            {
                                if(device.getCloudType() ==1)
                                {
                                    cloudStateText.setText(R.string.normal_use);
                                    cloudStateText.setTextColor(getResources().getColor(R.color.state_normal_text));
                                    cloudNoteText.setText("");
                                }
                                else
                                {
                                    cloudStateText.setText(R.string.inactive);
                                    cloudStateText.setTextColor(getResources().getColor(R.color.state_abnormal_text));
                                    cloudNoteText.setText(getString(R.string.need_activation));
                                }
                            }
                            else
                            {
                                cloudStateText.setText(R.string.inactive);
                                cloudStateText.setTextColor(getResources().getColor(R.color.state_abnormal_text));
                                cloudNoteText.setText(getString(R.string.need_activation));
                            }
                            break;
                        case 2:
                            cloudStateText.setText(R.string.cloud_expire);
                                cloudStateText.setTextColor(getResources().getColor(R.color.state_abnormal_text));
                            cloudNoteText.setText(getString(R.string.cloud_expire_need_activation));
                            break;
                    }
                }else{
                    // Devices on other cloud versions never fetch cloud info, so the state text is
                    // cleared and only the intro note shows.
                    cloudStateText.setText(null);
                    cloudNoteText.setText(getString(R.string.cloud_intro_1));
                }

            }else {
                cloudLayout.setVisibility(View.GONE);
            }
        }
    }

    private void refreshBelongState() {
        if (device != null) {
            // When getDevice() finds nothing for the owner serial getBelongSerial(), both the owner row and the unbind
            // button are hidden.
            if(com.videogo.device.DeviceManager.getInstance().getDevice(device.getBelongSerial()) == null) {
                belongLayout.setVisibility(View.GONE);
                deleteBelongButton.setVisibility(View.GONE);
            } else {
                // getDevice and getDeviceInfoEx are separate lookups; if the first finds the owner
                // but this one returns null, the raw owner serial is shown and the unbind button
                // is hidden.
                DeviceInfoEx belongInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(device.getBelongSerial());
                belongLayout.setVisibility(View.VISIBLE);
                if(belongInfo != null) {
                    com.videogo.device.DeviceModel belongModel = belongInfo.getDeviceModel();
                    belongImage.setImageResource(belongModel.getDrawableResId());
                    belongStateText.setText(belongInfo.getName());
                }else{
                    belongStateText.setText(device.getBelongSerial());
                    deleteBelongButton.setVisibility(View.GONE);
                }
                // The unbind listener is attached even on the path that hid the button just above.
                deleteBelongButton.setOnClickListener(new UnbindClickListener(this));
            }
        }
    }

    private void refreshDiskState() {

        if (device != null) {
            com.videogo.device.DeviceModel model = device.getDeviceModel();

            // Ten listed models count as hard-disk devices; any other model, including null, is
            // drawn as an SD card.
            boolean isHardDisc = model == com.videogo.device.DeviceModel.D1 || model == com.videogo.device.DeviceModel.X1
                || model == com.videogo.device.DeviceModel.N1 || model == com.videogo.device.DeviceModel.R1
                || model == com.videogo.device.DeviceModel.DVR || model == com.videogo.device.DeviceModel.X4_108P
                    || model == com.videogo.device.DeviceModel.X4_116P || model == com.videogo.device.DeviceModel.X5_104T
                    || model == com.videogo.device.DeviceModel.X5_108T || model == com.videogo.device.DeviceModel.X5_116T;

            if (isHardDisc) {
                diskImage.setImageResource(R.drawable.device_hard_discs);
                diskText.setText(R.string.harddisk);
            } else {
                diskImage.setImageResource(R.drawable.device_sd);
                diskText.setText(R.string.sdcard);
            }

            // When getSupportDisk() is 0, the disk row is hidden entirely.
            if (device.getSupportDisk() == 0) {
                diskLayout.setVisibility(View.GONE);
            } else {
                // getDiskStatus() holds a status string. Empty and "9" mean no media, and the row is not
                // clickable. "1", "2" and "3" make the row clickable. "0" is normal and not
                // clickable. Any other value keeps the previous text and click state.
                if (device.getDiskStatus().length() == 0) {
                    // For example, an X1 with an empty status shows storage_no_sdcard, while a
                    // model outside the list shows storage_sdcard_unmounted.
                    diskStateText.setText(isHardDisc ? R.string.storage_no_sdcard : R.string.storage_sdcard_unmounted);
                    setDiskEnabled(false);
                } else if("1".equals(device.getDiskStatus())) {
                    diskStateText.setText(R.string.storage_error);
                    setDiskEnabled(true);
                } else if("2".equals(device.getDiskStatus())) {
                    diskStateText.setText(R.string.storage_unformatted);
                    setDiskEnabled(true);
                } else if("3".equals(device.getDiskStatus())) {
                    diskStateText.setText(R.string.storage_fomatting);
                    setDiskEnabled(true);
                } else if("9".equals(device.getDiskStatus())) {
                    diskStateText.setText(isHardDisc ? R.string.storage_no_sdcard : R.string.storage_sdcard_unmounted);
                    setDiskEnabled(false);
                } else if("0".equals(device.getDiskStatus())) {
                    diskStateText.setText(R.string.status_normal);
                    setDiskEnabled(false);
                }
                // Any status value, including an unrecognised one, leaves the row visible.
                diskLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enabling reuses cloudClickListener, so one listener serves both rows; the arrow and state
     * icon show only while the row is clickable.
     */
    private void setDiskEnabled(boolean isEnabled) {
        diskLayout.setOnClickListener(isEnabled ? cloudClickListener : null);
        diskArrow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        diskStateIcon.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After the cloud page returns, the cloud state is redrawn and refetched when getCloudVersion() is
            // 1.
            case 1:
                // The cloud type in the returned data is read but not stored, so the redraw below
                // uses the cached device and cloudInfo.
                if (data != null) {
                    data.getIntExtra("com.videogo.EXTRA_CLOUD_TYPE", 1);
                }
                refreshCloudState();
                if(device.getCloudVersion() == 1) {
                    new FetchCloudInfoTask().execute2(new Void[0]);
                }
                break;
            case 2:
                // Request 2 only redraws the disk row from the cached device; nothing is fetched
                // again.
                refreshDiskState();
                break;
        }
    }

    //解除与存储设备的绑定
    final class DeleteIpcTask extends HikAsyncTask<Void, Integer, Boolean> {

        @Override
        protected final Boolean doInBackground(Void[] params) {
            // Runs off the UI thread and returns false when no added camera matches the device
            // serial or when the delete request throws.
            return getHandler();
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs before the result is checked, so it follows showBlockingDialog() from the pre-execute step on
            // both outcomes.
            StorageStateActivity.this.dismissDialog();
            if (result) {
                StorageStateActivity.this.showToast(R.string.unbind_camera_success);
                // On success, clears the owner on the device and redraws the owner row.
                com.videogo.util.LocalInfo.getInstance().setDeviceListChanged();
                device.setBelongSerial(null);
                refreshBelongState();
            } else {
                StorageStateActivity.this.showToast(R.string.unbind_camera_fail);
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The blocking dialog shown here is dismissed in onPostExecute for both results.
            StorageStateActivity.this.showBlockingDialog();
        }

        private Boolean getHandler ()
        {
            Boolean result;
            // The added camera supplies the channel number that the unbind request needs.
            CameraInfoEx cameraInfoEx = com.videogo.camera.CameraInfoManager.getInstance().getAddedCamera(device.getDeviceSerial());
            if(cameraInfoEx == null){
                LogUtil.errorLog("DeleteIpcStorage","DeviceAddIpc camera 为空");
                result = false;
            } else {
                // The request carries the owner serial getBelongSerial(), the device serial
                // getDeviceSerial() and the camera's getChannelNo() value.
                com.videogo.restful.bean.req.DeviceAuthInfo deviceAuthInfo = new com.videogo.restful.bean.req.DeviceAuthInfo(device.getBelongSerial(), device.getDeviceSerial(), cameraInfoEx.getChannelNo());
                try {
                    com.videogo.restful.AbstractApiClient.getInstance().deleteIpc(deviceAuthInfo);
                    result = true;
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                    LogUtil.errorLog("deleteIpcStorage", "e = " + e.toString() + "," + e.getErrorCode());
                    result = false;
                }
            }
            return result;
        }
    }

    /**
     * Fetches cloud info for this device; onPreExecute swaps the note for a spinner, and
     * onPostExecute swaps them back, stores the result and redraws the cloud row.
     */
    private final class FetchCloudInfoTask extends HikAsyncTask<Void, Integer, CloudDeviceInfo> {

        private int errorCode;

        @Override
        protected final CloudDeviceInfo doInBackground(Void[] params) {
            return getHandler();
        }

        @Override
        protected final void onPostExecute(CloudDeviceInfo cloudInfo) {
            super.onPostExecute(cloudInfo);
            // Runs whether or not the fetch worked, so the spinner never stays up after the task
            // ends.
            cloudProgress.setVisibility(View.GONE);
            cloudNoteText.setVisibility(View.VISIBLE);

            // Writes to the activity's field, not this parameter, so refreshCloudState sees the
            // new value, null included.
            StorageStateActivity.this.cloudInfo = cloudInfo;
            refreshCloudState();
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            cloudProgress.setVisibility(View.VISIBLE);
            cloudNoteText.setVisibility(View.GONE);
        }

        private CloudDeviceInfo getHandler ()
        {
            CloudDeviceInfo cloudDeviceInfo;
            // The camera is found by the device serial, but the request uses the camera's own
            // serial and channel number; with no added camera no request is made and null is
            // returned.
            final String serialNo = device.getDeviceSerial();
            CameraInfoEx camera = com.videogo.camera.CameraInfoManager.getInstance().getAddedCamera(serialNo);
            if (camera == null) {
                cloudDeviceInfo = null;
            } else {
                try {
                    cloudDeviceInfo = com.videogo.restful.AbstractApiClient.getInstance().getCloudDeviceInfo(camera.getDeviceSerial(),
                        camera.getChannelNo());
                } catch (VideoGoNetSDKException e) {
                    // The exception is not passed on, so a failed request reaches onPostExecute as
                    // null and the cloud row shows not opened.
                    errorCode = e.getErrorCode();
                    cloudDeviceInfo = null;
                }
            }
            return cloudDeviceInfo;
        }
    }



}
