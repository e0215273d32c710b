/*
 * Asks for the device's current safe-mode password and checks it locally against the encrypted
 * password held in the device info. A match opens SetNewSafeModeActivity for a result, passing the
 * device id and the typed password. A RESULT_OK from that screen finishes this one as well. A
 * mismatch records a stat, shows an error toast and clears the field. The next button starts out
 * non-clickable, and CheckOldSafeModeTextWatcher is attached to the password field.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

public class CheckOldSafeModeActivity extends RootActivity implements View.OnClickListener {
    private Button cancelButton;
    Button nextButton;
    private EditText passwordInput;
    private DeviceInfoEx deviceInfo;
    private String deviceId;

    public CheckOldSafeModeActivity() {
        deviceId = null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.device_check_old_safe_mode);
        ((CustomApplication)getApplication()).addSingleActivity(getLocalClassName(), this);
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            deviceId = bundle1.getString("com.videogo.EXTRA_DEVICE_ID");
        }
        deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceId);
        if (deviceInfo == null) {
            LogUtil.errorLog("CheckOldSafeModeActivity", "mDeviceInfoEx null");
            showToast(R.string.device_have_not_added);
            // finish() does not stop onCreate, so the views and listeners below are still set up.
            finish();
        }
        cancelButton = (Button)findViewById(R.id.cancel_btn);
        nextButton = (Button)findViewById(R.id.next_btn);
        passwordInput = (EditText)findViewById(R.id.old_safemode_passwd_et);
        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(new CheckOldSafeModeTextWatcher(this));
        nextButton.setClickable(false);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one after a successful reset, leaves with the fade_down
        // transition.
        overridePendingTransition(0, R.anim.fade_down);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        Intent intent;
        switch (i) {
            case R.id.cancel_btn:
                onBackPressed();
                break;

            case R.id.next_btn:
                String s = passwordInput.getText().toString();
                String s1 = deviceInfo.getEncryptPwd();
                // The stored password is compared as a double MD5 hash
                if (MD5Util.getMD5String(MD5Util.getMD5String(s)).equalsIgnoreCase(s1)) {
                    intent = new Intent(this, SetNewSafeModeActivity.class);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
                    // The typed password, not its hash, is passed on as EXTRA_OLD_SAFE_PWD.
                    intent.putExtra("com.videogo.EXTRA_OLD_SAFE_PWD", s);
                    startActivityForResult(intent, 0);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_EncryptPassword_inputWrong);
                    showToast(R.string.common_passwd_error);
                    passwordInput.setText("");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // The request code is not checked, so any RESULT_OK closes this screen; a cancel returns
        // here with the field as it was.
        if (j == RESULT_OK) {
            finish();
        }
    }
}
