/*
 * Sends a safe-mode configuration list for one device serial to the server on a background thread,
 * behind a non-cancelable wait dialog, then toasts the outcome on the UI thread. Mode 3 picks the
 * delete wording and any other mode picks the save wording, but the server call is the same either
 * way. A failure's error code is caught in the background step and read back in showResult to
 * choose a network-failure toast, a login route, a hardware-verify screen or a generic failure
 * toast.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.app.Activity;
import android.content.Context;

import com.videogo.common.HikAsyncTask;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.util.List;

public class SaveOrDeleteTask extends HikAsyncTask<List, Integer, Boolean> {
	/**
	 * 设备序列号
	 */
	private String serialNo;
	private Context context;
	private WaitDialog progressDialog;
	/**
	 * Stays 0 on success and is set only from a caught exception, so showResult treats any nonzero
	 * value as a failure.
	 */
	private int errorCode = 0;
	// 3: delete, otherwise save
	private int mode = 1;

	public SaveOrDeleteTask(Context context, String serialNo, int mode) {
		this.context = context;
		this.serialNo = serialNo;
		this.mode = mode;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		progressDialog = new WaitDialog(context);
		if (3 == mode) {
			progressDialog.setMessage(context.getString(R.string.deleting));
		} else {
			progressDialog.setMessage(context.getString(R.string.saving));

		}
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected final Boolean doInBackground(List... params) {

		return updateList(params);
	}

	private Boolean updateList(List... params) {
		Boolean result = false;
		try {
			com.videogo.devicemgt.DeviceInfoController.getInstance();
			// Only the first list passed to execute is sent, so callers must pass at least one.
			com.videogo.devicemgt.DeviceInfoController.configSafeMode(serialNo, params[0]);
			result = true;
		} catch (VideoGoNetSDKException e) {
			errorCode = e.getErrorCode();
			result = false;
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		showResult(result);
	}

	/**
	 * On success errorCode is still 0, so only the success toast shows; on failure result is false
	 * and only the error switch runs.
	 */
	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result) {
			if (3 == mode) {
				Utils.showToast(context, R.string.alarm_message_del_success_txt);
			} else {
				Utils.showToast(context, R.string.save_success);
			}
		}
		if (errorCode != 0) {
			switch (errorCode) {
			case 99991:
				if (3 == mode) {
					Utils.showToast(context,
							R.string.alarm_message_del_fail_network_exception);
				} else {
					Utils.showToast(context, R.string.save_fail_networkexception);
				}
				break;
			case 99997:
				// The login route needs an Activity; with any other context this case shows
				// nothing.
				if (context instanceof Activity) {
					ActivityUtils.routeToLogin((Activity) context);
				}
				break;
			case 106002:
				ActivityUtils.startVerifyHardwareActivity(context, null);
				break;
			default:
				if (3 == mode) {
					Utils.showToast(context, R.string.alarm_message_del_fail_txt);
				} else {
					Utils.showToast(context, R.string.save_fail);
				}
				break;

			}
		}
	}
}
