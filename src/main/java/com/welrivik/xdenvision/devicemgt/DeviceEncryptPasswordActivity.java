/*
 * Sets an encryption password for the device named by the deviceID extra, and closes at once if
 * that device cannot be found. Saving hides the keyboard, checks the typed text locally, checks
 * the network, shows a wait dialog and starts EncryptPasswordSaveThread. PasswordHandler turns
 * codes into UI: 0 means success and closes the screen, 1 carries an error code and dismisses the
 * dialog, and 3 carries a local validation error code. onFocusChange posts code 3 when the field
 * loses focus and LocalValidate rejects the text. postMessage does nothing until onCreate has
 * created the handler, which happens only when the device was found.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.ExtraException;
import com.videogo.main.RootActivity;
import com.videogo.restful.ApiClient;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

public class DeviceEncryptPasswordActivity extends RootActivity implements View.OnClickListener, View.OnFocusChangeListener {
    DeviceInfoEx deviceInfo = null;

    private Button cancelButton = null;
    private EditText passwordEdit = null;
    private WaitDialog loadingDialog = null;
    private Button saveButton = null;
    protected String pendingText = null;
    private LocalValidate localValidator = null;
    private ApiClient requestService = null;
    private PasswordHandler handler = null;
    private Toast toast2 = null;
    String deviceId = null;
    AppConfig configManager = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_encrypt_password_page);
        Intent intent = getIntent();
        if(null != intent){
            deviceId = intent.getStringExtra("deviceID");
            deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(deviceId);
        }
        // When no device is found, the screen finishes without finding any views or creating the
        // handler, so postMessage drops every message.
        if(deviceInfo==null){
            finish();
        }else{
            handler = new PasswordHandler();
            this.localValidator = new LocalValidate();
            this.requestService = ApiClient.getInstance();
            configManager=AppConfig.getInstance();
            cancelButton = (Button)findViewById(R.id.cancel_btn);
            passwordEdit = (EditText) findViewById(R.id.password_et);
            passwordEdit.setOnFocusChangeListener(this);

            loadingDialog = new WaitDialog(this);
            loadingDialog.setCancelable(false);
            saveButton = (Button) findViewById(R.id.password_save_btn);
            cancelButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.cancel_btn :
            finish();
            break;
        case R.id.password_save_btn:
            InputMethodManager imManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before any check, so it closes whether or not the save goes
            // ahead.
            imManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
            boolean isNewPasswordOk = false;
            String password = passwordEdit.getText().toString(); 

            // The checks run in order and the first failure wins; for example, "ab c" passes the
            // empty check and is then refused for containing a space.
            if("".equals(password)){
                showToast(R.string.encrypt_password_is_null);
            }else if(password.length() < 0){
                showToast(R.string.password_too_short);	
            }else if(password.contains(" ")){
                showToast(R.string.pwd_is_empty);
            }else{
                isNewPasswordOk = true;
            }
            if(!isNewPasswordOk){
                // On failure, focus returns to the field and the cursor is placed at the end of
                // the current selection so the user can correct the text.
                passwordEdit.requestFocus();
                passwordEdit.setSelection(passwordEdit.getSelectionEnd());
                return ;
            }
            // The network is checked only after the text passes, so an offline user sees
            // validation errors first.
            if (!ConnectionDetector.isNetworkAvailable(this)) {
                showToast(R.string.save_encrypt_password_fail_network_exception);
                return;
            }
            loadingDialog.show();
            //检验通过，发送密码
            EncryptPasswordSaveThread epst = new EncryptPasswordSaveThread(this, password);
            // The wait dialog cannot be cancelled; it is dismissed only by handler cases 1 and 0.
            epst.start();
            break;
        default: 
            break;
        }		
    }

    final class PasswordHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            // 99991 and 105002 show fixed toasts, 99997 sends the user to login, 106002 opens
            // hardware verification, and any other code shows a generic toast with the number and
            // writes a debug log.
            case 1: {
                int errCode = msg.arg1;
                loadingDialog.dismiss();
                switch (errCode) {
                case 99991:
                    showToast(R.string.save_encrypt_password_fail_network_exception);
                    break;
                case 105002:
                    showToast(R.string.save_encrypt_password_fail);
                    break;
                case 99997:
                {
                    ActivityUtils.routeToLogin(DeviceEncryptPasswordActivity.this);
                }
                break;
                case 106002:
                    ActivityUtils.startVerifyHardwareActivity(DeviceEncryptPasswordActivity.this,null);
                    break;
                default:
                {
                    showToastWithCount(R.string.operational_fail, errCode);
                    LogUtil.debugLog("DeviceEncryptPasswordSetting", "unknown error, errCode:" + errCode);
                }
                break;
                }
            }
            break;
            case 0: {
                // On success the dialog is closed, a toast is shown and the screen finishes, with
                // no activity result set.
                loadingDialog.dismiss();
                showToast(R.string.save_encrypt_password_success);
                finish();
            }
            break;
            case 3: {
                // Maps LocalValidate codes 410012 to 410018 to specific toasts. Unlike case 1,
                // this case leaves the wait dialog alone, and unknown codes show a toast with the
                // number and are logged.
                int err = msg.arg1;
                switch (err) {
                case 410012:
                    showToast(R.string.password_is_null);
                    break;
                case 410013:
                    showToast(R.string.password_too_short);
                    break;
                case 410014:
                    showToast(R.string.password_too_long);
                    break;
                case 410015:
                    showToast(R.string.password_same_character);
                    break;
                case 410017:
                    showToast(R.string.confirm_password_is_null);
                    break;
                case 410018:
                    showToast(R.string.password_no_equals);
                    break;
                default: {
                    showToastWithCount(R.string.save_encrypt_password_fail_network_exception, err);
                    LogUtil.debugLog("DeviceEncryptPasswordSetting", "unknown error, errCode:" + err);
                }
                break;
                }
            }
            break;
            default:
                break;
            }
        }

    }
    @Override
    public void onFocusChange(View view, boolean hasFoucs){
        if(view == passwordEdit) {
            // Validation runs only when the field loses focus. A rejection is not shown at once:
            // it is queued as message 3, so the toast appears once the handler runs.
            if(!hasFoucs){
                try{
                    String textPassword = passwordEdit.getText().toString();
                    LocalValidate.validatePassword(textPassword);
                }catch(ExtraException exe){
                    LogUtil.debugLog("DeviceEncryptPasswordSetting", "validateUser-> local validate password fail, error code:" + exe.getErrorCode());
                    postMessage(3,exe.getErrorCode());
                }
            } 
        } 
    }

    /**
     * Unlike the close screen's helper, this one sets only what and arg1.
     */
    final void postMessage(int what, int arg) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg;
            handler.sendMessage(msg);
        }
    }
}
