/*
 * Confirms a device password dialog. It reads the typed password, finds the device by deviceId,
 * and for an encrypted device checks the input against the stored digest. When the check passes,
 * or no check applies, the password is set on the device record and saved through DevPwdUtil.
 * Playback state is then reset unless a still image is shown, and playback starts.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import com.videogo.device.DeviceManager;
import android.content.DialogInterface;
import com.welrivik.xdenvision.R;
import android.widget.EditText;

import com.videogo.device.DeviceInfoEx;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.MD5Util;

/**
 * @apiNote 密码框确定
 */
final class PasswordConfirmListener
        implements DialogInterface.OnClickListener {
    final ImageDetailActivity activity;
    final EditText passwordField;
    final String deviceId;


    PasswordConfirmListener(ImageDetailActivity a, EditText e, String d) {
        activity = a;
        passwordField = e;
        deviceId = d;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String password = passwordField.getText().toString();
        DeviceInfoEx deviceInfo = null;
        // A null or empty deviceId leaves deviceInfo null, so neither branch runs and the click
        // does nothing.
        if (deviceId != null && deviceId.length() > 0) {
            deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(deviceId);
        }

        com.videogo.util.LocalInfo appConfig = com.videogo.util.LocalInfo.getInstance();
        // The password is checked only when the device has getIsEncrypt() == 1 and a stored digest in getEncryptPwd().
        // Otherwise, when a device record exists, it is stored without a check.
        if (deviceInfo != null && deviceInfo.getIsEncrypt() == 1
                && deviceInfo.getEncryptPwd() != null) {
            // 输入密码经两次 MD5 后与设备记录的摘要比较
            String uuid = MD5Util.getMD5String(MD5Util.getMD5String(password));
            if (uuid != null && deviceInfo.getEncryptPwd().equals(uuid)) {
                // Without a LocalInfo instance, a correct password is neither saved nor used to
                // start playback.
                if (appConfig != null) {
                    deviceInfo.setPassword(password);
                    // This branch saves under the device serial; the branch without a check saves
                    // under deviceId.
                    DevPwdUtil.savePassword(activity, deviceInfo.getDeviceSerial(), password,
                            appConfig.getUserName(), deviceInfo.getPasswordStoreKey());

                    // Timers are cancelled and state is reset before startPlayback, so the new
                    // playback begins from a clean state.
                    if (!activity.isImageShown) {
                        activity.cancelTimers();
                        activity.refreshGalleryState();
                        activity.resetPlaybackState();
                    }
                    activity.startPlayback();

                }
            } else {
                // On a wrong password nothing is saved: the toast and error dialog appear, and
                // return ends the click.
                activity.showToast(R.string.realplay_input_password_error);
                activity.showPasswordErrorDialog();
                return;
            }
        } else if (appConfig != null && deviceInfo != null) {
            deviceInfo.setPassword(password);
            DevPwdUtil.savePassword(activity, deviceId, password,
                    appConfig.getUserName(), deviceInfo.getPasswordStoreKey());

            if (!activity.isImageShown) {
                activity.cancelTimers();
                activity.refreshGalleryState();
                activity.resetPlaybackState();
            }

            activity.startPlayback();
        }
    }
}
