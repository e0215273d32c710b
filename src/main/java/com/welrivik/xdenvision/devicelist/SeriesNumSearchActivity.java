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

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.SearchDeviceInfo;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Adds a device by its serial number: asks for the serial (or takes it from the scanned code),
 * searches it on the server, then adds it with its verify code. A device that is offline and can
 * join Wi-Fi goes on to the connection-mode page instead.
 */
public class SeriesNumSearchActivity extends RootActivity implements View.OnClickListener {

    /** Search gives up after this long; a later answer is dropped. */
    private static final long SEARCH_TIMEOUT = 30000L;

    private TitleBar titleBar;
    private TextView deviceNameText;
    private TextView resultText;
    private ProgressBar progressBar;
    private Button addButton;
    private Button retryButton;
    private EditText verifyCodeEdit;

    String serialNo;
    String password;
    private String deviceType;
    SearchDeviceInfo searchInfo;
    DeviceInfoEx camera;
    private SearchState searchState;
    private Timer searchTimer;

    /** Shared with the timeout task: cleared when the search gives up. */
    static final class SearchState {
        volatile boolean searching;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_camera_by_series_number_page);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.added_camera_txt);
        titleBar.addBackButton(new SeriesNumSearchBackClickListener(this));
        deviceNameText = (TextView) findViewById(R.id.tvDeviceName);
        resultText = (TextView) findViewById(R.id.txtResult);
        progressBar = (ProgressBar) findViewById(R.id.add_progress);
        addButton = (Button) findViewById(R.id.addBtn);
        retryButton = (Button) findViewById(R.id.btnRetry);
        addButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        addButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        // Type 1 comes from a scanned code with the serial, verify code and model; type 0 asks.
        if (extras != null && extras.getInt("type", 0) == 1) {
            serialNo = extras.getString("SerialNo");
            password = extras.getString("very_code");
            deviceType = extras.getString("device_type");
            startSearch();
        } else {
            showSerialInputDialog();
        }
    }

    private void showSerialInputDialog() {
        EditText serialEdit = new EditText(this);
        serialEdit.setId(R.id.area_edit);
        serialEdit.setHint(R.string.a_series_device_name);
        serialEdit.setSingleLine();
        new AlertDialog.Builder(this).setTitle(R.string.added_camera_txt).setView(serialEdit)
                .setPositiveButton(R.string.search, new SeriesNumSearchConfirmListener(this, serialEdit))
                .setNegativeButton(R.string.cancel, new SeriesNumDialogOkListener(this))
                .setOnCancelListener(new SeriesNumSearchCancelListener(this)).show();
    }

    /** True for a serial of 9 digits or letters, the form the device label carries. */
    boolean isValidSerialNo(String serial) {
        return !TextUtils.isEmpty(serial) && serial.trim().matches("[0-9A-Za-z]{9}");
    }

    /** Like isValidSerialNo, but tells the user what is wrong. */
    boolean checkSerialNoInput(String serial) {
        if (TextUtils.isEmpty(serial) || serial.trim().length() == 0) {
            showToast(R.string.query_camera_fail_not_exit);
            showSerialInputDialog();
            return false;
        }
        if (!isValidSerialNo(serial)) {
            showToast(R.string.query_camera_fail_not_exit);
            showSerialInputDialog();
            return false;
        }
        return true;
    }

    void startSearch() {
        serialNo = serialNo.trim();
        deviceNameText.setText(serialNo);
        resultText.setText(R.string.loading);
        progressBar.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        searchInfo = null;
        searchState = new SearchState();
        searchState.searching = true;
        stopTimer();
        searchTimer = new Timer();
        final SearchState state = searchState;
        final SeriesNumTimeoutTask timeoutTask = new SeriesNumTimeoutTask(state);
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || state != searchState || !state.searching) {
                            return;
                        }
                        timeoutTask.run();
                        showSearchFailed(getString(R.string.query_camera_fail));
                    }
                });
            }
        }, SEARCH_TIMEOUT);
        new SeriesNumSearchThread(this, serialNo).start();
    }

    /** Back from the search: without a found device there is nothing left on this page. */
    void cancelSearch() {
        if (searchState != null) {
            searchState.searching = false;
        }
        stopTimer();
        if (searchInfo == null) {
            finish();
        }
    }

    /** Retry and cancel of the failure dialog: search the same serial again, or ask for one. */
    static void retrySearch(SeriesNumSearchActivity activity) {
        if (TextUtils.isEmpty(activity.serialNo)) {
            activity.showSerialInputDialog();
        } else {
            activity.startSearch();
        }
    }

    private void stopTimer() {
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }
    }

    /**
     * Called from the worker threads. 1: the search found the device; 10: the device was added.
     */
    void showSearchResult(final int what) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (what == 1) {
                    if (searchState == null || !searchState.searching) {
                        return;
                    }
                    searchState.searching = false;
                    stopTimer();
                    onDeviceFound();
                } else if (what == 10) {
                    dismissDialog();
                    showToast(R.string.added_camera_success_txt);
                    // Time zone, time format and language of the new device; that page goes on to
                    // the main tabs (at once when the device has none of these settings).
                    Intent intent = new Intent(SeriesNumSearchActivity.this, DeviceTimeSetActivity.class);
                    intent.putExtra("device_id", serialNo);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void onDeviceFound() {
        progressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(searchInfo.getDeviceName())) {
            deviceNameText.setText(searchInfo.getDeviceName() + " (" + serialNo + ")");
        }
        if (searchInfo.getStatus() != 1 && searchInfo.getSupportWifi() == 1) {
            // Offline but able to join Wi-Fi: choose how to connect it first.
            resultText.setText(R.string.query_camera_fail_not_online);
            Intent intent = new Intent(this, ChooseDeviceModeActivity.class);
            intent.putExtra("SerialNo", serialNo);
            intent.putExtra("very_code", password);
            intent.putExtra("device_type", deviceType != null ? deviceType : searchInfo.getModel());
            startActivity(intent);
            return;
        }
        resultText.setText(R.string.add_device_bind_to_your_account);
        addButton.setVisibility(View.VISIBLE);
    }

    /** Called from the search thread when the search failed. */
    void showError(final int what, final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || searchState == null || !searchState.searching) {
                    return;
                }
                searchState.searching = false;
                String message = getString(R.string.query_camera_fail) + " (" + errorCode + ")";
                showSearchFailed(message);
                new AlertDialog.Builder(SeriesNumSearchActivity.this).setMessage(message)
                        .setPositiveButton(R.string.input_retry, new SeriesNumRetryClickListener(SeriesNumSearchActivity.this))
                        .setNegativeButton(R.string.cancel, new SeriesNumCancelClickListener(SeriesNumSearchActivity.this))
                        .show();
            }
        });
    }

    /** Ends a failed search: the spinner stops and the retry button shows with the message. */
    private void showSearchFailed(String message) {
        stopTimer();
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        resultText.setText(message);
    }

    /** Called from the add thread when adding failed. */
    void showAddError(final int what, final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                addButton.setEnabled(true);
                if (errorCode == 120010 || errorCode == 102011) {
                    // Wrong verify code: ask it again.
                    password = null;
                }
                showToastWithCount(R.string.add_camera_fail_server_exception, errorCode);
            }
        });
    }

    void showInvalidSerial() {
        showToast(R.string.query_camera_fail_not_exit);
    }

    /** Asks for the verify code printed on the device, unless the scanned code carried it. */
    private void askVerifyCode() {
        verifyCodeEdit = new EditText(this);
        verifyCodeEdit.setId(R.id.verify_code_et);
        verifyCodeEdit.setHint(R.string.added_camera_verycode_fail_title_txt);
        verifyCodeEdit.setSingleLine();
        new AlertDialog.Builder(this).setTitle(R.string.added_camera_verycode_fail_title_txt).setView(verifyCodeEdit)
                .setPositiveButton(R.string.confirm, new SeriesNumDialogClickListener(this, serialNo))
                .setNegativeButton(R.string.cancel, null)
                .setOnCancelListener(new SeriesNumDialogCancelListener(this)).show();
    }

    void addCamera() {
        if (verifyCodeEdit != null) {
            password = verifyCodeEdit.getText().toString().trim();
        }
        addButton.setEnabled(false);
        showLoadingDialog(R.string.add_device_registering_to_server);
        new SeriesNumCameraAddThread(this).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:
                if (TextUtils.isEmpty(password)) {
                    askVerifyCode();
                } else {
                    addCamera();
                }
                break;
            case R.id.btnRetry:
                retrySearch(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchState != null) {
            searchState.searching = false;
        }
        stopTimer();
    }
}
