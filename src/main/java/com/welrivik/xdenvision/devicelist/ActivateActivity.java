/*
 * Runs the activation step for one device, identified by a serial number passed in the launch
 * intent, and reports success to the caller through the activity result. The user enters a
 * password; a weak one is rejected with a toast, otherwise a background task calls SadpManager's
 * activateDevice for up to three attempts while a loading dialog is shown. On success the activity
 * sets RESULT_ACTIVATED and finishes; on failure it offers a retry dialog. Pressing back asks for
 * confirmation instead of leaving at once.
 */
package com.welrivik.xdenvision.devicelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.videogo.common.HikAsyncTask;
import com.videogo.main.RootActivity;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class ActivateActivity extends RootActivity implements View.OnClickListener {

    public static int STATE_ACTIVATING = 1;
    /**
     * Result code passed to setResult when activation succeeds; the caller receives it for request
     * code 2 set in launch.
     */
    public static int RESULT_ACTIVATED = 2;
    public static int STATE_RETRY = 3;

    Button activateButton;
    private EditText passwordInput;

    private String serialNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activate);

        // The key must match the one written in launch, or serialNo stays null.
        serialNo = getIntent().getStringExtra("serisNo");
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        mTitleBar.setTitle(R.string.add_device_activating_device);
        mTitleBar.addBackButton(new ActivateBackClickListener(this));

        activateButton = (Button) findViewById(R.id.activateBtn);
        passwordInput = (EditText) findViewById(R.id.passwordETV);

        activateButton.setEnabled(false);

        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activateBtn:
                activateDevice();
                break;
            default:
                break;
        }
    }

    final void activateDevice() {
        // The strength check runs on the UI thread before any task is created, so a weak password
        // never reaches the device.
        if (SadpManager.getInstance().isWeakPassword(passwordInput.getText().toString())) {
            Utils.showToast(ActivateActivity.this, R.string.add_device_activating_password_tip);
        } else {
            ActivateDeviceTask mActivateDeviceTask = new ActivateDeviceTask();
            String password = passwordInput.getText().toString();
            // The serial and password travel as a String array; doInBackground casts params back
            // to String[] and reads index 0 then 1.
            mActivateDeviceTask.execute2(new String[]{serialNo, password});
        }
    }

    final class ActivateDeviceTask extends HikAsyncTask {

        private int errorCode;
        private String serialNo;
        private String password;
        /**
         * Shared between doInBackground and onPostExecute; 1 marks success and is what
         * onPostExecute tests, not the returned object.
         */
        private int result = 0;
        private int maxRetries = 3;
        private String errorName="";

        @Override
        protected final Object doInBackground(Object[] params) {
            String[] args = (String[]) params;
            serialNo = args[0];
            password = args[1];
            boolean isOk = false;

            // With maxRetries 3 the device is tried at i=0, 1 and 2, stopping early as soon as one
            // attempt succeeds.
            for (int i = 0; i < maxRetries; i++) {
                // Returning null when the activity is closing makes onPostExecute skip both
                // finishing and the retry dialog.
                if (ActivateActivity.this.isFinishing()) {
                    return null;
                }

                LogUtil.errorLog("ActivateManager", "doInBackground aaa i=" + i);
                result = SadpManager.getInstance().activateDevice(serialNo, password);
                // The error name and code are read right after the call so they describe this
                // attempt.
                errorName=SadpManager.getInstance().getLastErrorName();
                errorCode = SadpManager.getInstance().getLastError();
                LogUtil.errorLog("ActivateManager", "doInBackground aaa i="+i+"activateErrorName="+errorName+",activateErrorCode = "+ errorCode);
                if (result == 1) {
                    return true;
                } else if (errorCode == 2021) {
                    // 2021 means the device is already activated
                    result = 1;
                    return true;
                } else {
                    isOk = false;
                }
            }
            // After every attempt fails this is a non-null false, which leads onPostExecute to
            // show the retry dialog.
            return isOk;
        }

        @Override
        protected final void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The loading dialog opened in onPreExecute is closed first, whatever the outcome.
            ActivateActivity.this.dismissDialog();
            if (result == 1) {
                setResult(RESULT_ACTIVATED);
                ActivateActivity.this.finish();
            } else if (o != null) {

                AlertDialog alertDialog = new AlertDialog.Builder(
                        ActivateActivity.this)
                        .setMessage(R.string.add_device_retry_activation)
                        .setPositiveButton(R.string.retry, new ActivateRetryListener(ActivateActivity.this))
                        .setNegativeButton(R.string.cancel, new ActivateDismissListener(ActivateActivity.this))
                        .create();
                alertDialog.show();
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            ActivateActivity.this.showLoadingDialog(R.string.add_device_activating_process);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the exit button's listener receives this
        // activity, and cancel keeps the screen open.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.add_device_activation_cancel_tip)
                .setPositiveButton(R.string.update_exit, new ActivateFinishListener(this))
                .setNegativeButton(R.string.cancel, new ActivateNoOpListener(this)).create();
        alertDialog.show();
    }

    public static void launch(Activity from, String serisNo) {
        Intent activateIntent = new Intent(from, ActivateActivity.class);
        activateIntent.putExtra("serisNo", serisNo);
        // Request code 2 lets the launching activity match the result that carries
        // RESULT_ACTIVATED.
        from.startActivityForResult(activateIntent, 2);
    }
}
