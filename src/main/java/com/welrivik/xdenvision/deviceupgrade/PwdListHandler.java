/*
 * Applies the result of the password check on the handler's thread. Message 100 closes the loading
 * dialog and finishes the activity. Message 101 closes it, shows the failure dialog, refreshes the
 * adapter with the activity's devices and turns the title into a red failure heading. Any other
 * code is only logged.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.os.Handler;
import android.os.Message;

import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;

final class PwdListHandler extends Handler {

    PwdListHandler(DeviceInputPwdListActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        LogUtil.debugLog("DeviceInputPwdListActivity", "handleMessage:" + msg.what);
        switch (msg.what) {
            case 100:
                try {
                    if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                        this.activity.loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    // If dismissing throws, handling continues anyway.
                    e.printStackTrace();
                }

                this.activity.finish();
                break;
            case 101:
                try {
                    if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                        this.activity.loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.activity.showFailDialog();
                if (this.activity.adapter != null) {
                    // The activity's devices now hold only the failed entries, so the rebuilt list
                    // shows just those.
                    this.activity.adapter.setDevices(this.activity.devices);
                    this.activity.adapter.notifyDataSetChanged();
                }

                // The title text and colour change only in case 101, and nothing in this handler
                // restores them.
                this.activity.inputPwdTitle.setText(R.string.device_input_pwd_fail_list_title);
                this.activity.inputPwdTitle.setTextColor(this.activity.getResources().getColor(R.color.red));
                break;
            default:
                break;
        }

    }

    final DeviceInputPwdListActivity activity;
}
