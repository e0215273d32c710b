/*
 * Main-thread handler for StorageActivity that turns numbered messages from background tasks into
 * UI work, with arg1 carrying the error code. Messages 1 and 2 end the first load, 3 and 4 a
 * format request, 5 and 6 a refresh poll, and 7 and 8 a password change. Refresh starts on 3, or
 * on 1 while a storage is formatting. It stops on 5 once nothing formats or the list is empty.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.util.List;

final class StorageHandler extends Handler {
    final StorageActivity activity;

    StorageHandler(StorageActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading dialog is closed for every message, even an unknown what value. A failure to
     * dismiss is only printed.
     */
    public final void handleMessage(Message message) {
        if (this.activity.loadingDialog != null) {
            try {
                if (this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        switch (message.what) {
            case 1:
                this.activity.showStorageList();
                // After a successful load, refresh starts only while a storage is formatting.
                if (this.activity.isFormatting()) {
                    this.activity.startRefreshTimer();
                }
                break;
            case 2:
                // 99997 opens login and 106002 or 380128 opens hardware verification. 380086 and
                // 380087 show their notices, and other codes show the load error with the code.
                switch (message.arg1) {
                    case 99997:
                        ActivityUtils.routeToLogin(this.activity);
                        break;
                    case 106002:
                    case 380128:
                        ActivityUtils.startVerifyHardwareActivity(this.activity, null);
                        break;
                    case 380086:
                        this.activity.showNoSdcard();
                        break;
                    case 380087:
                        this.activity.showFormatting();
                        break;
                    case 380121:
                        // Calls setStatus(0) on the device before reporting. Cases 4 and 6 do the same for
                        // this code.
                        this.activity.device.setStatus(0);
                        this.activity.showGetInfoError(message.arg1);
                        break;
                    default:
                        this.activity.showGetInfoError(message.arg1);
                }

                // Runs after every inner case, so a failed load closes this screen with result 0,
                // even after opening login or verification.
                this.activity.setResult(0, null);
                this.activity.finish();
                break;
            case 3:
                // Sent by FormatStorageTask once its format request succeeded.
                this.activity.startRefreshTimer();
                break;
            case 4:
                // A format error keeps the screen open. Most cases redraw the list so the row
                // drops the formatting look ConfirmFormatClickListener gave it.
                switch (message.arg1) {
                    case 99997:
                        ActivityUtils.routeToLogin(this.activity);
                        break;
                    case 101014:
                        // A wrong device password asks for it again.
                        this.activity.showPasswordErrorDialog();
                        break;
                    case 106002:
                    case 380128:
                        ActivityUtils.startVerifyHardwareActivity(this.activity, null);
                        break;
                    case 380087:
                        this.activity.showFormatting();
                        this.activity.adapter.notifyDataSetChanged();
                        break;
                    case 380121:
                        this.activity.device.setStatus(0);
                        this.activity.showFormatDiskError(message.arg1);
                        this.activity.adapter.notifyDataSetChanged();
                        break;
                    default:
                        this.activity.showFormatDiskError(message.arg1);
                        this.activity.adapter.notifyDataSetChanged();
                }
                break;
            case 5:
                if (this.activity.storages == null || this.activity.storages.size() <= 0) {
                    this.activity.showNoSdcardFormatRateError();
                    // A null list makes the adapter's getCount 0, so no rows are drawn.
                    this.activity.adapter.setStorages((List) null);
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.stopRefresh();
                    break;
                }

                // The adapter takes the list just fetched by the poll, replacing the one it held.
                this.activity.adapter.setStorages(this.activity.storages);
                this.activity.adapter.notifyDataSetChanged();
                // Refresh stops only once no storage is formatting. Otherwise polling goes on.
                if (!this.activity.isFormatting()) {
                    this.activity.stopRefresh();
                }
                break;
            case 6:
                // With arg1 0, message 6 can only come from a null fetch result, so it is treated
                // like an empty list.
                if (message.arg1 == 0 && (this.activity.storages == null || this.activity.storages.size() == 0)) {
                    this.activity.showNoSdcardFormatRateError();
                    this.activity.adapter.setStorages((List) null);
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.stopRefresh();
                    break;
                }

                // A nonzero code keeps polling. The exception is 380086, which clears the list and
                // stops like an empty result.
                switch (message.arg1) {
                    case 380086:
                        this.activity.showNoSdcard();
                        this.activity.adapter.setStorages((List) null);
                        this.activity.adapter.notifyDataSetChanged();
                        this.activity.stopRefresh();
                        break;
                    case 380121:
                        this.activity.device.setStatus(0);
                        this.activity.showGetFormatRateError(message.arg1);
                        break;
                    default:
                        this.activity.showGetFormatRateError(message.arg1);
                }
                break;
            case 7:
                // Follows a successful password change and reruns onClick with the stored
                // selectedIndex.
                this.activity.onClick(this.activity.selectedIndex);
                break;
            case 8:
                // 99997 opens login and 350008 asks again through a two-button dialog. Any other
                // code shows a one-button failure notice and redraws the list.
                switch (message.arg1) {
                    case 99997:
                        ActivityUtils.routeToLogin(this.activity);
                        break;
                    case 350008:
                        // Cancel only redraws the list. Retry shows the password dialog again.
                        Dialog passwordErrorDialog = (new AlertDialog.Builder(this.activity)).setMessage(R.string.input_device_password_is_wrong).setPositiveButton(R.string.cancel, new NotifyClickListener(this)).setNegativeButton(R.string.retry, new RetryClickListener(this)).create();
                        // Messages can still arrive after the activity started finishing, so
                        // dialogs are shown only before that.
                        if (!this.activity.isFinishing()) {
                            passwordErrorDialog.show();
                        }
                        break;
                    default:
                        // The button has no listener, and an AlertDialog button closes its dialog
                        // on its own.
                        Dialog failDialog = (new AlertDialog.Builder(this.activity)).setMessage(R.string.update_device_password_fail).setPositiveButton(R.string.certain, null).create();
                        if (!this.activity.isFinishing()) {
                            failDialog.show();
                        }

                        this.activity.adapter.notifyDataSetChanged();
                }
        }

    }
}
