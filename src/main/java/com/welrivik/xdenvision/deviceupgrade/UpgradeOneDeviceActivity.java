/*
 * Shows the firmware version and upgrade state of the one device named by the deviceID intent
 * extra, and drives that device's upgrade. onCreate builds the views, reads the storage and
 * network state and, when online, calls startUpgrade, which shows a wait dialog and starts a
 * DeviceLoginThread. Background threads report through handler, an UpgradeActivityHandler, using
 * message codes. refreshUpgradeStatus turns the device's status, progress and error code into one
 * of three panels: progress, failure, or the one-key upgrade button. Dialog buttons are the small
 * listener classes, and error 400021 goes through DeviceInputPwdListActivity before the upgrade
 * restarts in onActivityResult.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.VersionItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;

import java.util.Timer;
import java.util.TimerTask;

public class UpgradeOneDeviceActivity extends RootActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private Context context;
    private AlertDialog dialog;
    /**
     * True when external storage is in any state other than mounted. It is set in onCreate and
     * checked before any upgrade confirmation is shown.
     */
    boolean unmounted;
    DeviceInfoEx device = null;
    /**
     * Taken from the deviceInfo extra (false when absent) and forced true by the retry button.
     * requestPasswordIfNeeded opens the password screen only while this is true.
     */
    boolean hasDeviceInfo = false;
    /**
     * Version offered as the newest. While it is null, refreshUpgradeStatus neither fills in the
     * newest-version text nor forces the up-to-date state.
     */
    VersionItem newVersion = null;
    private TextView deviceNameTv = null;
    private TextView currentVersionTv = null;
    private TextView newestVersionTv = null;
    private TextView upgradeContentTv = null;
    private RelativeLayout oneKeyUpgradeLayout = null;
    private Button oneKeyUpgradeBtn = null;
    private LinearLayout upgradeStatusLayout = null;
    private ProgressBar progressBar = null;
    private TextView upgradeStatusTv = null;
    private LinearLayout upgradeFailLayout = null;
    private TextView upgradeFailTv = null;
    private ImageButton retryBtn = null;
    /**
     * Value from ConnectionDetector. -1 means offline and triggers the offline dialog. Only the
     * value 3 lets a device that is not new pass isUpgradeAllowed.
     */
    int networkType = -1;
    WaitDialog loadingDialog = null;
    Thread upgradeThread = null;
    /**
     * Volatile, so a write made on one thread is seen by the others. startUpgrade sets it and
     * onDestroy clears it, and while it is true onStart leaves the panels unchanged.
     */
    volatile boolean upgrading = false;
    private BroadcastReceiver mediaReceiver = null;
    private com.videogo.restful.AbstractApiClient sdkApi = null;
    com.videogo.deviceupgrade.UpgradeManager upgradeManager = null;
    private Timer progressTimer = null;
    private TimerTask progressTimerTask = null;
    /**
     * Set when the password screen returns, so the same retry does not reopen it. Each retry click
     * clears it again.
     */
    private boolean passwordInputDone = false;
    com.videogo.util.LocalInfo configManager = null;

    /**
     * Receives the message codes posted through sendMessage and by UpgradeTask.
     */
    final Handler handler = new UpgradeActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When no device matches the id, a toast is shown and the activity finishes. The return
        // keeps the code below from using a null device.
        if (intent != null) {
            String id = intent.getStringExtra("deviceID");
            device = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(id);
            if (device == null) {
                showToast(R.string.upgrade_device_not_found);
                finish();
                return;
            }
            hasDeviceInfo = intent.getBooleanExtra("deviceInfo", false);
        }
        context = this;

        setContentView(R.layout.upgrade_one_device_page);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        deviceNameTv = (TextView) findViewById(R.id.device_name_tv);
        currentVersionTv = (TextView) findViewById(R.id.device_current_version_tv);
        deviceNameTv.setText(device.getName());
        currentVersionTv.setText(device.getVersion());
        newestVersionTv = (TextView) findViewById(R.id.device_newest_version_tv);
        upgradeContentTv = (TextView) findViewById(R.id.device_upgrade_content_tv);
        oneKeyUpgradeLayout = (RelativeLayout) findViewById(R.id.one_key_upgrade_ly);
        oneKeyUpgradeBtn = (Button) findViewById(R.id.one_key_upgrade_btn);
        upgradeStatusLayout = (LinearLayout) findViewById(R.id.one_upgrade_status_rl);
        progressBar = (ProgressBar) findViewById(R.id.one_progressbar);
        upgradeStatusTv = (TextView) findViewById(R.id.one_upgrade_status_progress_tv);
        upgradeFailLayout = (LinearLayout) findViewById(R.id.device_upgrade_fail_ly);
        upgradeFailTv = (TextView) findViewById(R.id.device_upgrade_fail_tv);
        retryBtn = (ImageButton) findViewById(R.id.upgrade_retry_btn);

        // The wait dialog cannot be cancelled by the user, so it stays until code dismisses it.
        loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(false);

        titleBar.setTitle(R.string.detail_version);
        titleBar.addBackButton(new BackClickListener(this));
        oneKeyUpgradeBtn.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
        mediaReceiver = new MediaStateReceiver(this);

        configManager = com.videogo.util.LocalInfo.getInstance();

        sdkApi = com.videogo.restful.AbstractApiClient.getInstance();
        upgradeManager = com.videogo.deviceupgrade.UpgradeManager.getInstance(getApplication());
        // Compares with the literal state string, so every state other than mounted, including
        // shared or read-only, counts as unmounted.
        unmounted = !Environment.getExternalStorageState().equals("mounted");
        LogUtil.infoLog("UpgradeOneDeviceActivity", "onCreate mUnmounted:" + unmounted);
        networkType = ConnectionDetector.getConnectionType(context);
        // Offline at launch: the offline dialog is shown and no upgrade starts. Its retry button
        // calls startUpgrade once networkType is no longer -1.
        if (networkType == -1) {
            showConfirmDialog(R.string.offline_warn_text, null);
            return;
        }
        startUpgrade();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered here and unregistered in onStop, so it is active only between
        // onStart and onStop.
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaFilter.addDataScheme("file");
        mediaFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mediaFilter.setPriority(1000);
        registerReceiver(mediaReceiver, mediaFilter);
        // While an upgrade request is in flight the panels are left alone; otherwise they are
        // rebuilt from the device's current state.
        if (!upgrading) {
            refreshUpgradeStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debugLog("UpgradeOneDeviceActivity", "onDestroy");
        // Abort path. If dismissing the wait dialog throws because its window is already gone, the
        // reference is dropped so startUpgrade or UpgradeNowClickListener builds a new one.
        if (upgradeThread != null) {
            LogUtil.infoLog("UpgradeOneDeviceActivity", "abortLoadingUpgrade start");
            upgrading = false;
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadingDialog = null;
            }
            upgradeThread = null;
            handler.removeMessages(0);
            LogUtil.infoLog("UpgradeOneDeviceActivity", "abortLoadingUpgrade done");
        }
        // Stops the periodic status task so it does not run after the activity is destroyed.
        cancelTimers();
        handler.removeMessages(0);
        // A DeviceRefreshThread starts only when the device's upgrade status is exactly -1 or 3. A
        // null device or any other status, for example 0, returns here.
        if (device == null || device.getUpgradeStatus() != -1 && device.getUpgradeStatus() != 3) {
            return;
        }
        new DeviceRefreshThread(this).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(mediaReceiver);
    }

    /**
     * Shows only the progress panel, with the given percent and status text, and restarts the
     * status timer. Any earlier timer is cancelled, then UpgradeStatusTimerTask first runs after
     * 10 seconds and repeats every 6 seconds.
     */
    private void showUpgradeProgress(int progress, int statusRes) {
        upgradeFailLayout.setVisibility(View.GONE);
        oneKeyUpgradeLayout.setVisibility(View.GONE);
        upgradeStatusLayout.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        upgradeStatusTv.setText(statusRes);
        cancelTimers();
        progressTimer = new Timer();
        progressTimerTask = new UpgradeStatusTimerTask(this);
        progressTimer.schedule(progressTimerTask, 10000L, 6000L);
    }

    /**
     * Shows only the failure panel. The retry button is hidden for error 400020 and shown for any
     * other code. Status 6 uses upgrade_status_error. Other statuses take their text from
     * DeviceUpgradeUtils, with the code appended when it maps to the fallback: code 12345 shows
     * the device_upgrade_fail_desc text followed by 12345. Timers stop because no progress is
     * pending.
     */
    void showUpgradeFailed() {
        upgradeStatusLayout.setVisibility(View.GONE);
        oneKeyUpgradeLayout.setVisibility(View.GONE);
        upgradeFailLayout.setVisibility(View.VISIBLE);
        if (device.getUpgradeErrorCode() == 400020) {
            retryBtn.setVisibility(View.GONE);
        } else {
            retryBtn.setVisibility(View.VISIBLE);
        }
        if (device.getUpgradeStatus() == 6) {
            upgradeFailTv.setText(R.string.upgrade_status_error);
        } else {
            int resId = DeviceUpgradeUtils.getErrorStringRes(device.getUpgradeErrorCode());
            if (resId == R.string.device_upgrade_fail_desc) {
                String value = getString(resId) + device.getUpgradeErrorCode();
                upgradeFailTv.setText(value);
            } else {
                upgradeFailTv.setText(resId);
            }
        }
        upgradeFailTv.setTextColor(getResources().getColor(R.color.upgrade_red));
        cancelTimers();
    }

    /**
     * When the device version equals newVersion's version, ignoring case, the status is forced to
     * 2. The screen then shows the up-to-date message in gray with no retry button. For any other
     * status, the newest version and its HTML description are filled in first, and the switch
     * picks the panel.
     */
    final void refreshUpgradeStatus() {
        int status = device.getUpgradeStatus();
        int progress = device.getUpgradeProgress();
        if (newVersion != null && device.getVersion().equalsIgnoreCase(newVersion.getVersion())) {
            status = 2;
        }
        if (status != 2) {
            String updateDesc;
            if (newVersion != null) {
                newestVersionTv.setText(newVersion.getVersion());
                updateDesc = newVersion.getDesc();
                if (updateDesc != null && !updateDesc.isEmpty()) {
                    upgradeContentTv.setText(Html.fromHtml(updateDesc));
                    upgradeContentTv.setVisibility(View.VISIBLE);
                }
            }
            switch (status) {
                case 0:
                    // When device.isNewDevice() is false, progress is shown on the upper half of the bar,
                    // so 40 becomes 70. Downloading (status 5) uses the lower half, so 40 becomes
                    // 20.
                    showUpgradeProgress(!device.isNewDevice() ? (progress / 2) + 50 : progress, R.string.upgrade_status_upgrading);
                    return;
                case 1:
                    // Rebooting uses the same scaling as status 0. A device that is not new at
                    // progress 40 shows 70.
                    showUpgradeProgress(!device.isNewDevice() ? (progress / 2) + 50 : progress, R.string.upgrade_status_rebooting);
                    return;
                case 4:
                    // Waiting always shows 0, whatever progress is stored.
                    showUpgradeProgress(0, R.string.upgrade_status_waiting);
                    return;
                case 5:
                    // Integer halving maps downloads to 0–50 for every device, so progress 60
                    // shows 30 and 99 shows 49.
                    showUpgradeProgress(progress / 2, R.string.upgrade_status_downloading);
                    return;
                case 3:
                case 6:
                    showUpgradeFailed();
                    return;
                default:
                    // An unknown status with a nonzero error code still counts as failed; only
                    // code 0 shows the one-key upgrade button.
                    if (device.getUpgradeErrorCode() != 0) {
                        showUpgradeFailed();
                        return;
                    }
                    upgradeStatusLayout.setVisibility(View.GONE);
                    upgradeFailLayout.setVisibility(View.GONE);
                    oneKeyUpgradeLayout.setVisibility(View.VISIBLE);
                    cancelTimers();
                    return;
            }
        } else {
            currentVersionTv.setText(device.getVersion());
            newestVersionTv.setText(R.string.device_no_newest_version);
            upgradeContentTv.setVisibility(View.GONE);
            upgradeStatusLayout.setVisibility(View.GONE);
            oneKeyUpgradeLayout.setVisibility(View.GONE);
            upgradeFailLayout.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.GONE);
            upgradeFailTv.setText(R.string.device_upgrade_newest_version);
            upgradeFailTv.setTextColor(getResources().getColor(R.color.gray_text));
            cancelTimers();
        }
    }

    /**
     * The retry button may first open the password screen for error 400021. For error 400010 it
     * restarts the login flow directly, or shows the offline dialog when networkType is -1. The
     * one-key button and every other retry fall through to the shared checks below, which end in
     * the upgrade-now confirmation dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_key_upgrade_btn:
                break;
            case R.id.upgrade_retry_btn:
                // Each retry allows the password screen again and behaves as if device info had
                // been passed.
                passwordInputDone = false;
                hasDeviceInfo = true;
                if (requestPasswordIfNeeded()) {
                    return;
                }
                if (device.getUpgradeErrorCode() == 400010) {
                    if (networkType == -1) {
                        showConfirmDialog(R.string.offline_warn_text, null);
                        return;
                    } else {
                        startUpgrade();
                        return;
                    }
                }
                // any other failure retries the upgrade itself
                break;
            default:
                return;
        }
        // Checks run in this order: storage, then network policy, then the confirmation text
        // chosen by device.isNewDevice().
        if (unmounted) {
            showToast(R.string.images_manager_no_SDCard);
        } else if (!isUpgradeAllowed()) {
            if (networkType != -1) {
                showToast(R.string.device_upgrade_restrict);
            } else {
                showToast(R.string.offline_warn_text);
            }
        } else if (!device.isNewDevice()) {
            showConfirmDialog(0, getString(R.string.device_upgrade_ask_old));
        } else {
            showConfirmDialog(0, getString(R.string.device_upgrade_ask_new));
        }
    }

    /**
     * With device.isNewDevice(), any connection is allowed. Otherwise network type must be exactly 3.
     */
    final boolean isUpgradeAllowed() {
        // Trace: a device that is not new with networkType 1 gives false, the same device with 3
        // gives true, a new device with 1 gives true, and any device with -1 gives false.
        return (device.isNewDevice() && networkType != -1) || networkType == 3;
    }

    /**
     * Replaces any open dialog with a non-cancelable one. A nonzero msgId gives the offline style,
     * with Cancel exiting through ExitClickListener and Retry through RetryClickListener. msgId 0
     * with a message gives the upgrade-now confirmation, with Cancel dismissing and the upgrade
     * button running UpgradeNowClickListener.
     */
    void showConfirmDialog(int msgId, String message) {
        dismissDialog2();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.upgrade_one_fail_dialog, null, true);
        // With setCancelable(false) the dialog ignores back on its own. This listener on the
        // layout dismisses the dialog and finishes the activity when back goes down.
        layout.findViewById(R.id.upgrade_certain_dailog_ly).setOnKeyListener(new BackKeyListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setCancelable(false);
        TextView statusTv = (TextView) layout.findViewById(R.id.status_tv);
        if (msgId != 0) {
            statusTv.setText(msgId);
            builder.setPositiveButton(R.string.cancel, new ExitClickListener(this));
            builder.setNegativeButton(R.string.retry, new RetryClickListener(this));
        } else if (message != null) {
            builder.setTitle(R.string.upgrade_now_title);
            statusTv.setText(message);
            builder.setPositiveButton(R.string.cancel, new DismissClickListener(this));
            builder.setNegativeButton(R.string.upgrade_now, new UpgradeNowClickListener(this));
        }
        // Showing a dialog on an activity whose window is gone throws BadTokenException. That case
        // is caught, and the dialog field keeps the null set by dismissDialog2.
        if (!this.isFinishing()) {
            try {
                this.dialog = builder.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the current dialog only when it is showing, has a window and the activity is not
     * finishing. Any exception is caught, and the field is cleared afterwards, so a second call
     * does nothing.
     */
    final void dismissDialog2() {
        try {
            if (this.dialog != null && this.dialog.isShowing() && this.dialog.getWindow() != null && !this.isFinishing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog = null;
    }

    final void startUpgrade() {
        // Set before anything else, so onStart does not redraw the panels while the request runs.
        upgrading = true;
        dismissDialog2();
        // loadingDialog is rebuilt here if onDestroy dropped it after a failed dismiss.
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!this.isFinishing()) {
            loadingDialog.show();
        }
        // The reference is kept so onDestroy can tell that an upgrade thread was started.
        upgradeThread = new DeviceLoginThread(this);
        upgradeThread.start();
    }

    /** Posts a result to the handler: 100 check done (arg1 error code), 102 refresh, 103 refresh and stop. */
    final void sendMessage(int what, int arg1) {
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        handler.sendMessage(msg);
    }

    /** Hides the progress panel. */
    final void hideUpgradeStatus() {
        upgradeStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Cancels and clears both the timer and its task. With both already null it does nothing, so
     * callers use it before rescheduling or when leaving the progress panel.
     */
    final void cancelTimers() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }

    /**
     * Returns true only when it has launched DeviceInputPwdListActivity. That needs hasDeviceInfo
     * set, no password entered yet for this retry, and last error code 400021. The screen receives
     * the device serial and deviceInfo=true, and its result arrives at onActivityResult with
     * request code 1.
     */
    final boolean requestPasswordIfNeeded() {
        if (!hasDeviceInfo || passwordInputDone) {
            return false;
        }
        if (device.getUpgradeErrorCode() != 400021) {
            return false;
        }
        Intent intent = new Intent(this, DeviceInputPwdListActivity.class);
        intent.putExtra("inputPwdSerials", device.getDeviceSerial());
        intent.putExtra("deviceInfo", true);
        startActivityForResult(intent, 1);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Any return from request 1, whatever the resultCode, counts as the password being
                // entered. The upgrade then restarts, or the offline dialog shows when networkType
                // is -1.
                passwordInputDone = true;
                if (networkType == -1) {
                    showConfirmDialog(R.string.offline_warn_text, null);
                    return;
                }
                startUpgrade();
                return;
            default:
                return;
        }
    }

    /**
     * When checkApk is set or the status is one of those listed, device info is refreshed and
     * device.isOnline() is returned. A network error from the refresh is logged and the check runs on
     * the existing data.
     */
    boolean prepareUpgrade(boolean checkApk) {
        // New devices also have their upgrade files checked against newVersion in
        // DeviceUpgradeService.downloadDir. Status 5 triggers a refresh only for devices that are
        // not new. Trace: a new device with status 5 and checkApk false returns false without any
        // network call.
        boolean isFileValid = false;
        int upgradeStatus = device.getUpgradeStatus();
        if (device.isNewDevice()) {
            if (checkApk || upgradeStatus == 0 || upgradeStatus == 1 || upgradeStatus == 6 || upgradeStatus == 4) {
                try {
                    sdkApi.fetchDeviceStatus(device);
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                }
                com.videogo.deviceupgrade.UpgradeManager.checkUpgradeFiles(this.device, this.newVersion, checkApk, DeviceUpgradeService.downloadDir);
                if (device.isOnline()) {
                    isFileValid = true;
                }
            }
        } else if (checkApk || upgradeStatus == 0 || upgradeStatus == 1 || upgradeStatus == 6 || upgradeStatus == 4 || upgradeStatus == 5) {
            try {
                sdkApi.fetchDeviceStatus(device);
            } catch (VideoGoNetSDKException e2) {
                e2.printStackTrace();
            }
            if (device.isOnline()) {
                isFileValid = true;
            }
        }
        if (isFileValid) {
            return true;
        }
        return false;
    }
}
