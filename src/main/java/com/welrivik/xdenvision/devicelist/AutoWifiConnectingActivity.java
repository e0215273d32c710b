package com.welrivik.xdenvision.devicelist;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.SearchDeviceInfo;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

/**
 * Connecting page of the add-device flow. With Wi-Fi it first looks for the device on the LAN
 * (SADP), then sends the Wi-Fi settings to it (one-step config) and waits for it to register on
 * the server; with a cable it only waits for the registration. Then it adds the device to the
 * account and opens the success page. A device that is not activated goes to the activation page
 * first.
 */
public class AutoWifiConnectingActivity extends RootActivity implements View.OnClickListener {

    /** Server queries in count mode of SerialSearchThread. */
    static final int SEARCH_COUNT = 3;
    /** Add attempts of AutoWifiAddCameraThread. */
    static final int RETRY_COUNT = 3;

    private static final int STEP_CONNECTING_WIFI = 100;
    private static final int STEP_REGISTERING = 101;
    private static final int STEP_REGISTERED = 102;
    private static final int STEP_ADDED = 103;

    private static final int FAIL_WIFI = 1000;

    /** How long the LAN inquiry runs, and its resend interval. */
    private static final long INQUIRY_TIME = 10000L;
    private static final long INQUIRY_INTERVAL = 2000L;
    /** How long the device may take to show up on the server. */
    private static final long SEARCH_TIMEOUT = 60000L;

    private TitleBar titleBar;
    private TextView statusText;
    private TextView tipText;
    private ProgressBar progressBar;
    private Button retryButton;
    private Button cancelButton;

    String serialNo;
    String password;
    private String deviceType;
    String wifiSsid;
    String wifiPassword;
    private boolean supportWifi;
    /** True when the Wi-Fi settings must not be remembered. */
    boolean skipWifiSave;

    SearchDeviceInfo searchInfo;
    DeviceInfoEx camera;
    int errorCode;
    String errorMsg;
    String failureDetail;

    OneStepWifiConfigurationManager wifiConfigManager;
    String gatewayIp;
    long startTimeMillis;
    long costEndTime;

    private InquiryCountdownTimer inquiryTimer;
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wifi_connecting);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.add_device_connecting_net);
        titleBar.addBackButton(new BackClickListener(this));
        statusText = (TextView) findViewById(R.id.tvStatus);
        tipText = (TextView) findViewById(R.id.tvTip);
        progressBar = (ProgressBar) findViewById(R.id.add_progress);
        retryButton = (Button) findViewById(R.id.btnRetry);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        retryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        Intent intent = getIntent();
        serialNo = intent.getStringExtra("SerialNo");
        password = intent.getStringExtra("very_code");
        deviceType = intent.getStringExtra("device_type");
        wifiSsid = intent.getStringExtra("wifi_ssid");
        wifiPassword = intent.getStringExtra("wifi_password");
        supportWifi = intent.getBooleanExtra("support_Wifi", false);
        skipWifiSave = !supportWifi;

        start();
    }

    private void start() {
        startTimeMillis = System.currentTimeMillis();
        errorCode = 0;
        failureDetail = null;
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (supportWifi) {
            changeStep(STEP_CONNECTING_WIFI);
            SadpManager.getInstance().setListener(new SadpManager.SadpListener() {
                @Override
                public void onDeviceFound(String serial, boolean needsActiv) {
                    if (serial == null || !serial.endsWith(serialNo)) {
                        return;
                    }
                    SadpManager.getInstance().setListener(null);
                    if (inquiryTimer != null) {
                        inquiryTimer.cancel();
                    }
                    // Found on the LAN: an activated device goes on to the server step, a new one
                    // gets its admin password first.
                    runOnUiThread(new RetryOrActivateTask(AutoWifiConnectingActivity.this, !needsActiv, serial));
                }
            });
            SadpManager.getInstance().startSearch();
            inquiryTimer = new InquiryCountdownTimer(this, INQUIRY_TIME, INQUIRY_INTERVAL);
            inquiryTimer.start();
        } else {
            changeStep(STEP_REGISTERING);
        }
    }

    /** Moves the page to a step of the flow. */
    void changeStep(int newStep) {
        if (isFinishing()) {
            return;
        }
        step = newStep;
        switch (newStep) {
            case STEP_CONNECTING_WIFI:
                statusText.setText(R.string.add_device_connecting_wifi);
                tipText.setText(wifiSsid);
                break;
            case STEP_REGISTERING:
                showSearchingDialog();
                startSerialSearch(new DeviceInfoSuccessTask(this), new DeviceInfoTimeoutTask(this));
                break;
            case STEP_REGISTERED:
                if (TextUtils.isEmpty(password)) {
                    askPassword();
                } else {
                    startAddCamera();
                }
                break;
            case STEP_ADDED:
                progressBar.setVisibility(View.GONE);
                statusText.setText(R.string.add_device_adding_succeed);
                Intent intent = new Intent(this, AutoWifiSuccessActivity.class);
                intent.putExtra("SerialNo", serialNo);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    void showSearchingDialog() {
        statusText.setText(R.string.add_device_registering_to_server);
        tipText.setText(serialNo);
    }

    /** Sends the Wi-Fi settings to the device off the UI thread. */
    void startWifiConfig() {
        new Thread(new WifiConfigRunnable(this)).start();
    }

    /** Waits for the device on the server; the callbacks run on the UI thread. */
    void startSerialSearch(Runnable onFound, Runnable onTimeout) {
        new SerialSearchThread(this, SEARCH_TIMEOUT, onFound, onTimeout).start();
    }

    /** A step failed: 1000 the Wi-Fi connection, 1001 the registration on the server. */
    void showStepFailed(int code, String detail) {
        if (isFinishing()) {
            return;
        }
        stopWifiConfig();
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        statusText.setText(code == FAIL_WIFI ? R.string.add_device_connecting_wifi_failed
                : R.string.add_device_registering_to_server_failed);
        String tip = errorCode != 0 ? String.valueOf(errorCode) : "";
        if (!TextUtils.isEmpty(detail)) {
            tip = detail;
        }
        tipText.setText(tip);
    }

    /** Adding failed after the last attempt; called from the add thread. */
    void showAddFailed(final int code, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                statusText.setText(R.string.add_device_bind_to_your_account_failed);
                tipText.setText(TextUtils.isEmpty(message) ? String.valueOf(code) : message + " (" + code + ")");
                if (code == 120010 || code == 102011) {
                    // Wrong verify code: ask it again.
                    password = null;
                    showToast(R.string.add_device_wrong_verification_code);
                }
            }
        });
    }

    /** Called from the add thread once the device is on the account. */
    void onCameraAdded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeStep(STEP_ADDED);
            }
        });
    }

    boolean isValidPassword(String pwd) {
        if (TextUtils.isEmpty(pwd) || pwd.trim().length() == 0) {
            showToast(R.string.login_verify_code_is_null);
            return false;
        }
        return true;
    }

    private void askPassword() {
        EditText editText = new EditText(this);
        editText.setId(R.id.verify_code_et);
        editText.setHint(R.string.added_camera_verycode_fail_title_txt);
        editText.setSingleLine();
        new AlertDialog.Builder(this).setTitle(R.string.added_camera_verycode_fail_title_txt).setView(editText)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new WifiPasswordConfirmListener(this, editText))
                .setNegativeButton(R.string.cancel, new ConnectingExitListener(this, editText)).show();
    }

    void startAddCamera() {
        statusText.setText(R.string.add_device_bind_to_your_account);
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        new AutoWifiAddCameraThread(this).start();
    }

    private void stopWifiConfig() {
        if (inquiryTimer != null) {
            inquiryTimer.cancel();
            inquiryTimer = null;
        }
        SadpManager.getInstance().setListener(null);
        if (wifiConfigManager != null) {
            wifiConfigManager.stopConfig();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == ActivateActivity.RESULT_ACTIVATED) {
                changeStep(STEP_REGISTERING);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRetry:
                if (searchInfo != null && step == STEP_REGISTERED) {
                    changeStep(STEP_REGISTERED);
                } else {
                    start();
                }
                break;
            case R.id.btnCancel:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage(R.string.add_device_activation_cancel_tip)
                .setPositiveButton(R.string.confirm, new DismissAndFinishListener2(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener2(this)).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopWifiConfig();
    }
}
