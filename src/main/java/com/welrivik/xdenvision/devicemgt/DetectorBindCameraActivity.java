/*
 * Lets the user link a detector to one of the camera devices it can connect to, or remove that
 * link, on a single page whose views are driven by an integer state. onCreate reads the detector
 * and any already bound cameras from the launching intent. It then either shows the existing
 * binding or starts FetchCamerasTask to ask the server for connectable cameras. showState is where
 * the page's views are switched between states and where the state is recorded, and onClick reads
 * that state to decide whether the operate button binds, asks to unbind, finishes or retries. Both
 * background tasks share the activity's camera list, selected camera and device fields, and end by
 * calling showState again.
 */
package com.welrivik.xdenvision.devicemgt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.PeripheralInfo;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.req.DetectorBindDevice;
import com.videogo.restful.bean.resp.BindCameraItem;
import com.videogo.restful.bean.resp.ConnectCameraItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class DetectorBindCameraActivity extends RootActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private ImageView probeImage;
    ImageView linkImage, deviceBgImage, deviceImage;
    private ImageView notOnlineBgImage;
    TextView deviceNameText, selectedNameText, unselectedNameText;

    private TextView probeNameText, infoText;
    private LinearLayout cameraListLayout;
    Button operateButton;
    View selectedDeviceLayout, selectedDeviceAnim, unselectedDeviceAnim;
    ImageView selectedDeviceImage, unselectedDeviceImage;

    /**
     * Cameras already bound to the detector, taken from the intent; only the first entry is ever
     * looked up.
     */
    ArrayList<BindCameraItem> bindCameras = null;
    /**
     * Cameras the server reports as connectable, set by FetchCamerasTask and edited in place by
     * BindCameraTask after a bind or unbind.
     */
    List<ConnectCameraItem> connectCameras = null;
    /**
     * Camera currently shown in the single-device states; its getDeviceSerial() is the bind code
     * sent when binding.
     */
    DeviceInfoEx deviceInfo = null;
    com.videogo.device.DeviceModel deviceModel = null;
    private PeripheralInfo detectorInfo;

    private com.videogo.device.PeripheralType probeModel;

    /**
     * Page states stored in state. Value 3 has no constant and is written as SEARCH_FINISH_CONNECT
     * + 2; it is the state that lists several connectable cameras for the user to pick from.
     */
    private static final int SEARCH_START = 0;
    private static final int SEARCH_FINISH_CONNECT = 1;
    private static final int SEARCH_FINISH_NO_CONNECT = 6;
    private static final int SEARCH_FAIL = 7;
    private static final int NO_CAMERA = 8;

    private static final int BIND_START = 2;
    private static final int UNBIND_START = 4;
    private static final int BIND_FINISH = 5;

    /**
     * Camera chosen for binding, set automatically when exactly one camera is connectable;
     * BindCameraTask removes it from connectCameras after a bind and puts it back after an unbind.
     */
    ConnectCameraItem selectedCamera = null;

    private int state = SEARCH_START;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detector_bind_camera_page);

        probeImage = (ImageView) findViewById(R.id.imgProbeDevice);
        linkImage = (ImageView) findViewById(R.id.imgLink);
        deviceBgImage = (ImageView) findViewById(R.id.imgDeviceBg);
        deviceImage = (ImageView) findViewById(R.id.imgDevice);
        notOnlineBgImage = (ImageView) findViewById(R.id.imgNotOnlineBg);

        probeNameText = (TextView) findViewById(R.id.tvProbeName);
        deviceNameText = (TextView) findViewById(R.id.tvDeviceName);
        infoText = (TextView) findViewById(R.id.tvInfo);
        cameraListLayout = (LinearLayout) findViewById(R.id.llyDevices);
        operateButton = (Button) findViewById(R.id.btnOperate);
        selectedDeviceLayout = findViewById(R.id.selectedDeviceLly);
        selectedDeviceAnim = findViewById(R.id.selectedDeviceAnim);
        selectedDeviceImage = (ImageView) findViewById(R.id.imgSelectedDevice);
        selectedNameText = (TextView) findViewById(R.id.tvDeviceNameAnim);
        unselectedDeviceAnim = findViewById(R.id.unSelectedDeviceAnim);
        unselectedDeviceImage = (ImageView) findViewById(R.id.imgUnSelectedDevice);
        unselectedNameText = (TextView) findViewById(R.id.tvUnSelectedNameAnim);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.connect_bind_camera);
        titleBar.addBackButton(new BackClickListener2(this));

        Intent intent = getIntent();
        // The detector extra is required: its getType() is called unconditionally below, so a
        // missing extra makes onCreate throw.
        detectorInfo = intent.getParcelableExtra("com.videogo.EXTRA_DETECTOR_INFO");
        bindCameras = intent.getParcelableArrayListExtra("bindCameraList");
        if (bindCameras != null && bindCameras.size() > 0) {
            // Only the first bound camera is resolved against the local device list; a null result
            // means that camera is not known locally.
            deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(bindCameras.get(0).getDevSubSerial());
            if (deviceInfo != null) {
                deviceModel = deviceInfo.getDeviceModel();
            }
        }

        probeModel = com.videogo.device.PeripheralType.fromType(detectorInfo.getType());
        // Builds the label from the first character of the type code, the rest of the code parsed
        // as an integer (which drops leading zeros) and the peripheral id in brackets, so code
        // "T03" with id "5" gives "T3(5)"; the part after the first character must parse as an
        // integer.
        String probeName = probeModel.getCode().substring(0, 1)
                + Integer.valueOf(probeModel.getCode().substring(1)) + "("
                + detectorInfo.getPeripheralId() + ")";
        probeNameText.setText(probeName);
        probeImage.setImageResource(probeModel.getDrawableId());

        // Three outcomes: a locally known bound camera shows the unbind page; a bound camera that
        // cannot be found shows NO_CAMERA; no bound camera at all starts a server search.
        if (deviceInfo != null) {
            showState(UNBIND_START, 0);
        } else {
            if (bindCameras != null && bindCameras.size() > 0) {
                showState(NO_CAMERA, 0);
            } else {
                new FetchCamerasTask().execute2(new Void[0]);
            }
        }
    }

    /**
     * Updates the views for the given page state; errorCode is only used by the
     * no-connected-camera state to offer a retry.
     */
    private void showState(int newState, int errorCode) {
        // State is recorded before the switch, so the bind cases below keep the new state even
        // when they return early without touching the views.
        state = newState;
        switch (newState) {
            case SEARCH_START:
            case SEARCH_FAIL:
                operateButton.setVisibility(View.GONE);
                // SEARCH_FAIL reuses the searching layout and differs only in its message text.
                infoText.setText((newState == SEARCH_START) ? R.string.searching_connect_camera : R.string.loading_binded_device);
                infoText.setVisibility(View.VISIBLE);
                deviceBgImage.setVisibility(View.VISIBLE);
                // The background is set to the animation resource first, so the cast below holds
                // as long as probe_load stays an animation-list drawable.
                deviceBgImage.setBackgroundResource(R.drawable.probe_load);
                ((AnimationDrawable) deviceBgImage.getBackground()).start();
                deviceImage.setImageBitmap(null);
                deviceNameText.setVisibility(View.GONE);
                break;
            case SEARCH_FINISH_CONNECT:
                infoText.setVisibility(View.GONE);

                // The animation resource is set again so that stop() acts on an AnimationDrawable,
                // then the static background replaces it.
                deviceBgImage.setBackgroundResource(R.drawable.probe_load);
                ((AnimationDrawable) deviceBgImage.getBackground()).stop();
                deviceBgImage.setBackgroundResource(R.drawable.link_account_bg);
                deviceBgImage.postInvalidate();
                // Exactly one camera is chosen automatically and shown in BIND_START; more than
                // one opens the list state; none falls through to the no-camera message with error
                // code 0.
                if (connectCameras != null && connectCameras.size() == 1) {
                    selectedCamera = connectCameras.get(0);
                    deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(
                            selectedCamera.getDeviceSubSerial());
                    if (deviceInfo != null) {
                        deviceModel = deviceInfo.getDeviceModel();
                    }
                    showState(BIND_START, errorCode);
                } else if (connectCameras != null && connectCameras.size() > 1) {
                    showState(SEARCH_FINISH_CONNECT + 2, errorCode);
                } else {
                    showState(SEARCH_FINISH_NO_CONNECT, 0);
                }
                break;
            case BIND_START:
            case UNBIND_START:
            case BIND_FINISH:
                // Without a resolved device and model there is nothing to draw, so the views keep
                // their previous content while state already holds the new value.
                if (deviceInfo == null || deviceModel == null) {
                    return;
                }
                deviceImage.setImageResource(deviceModel.getDrawableResId());
                notOnlineBgImage.setVisibility(deviceInfo.isOnline() ? View.GONE : View.VISIBLE);
                deviceNameText.setText(deviceInfo.getName());
                deviceNameText.setVisibility(View.VISIBLE);
                // state equals newState here, so BIND_START shows the linking image and the two
                // connected states show the plain link image.
                linkImage.setImageResource((state == BIND_START) ? R.drawable.link_account
                        : R.drawable.link);
                infoText.setVisibility(View.GONE);
                switch (state) {
                    case BIND_START:
                        operateButton.setText(R.string.add_device_linktext1);
                        break;
                    case UNBIND_START:
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(R.string.probe_connected_already);
                        operateButton.setText(R.string.unbind);
                        break;
                    case BIND_FINISH:
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(R.string.probe_connected_already);
                        operateButton.setText(R.string.complete_txt);
                        break;
                    default:
                        break;
                }
                operateButton.setVisibility(View.VISIBLE);
                // Unbinding is allowed for an offline camera, while binding and finishing need the
                // camera to be online.
                if (newState == UNBIND_START) {
                    operateButton.setEnabled(true);
                } else {
                    operateButton.setEnabled(deviceInfo.isOnline());
                }
                cameraListLayout.setVisibility(View.GONE);
                break;
            case SEARCH_FINISH_NO_CONNECT:
                // A non-zero error code means the search failed, so the message asks to retry and
                // the refresh button is shown; with zero the page only reports that no camera is
                // connected and hides the button.
                if (errorCode != 0) {
                    infoText.setText(R.string.search_connect_camera_fail_retry);
                } else {
                    infoText.setText(R.string.no_connect_camera);
                }
                deviceBgImage.setBackgroundResource(R.drawable.probe_load);
                ((AnimationDrawable) deviceBgImage.getBackground()).stop();
                deviceBgImage.setBackgroundResource(R.drawable.link_account_bg);
                deviceBgImage.postInvalidate();

                deviceBgImage.setVisibility(View.INVISIBLE);
                deviceImage.setImageResource(R.drawable.no_a1);
                operateButton.setText(R.string.refresh);
                operateButton.setVisibility(errorCode == 0 ? View.GONE : View.VISIBLE);
                break;
            // Reached when the bound camera from the intent is missing from the local device list;
            // the page still offers unbinding.
            case NO_CAMERA:
                deviceImage.setImageResource(R.drawable.results_pic_default);
                notOnlineBgImage.setVisibility(View.GONE);
                deviceNameText.setText(R.string.camera_has_been_deleted);
                deviceNameText.setVisibility(View.VISIBLE);
                linkImage.setImageResource(R.drawable.link);
                operateButton.setText(R.string.unbind);
                operateButton.setVisibility(View.VISIBLE);
                operateButton.setEnabled(true);
                infoText.setVisibility(View.GONE);
                cameraListLayout.setVisibility(View.GONE);
                break;
            // The operate button starts disabled here, so binding cannot begin until something
            // enables it again.
            case SEARCH_FINISH_CONNECT + 2:
                infoText.setText(R.string.connect_camera);
                infoText.setVisibility(View.VISIBLE);
                deviceImage.setImageResource(R.drawable.no_a1);
                deviceBgImage.setVisibility(View.INVISIBLE);
                deviceNameText.setVisibility(View.GONE);
                linkImage.setImageResource(R.drawable.link_account);
                operateButton.setText(R.string.add_device_linktext1);
                operateButton.setVisibility(View.VISIBLE);
                operateButton.setEnabled(false);
                refreshCameraList();
                cameraListLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    final void refreshCameraList() {
        // With an empty list the method returns before removeAllViews, leaving any rows drawn
        // earlier in place.
        if (connectCameras == null || connectCameras.size() == 0) {
            return;
        }
        cameraListLayout.removeAllViews();
        for (int i = 0; i < connectCameras.size(); i++) {
            ConnectCameraItem cameraItem = connectCameras.get(i);
            String deviceID = cameraItem.getDeviceSubSerial();
            DeviceInfoEx deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceID);
            // Cameras unknown to the local device list get no row; the tag still holds the index
            // into connectCameras, so a tag is not the child position inside the layout.
            if (deviceInfo == null) {
                continue;
            }
            com.videogo.device.DeviceModel deviceMode = deviceInfo.getDeviceModel();
            View cameraView = LayoutInflater.from(this).inflate(R.layout.connect_camera_item, null);
            cameraView.setTag(i);
            cameraListLayout.addView(cameraView);
            // A spacer view is added after every row except the one for the last list index.
            if (i < connectCameras.size() - 1) {
                View lineView = new View(this);
                // Spacer is 5 dp wide and 1 pixel high.
                ViewGroup.LayoutParams lineLayoutParams = new ViewGroup.LayoutParams(Utils.dip2px(this, 5.0F), 1);
                lineView.setLayoutParams(lineLayoutParams);
                cameraListLayout.addView(lineView);
            }
            ImageView deviceImage = (ImageView) cameraView
                    .findViewById(R.id.imgDevice);
            deviceImage.setImageResource(deviceMode.getDrawableResId());

            TextView deviceNameText = (TextView) cameraView
                    .findViewById(R.id.tvDeviceName);
            deviceNameText.setText(deviceInfo.getName());
            if (deviceInfo.isOnline()) {
                cameraView.findViewById(R.id.imgNotOnlineBg).setVisibility(View.GONE);
            } else {
                cameraView.findViewById(R.id.imgNotOnlineBg).setVisibility(View.VISIBLE);
            }
            // Offline cameras are drawn with the not-online overlay but get no click listener, so
            // only online cameras can be picked.
            if (deviceInfo.isOnline()) {
                cameraView.setOnClickListener(new CameraItemClickListener(this));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the operate button is handled; its action depends on the current page state.
            case R.id.btnOperate:
                switch (state) {
                    case BIND_START:
                    case SEARCH_FINISH_CONNECT + 2:
                        // BIND_START - 1 equals 1, the bind mode of BindCameraTask; the bind code
                        // is the serial of whatever device deviceInfo currently holds, so
                        // deviceInfo must be set before this branch runs.
                        new BindCameraTask(BIND_START - 1).execute2(new String[]{deviceInfo.getDeviceSerial()});
                        break;
                    case UNBIND_START:
                    case NO_CAMERA:
                        // Unbinding asks for confirmation first; the positive button's listener
                        // carries out the unbind, and cancel only closes the dialog.
                        new AlertDialog.Builder(this).setMessage(R.string.unbind_ask)
                                .setPositiveButton(R.string.certain, new UnbindCameraListener(this))
                                .setNegativeButton(R.string.cancel, null).show();
                        break;
                    case BIND_FINISH:
                        finish();
                        break;
                    case SEARCH_FINISH_NO_CONNECT:
                        // The refresh button is visible only after a failed search, so this
                        // retries the server query.
                        new FetchCamerasTask().execute2(new Void[0]);
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    /**
     * Runs one bind request in the background. Mode 1 binds and any other mode unbinds. errorCode
     * is written by the background step and read in onPostExecute; 0 means success.
     */
    final class BindCameraTask extends HikAsyncTask {
        private com.videogo.widget.WaitDialog loadingDialog;
        private int errorCode = 0;
        private int bindMode = 1;

        @Override
        protected final Object doInBackground(Object[] params) {
            return sendBindRequest((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The dialog shown in onPreExecute() is dismissed whatever the result.
            loadingDialog.dismiss();
            if (errorCode == 0) {
                if (bindMode == 1) {
                    DetectorBindCameraActivity.this.showToast(R.string.bind_camera_success);
                    // A newly bound camera is removed from the connectable list, so a later list
                    // display does not offer it again.
                    if (connectCameras != null && connectCameras.size() > 0) {
                        connectCameras.remove(selectedCamera);
                    }
                    // After a bind, the page shows the unbind state (4) when bound cameras came
                    // from the intent and more than one connectable camera is left; otherwise it
                    // shows the finished state (5).
                    if (bindCameras != null && connectCameras != null && connectCameras.size() > 1) {
                        showState(4, 0);
                    } else {
                        showState(5, 0);
                    }
                } else {
                    DetectorBindCameraActivity.this.showToast(R.string.unbind_camera_success);
                    // After an unbind the page no longer has a bound device, so both fields are
                    // cleared before a new camera is chosen.
                    deviceInfo = null;
                    deviceModel = null;
                    // Without a connectable list the page searches the server again; otherwise the
                    // unbound camera is put back at the front of the list.
                    if (connectCameras == null) {
                        new FetchCamerasTask().execute2(new Void[0]);
                    } else {
                        connectCameras.add(0, selectedCamera);
                        selectedCamera = null;
                        // A single remaining camera is selected and shown ready to bind (state 2);
                        // several cameras open the list state (3).
                        if (connectCameras.size() == 1) {
                            selectedCamera = connectCameras.get(0);
                            deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(selectedCamera.getDeviceSubSerial());
                            if (deviceInfo != null) {
                                deviceModel = deviceInfo.getDeviceModel();
                            }
                            showState(2, 0);
                        } else {
                            showState(3, 0);
                        }
                    }
                }
            } else {
                // Error codes 99997 and 106002 hand off to the login and hardware verification
                // screens; 99995 gets its own message; any other code is shown with the code
                // appended.
                switch (errorCode) {
                    case 99995:
                        if (bindMode == 1) {
                            DetectorBindCameraActivity.this.showToast(R.string.bind_camera_server_fail);
                        } else {
                            DetectorBindCameraActivity.this.showToast(R.string.unbind_camera_server_fail);
                        }
                        break;
                    case 99997:
                        ActivityUtils.routeToLogin(DetectorBindCameraActivity.this);
                        break;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(DetectorBindCameraActivity.this, null);
                        break;
                    default:
                        if (bindMode == 1) {
                            DetectorBindCameraActivity.this.showToastWithCount(R.string.bind_camera_fail, errorCode);
                        } else {
                            DetectorBindCameraActivity.this.showToastWithCount(R.string.unbind_camera_fail, errorCode);
                        }
                        break;
                }
            }
        }

        public BindCameraTask(int bindMode) {
            this.bindMode = bindMode;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the page stays blocked until onPostExecute
            // dismisses it.
            loadingDialog = new com.videogo.widget.WaitDialog(DetectorBindCameraActivity.this);
            loadingDialog.setCancelable(false);
            if (bindMode == 1) {
                loadingDialog.setMessage(getString(R.string.binding_camera));
            } else {
                loadingDialog.setMessage(getString(R.string.unbinding_camera));
            }
            loadingDialog.show();
        }

        private Void sendBindRequest(String... params) {
            // No network is recorded as 99991 and no request is sent; that code reaches the
            // default branch of the error switch.
            if (!ConnectionDetector.isNetworkAvailable(DetectorBindCameraActivity.this)) {
                errorCode = 99991;
            } else {
                DetectorBindDevice bindThread = new DetectorBindDevice();
                // The request carries the detector's getDeviceSerial() and getPeripheralId() values, the camera id from
                // params[0] and the bind mode.
                bindThread.setDeviceSerial(detectorInfo.getDeviceSerial());
                bindThread.setDetectorSerial(detectorInfo.getPeripheralId());
                bindThread.setBindCode(params[0]);
                bindThread.setBindType(bindMode);
                try {
                    com.videogo.restful.AbstractApiClient.getInstance().bindDetectorCamera(bindThread);
                } catch (VideoGoNetSDKException e) {
                    // An exception carrying code 99998 leaves errorCode at 0, so onPostExecute
                    // treats it the same as success.
                    if (e.getErrorCode() != 99998) {
                        errorCode = e.getErrorCode();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Asks the server for the cameras the detector can connect to. onPreExecute shows the
     * searching state, and onPostExecute replaces connectCameras only when the result is
     * non-empty.
     */
    private final class FetchCamerasTask extends HikAsyncTask {
        private int errorCode = 0;

        private FetchCamerasTask() {
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return getHandler();
        }

        @Override
        protected final void onPostExecute(Object param) {
            List<ConnectCameraItem> infos = (List<ConnectCameraItem>) param;
            super.onPostExecute(infos);
            // A null or empty result, whether from failure or from no cameras, goes to
            // SEARCH_FINISH_NO_CONNECT, which shows the refresh button only when errorCode is
            // non-zero.
            if (infos != null && infos.size() > 0) {
                connectCameras = infos;
                showState(SEARCH_FINISH_CONNECT, 0);
            } else {
                showState(SEARCH_FINISH_NO_CONNECT, errorCode);
            }
            // Error handling runs after the page has already switched state, so the toast or the
            // redirect to login or verification appears over the no-camera page.
            if (errorCode != 0) {
                switch (errorCode) {
                    case 99997:
                        ActivityUtils.routeToLogin(DetectorBindCameraActivity.this);
                        break;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(DetectorBindCameraActivity.this, null);
                        break;
                    default:
                        DetectorBindCameraActivity.this.showToastWithCount(R.string.search_connect_camera_fail, errorCode);
                        break;
                }

            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            showState(SEARCH_START, 0);
        }

        /**
         * Returns the server list, or null when there is no network (errorCode 99991) or the call
         * throws; a 99998 exception leaves errorCode at 0, so the page reports no camera without a
         * retry button.
         */
        private List<ConnectCameraItem> getHandler() {
            if (!ConnectionDetector.isNetworkAvailable(DetectorBindCameraActivity.this)) {
                errorCode = 99991;
            } else {
                try {
                    return com.videogo.restful.AbstractApiClient.getInstance().getConnectCameraList(detectorInfo.getDeviceSerial());
                } catch (VideoGoNetSDKException e) {
                    if (e.getErrorCode() != 99998) {
                        errorCode = e.getErrorCode();
                    }
                }
            }
            return null;
        }
    }
}
