/*
 * Requests the device verification SMS as soon as the screen opens, then checks the entered code
 * against one device. SmsSendTask reports the send through onSuccess() and onError, and a
 * successful send starts the countdown. submitVerifyCode runs DeviceQueryTask with the typed code,
 * which answers through onSuccess(String) or onError2. The key from a successful check goes back
 * to the caller with the screen index as an OK result.
 */
package com.welrivik.xdenvision.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.videogo.accountmgt.UserInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.DevPwdUtil;
import com.welrivik.xdenvision.R;

/**
 * 设备验证码
 */
public class DeviceVerifyCodeActivity extends BaseVerifyActivity implements
        com.videogo.devicemgt.DeviceQueryTask.QueryCallback, com.videogo.devicemgt.SmsSendTask.SmsCallback {

    private UserInfo userInfo;
    private DeviceInfoEx deviceInfo;

    private com.videogo.devicemgt.SmsSendTask deviceTask;
    private int screenIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The email tip is used when userInfo.getEmail() is non-empty; otherwise the phone tip with
        // userInfo.getPhone().
        userInfo = com.videogo.accountmgt.AccountFacade.getInstance().getUserInfo();
        if (TextUtils.isEmpty(userInfo.getEmail())) {
            setTipText(getString(R.string.device_pwd_phone_tip, userInfo.getPhone()));
        } else {
            setTipText(getString(R.string.device_pwd_email_tip, userInfo.getEmail()));
        }

        String deviceId = getIntent().getStringExtra(
                "com.videogo.EXTRA_DEVICE_ID");
        // -1 when the extra is absent. That value selects the device-encryption path in onSuccess(String).
        screenIndex = getIntent().getIntExtra("screen_index", -1);
        // Looked up by the EXTRA_DEVICE_ID extra; submitVerifyCode and onSuccess(String) both use
        // it.
        deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceId);

        requestEncryptKey();
    }

    /**
     * Both onCreate and resend come through here. Any earlier task gets cancel() and is dropped before
     * a new one starts.
     */
    private void requestEncryptKey() {

        if (deviceTask != null) {
            deviceTask.cancel();
            deviceTask = null;
        }
        deviceTask = new com.videogo.devicemgt.SmsSendTask(this, this);
        deviceTask.execute2(new Void[0]);
    }

    @Override
    protected final void onCancelVerify() {
        onBackPressed();
    }

    @Override
    public final void submitVerifyCode() {
        // A new DeviceQueryTask is created for each submit; unlike the SMS task, earlier ones are
        // not cancelled.
        com.videogo.devicemgt.DeviceQueryTask task = new com.videogo.devicemgt.DeviceQueryTask(this, deviceInfo, this);
        String getEncryptParam = getVerifyCode();
        task.execute2(new String[]{getEncryptParam});
    }

    @Override
    public final void onResendRequested() {
        requestEncryptKey();
    }

    @Override
    public final void onSuccess() {
        //发送短信成功
        startCountdown();
    }

    @Override
    public final void onError(int errorCode) {
        //发送短信失败
        showToast(R.string.get_encrypt_key_fail, errorCode);
    }

    @Override
    public final void onSuccess(String encryptKey) {
        // Only the device-encryption path stores the key. It sets it on deviceInfo and persists it
        // under the device serial, the current local user name and the device's store key; other
        // indices only return it.
        if (screenIndex == -1) {
            //设备加密验证
            deviceInfo.setPassword(encryptKey);
            DevPwdUtil.savePassword(this, deviceInfo
                            .getDeviceSerial(),encryptKey,
                    com.videogo.util.LocalInfo.getInstance().getUserName(), deviceInfo.getPasswordStoreKey());
        }
        Intent intent = new Intent();
        intent.putExtra("encryptKey", encryptKey);
        intent.putExtra("screen_index", screenIndex);
        // Both extras are returned on every success, so the caller can tell which screen the key
        // belongs to.
        setResult(RESULT_OK, intent);

        DeviceVerifyCodeActivity.this.finish();
    }

    @Override
    public final void onError2(int errorCode) {
        //验证设备失败
        showToast(R.string.get_encrypt_key_fail, errorCode);
    }
}
