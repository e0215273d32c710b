/*
 * Background task that sends the "CENTER" display command to a device and camera and reports the
 * result. onPreExecute shows a wait dialog that cannot be cancelled. doInBackground returns true
 * on success or false with the SDK error code saved. onPostExecute closes the dialog and shows a
 * success toast, or a message chosen by the code. Some codes open the hardware verification screen
 * or the login screen instead of a toast.
 */
package com.welrivik.xdenvision.realplay;

import com.videogo.devicemgt.DeviceInfoController;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

public class PtzFlipTask extends HikAsyncTask {

	private Context context;
	private DeviceInfoEx deviceInfoEx;
	private CameraInfoEx cameraInfoEx;
	private Dialog progressDialog;
	/**
	 * Written on the background thread by getHandler and read in onPostExecute. Stays 0 unless a
	 * CASClientSDKException was caught.
	 */
	private int      errorCode = 0;

	public PtzFlipTask(Context context, DeviceInfoEx deviceInfoEx, CameraInfoEx cameraInfoEx) {
		this.context = context;
		this.cameraInfoEx = cameraInfoEx;
		this.deviceInfoEx = deviceInfoEx;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The result is always a Boolean, which onPostExecute casts back.
		return getHandler();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new WaitDialog(context);
		// Cannot be cancelled, so the dialog stays up until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(Object result) {
		Boolean aBoolean = (Boolean) result;
		super.onPostExecute(aBoolean);
		// Dismissed before any toast or screen change.
		progressDialog.dismiss();
		if (aBoolean) {
			Utils.showToast(context, R.string.set_ptz_flip_success);
		} else {
				switch (errorCode) {
					case 106002:
						// This code opens hardware verification with no toast.
						ActivityUtils.startVerifyHardwareActivity(context, null);
						break;
					case 380455:
						Utils.showToast(context, R.string.ptz_preset_sound_localization_failed,errorCode);
						break;
					case 380454:
						Utils.showToast(context, R.string.ptz_preset_current_position_failed,errorCode);
						break;
					case 380453:
						Utils.showToast(context, R.string.ptz_preset_invalid_position_failed,errorCode);
						break;
					case 380452:
						Utils.showToast(context, R.string.ptz_control_timeout_cruise_track_failed,errorCode);
						break;
					// Several codes share one string; 380450 and 380456 both show
					// camera_lens_too_busy.
					case 380451:
						Utils.showToast(context, R.string.ptz_control_timeout_sound_lacalization_failed,errorCode);
						break;
					case 380450:
						Utils.showToast(context, R.string.camera_lens_too_busy,errorCode);
						break;
					case 380456:
						// Like most cases, passes errorCode along with the string id to the toast.
						Utils.showToast(context, R.string.camera_lens_too_busy,errorCode);
						break;
					case 380457:
						Utils.showToast(context, R.string.ptz_operation_too_frequently,errorCode);
						break;
					case 380458:
						Utils.showToast(context, R.string.ptz_operation_too_frequently,errorCode);
						break;
					case 380459:
						Utils.showToast(context, R.string.ptz_operation_failed,errorCode);
						break;
					case 380460:
						Utils.showToast(context, R.string.ptz_preset_exceed_maxnum_failed,errorCode);
						break;
					case 380461:
						Utils.showToast(context, R.string.ptz_privacying_failed,errorCode);
						break;
					case 380462:
						Utils.showToast(context, R.string.ptz_operation_too_frequently,errorCode);
						break;
					case 380463:
						Utils.showToast(context, R.string.ptz_operation_too_frequently,errorCode);
						break;
					case 380464:
						Utils.showToast(context, R.string.ptz_mirroring_failed,errorCode);
						break;
					case 99991:
						// This toast gets no error code.
						Utils.showToast(context, R.string.encrypt_password_open_fail_networkexception);
						break;
					case 99997:
						// Needs context to be an Activity here; any other Context makes the cast
						// throw.
						ActivityUtils.routeToLogin((Activity) context);
						break;
					default:
						// Any code not listed, 0 included, falls back to the general flip-failure
						// toast.
						Utils.showToast(context, R.string.set_ptz_flip_fail,errorCode);
						break;
				}
		}
	}

	private Boolean getHandler() {
		try {
			// Returns true when displayControl does not throw. Other exception types are not
			// caught here.
			DeviceInfoController.getInstance().displayControl(deviceInfoEx, cameraInfoEx, "CENTER");
			return true;
		} catch (CASClientSDKException e) {
			errorCode = e.getErrorCode();
			return false;
		}
	}
}
