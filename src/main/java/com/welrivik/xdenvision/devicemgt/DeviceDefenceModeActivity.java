/*
 * Lets the user pick one of three defence modes for a device, and shows an alarm-sound row when
 * the device supports it. onCreate resolves the device from EXTRA_DEVICE_ID and looks up its
 * camera for models other than R1, R2, A1 and N1. It then ticks the box for the stored defence
 * value and routes row clicks to DefenceModeClickListener. DefenceModeTask shows a wait dialog and
 * sends the chosen type and mode to DeviceInfoController in the background. On success it stores
 * the new type, and it always refreshes the boxes. It maps any error code to a toast, a login or
 * verify screen, or a force-confirmation dialog, and it always ends by starting a reporting
 * thread.
 */
package com.welrivik.xdenvision.devicemgt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.main.RootActivity;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

public class DeviceDefenceModeActivity extends RootActivity {

	/**
	 * Shared with DefenceModeTask, which writes its defence value and status after a request.
	 */
	DeviceInfoEx deviceInfo;
	private com.videogo.device.DeviceModel deviceType;
	private CameraInfoEx cameraInfo;
	private View.OnClickListener clickListener;

	private TitleBar titleBar;

	private ViewGroup atHomeLayout;
	private CheckBox atHomeCheckbox;
	private ViewGroup outDoorLayout;
	private CheckBox outDoorCheckbox;
	private ViewGroup asleepLayout;
	private CheckBox asleepCheckbox;
	private ViewGroup alertModeLayout;
	private TextView alertMode;
	private TextView alertModeState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.defend_mode_setting);

		titleBar = (TitleBar)findViewById(R.id.title_bar);

        atHomeLayout = (ViewGroup)findViewById(R.id.at_home_layout);
        atHomeCheckbox = (CheckBox)findViewById(R.id.at_home_checkbox);
        outDoorLayout = (ViewGroup)findViewById(R.id.out_door_layout);
        outDoorCheckbox = (CheckBox)findViewById(R.id.out_door_checkbox);
        asleepLayout = (ViewGroup)findViewById(R.id.asleep_layout);
        asleepCheckbox = (CheckBox)findViewById(R.id.asleep_checkbox);
        alertModeLayout = (ViewGroup)findViewById(R.id.alert_mode_layout);
        alertMode = (TextView)findViewById(R.id.alert_mode);
        alertModeState = (TextView)findViewById(R.id.alert_mode_state);

        String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");

        deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceId);
        if(deviceInfo == null) {
        	finish();
        	return;
        }

        deviceType = deviceInfo.getDeviceModel();
        // R1, R2, A1 and N1 get no camera lookup. For them cameraInfo stays null and setDefence
        // falls back to deviceInfo.getChannelNumber().
        if(deviceType != com.videogo.device.DeviceModel.R1 && deviceType != com.videogo.device.DeviceModel.R2
        		&& deviceType != com.videogo.device.DeviceModel.A1 && deviceType != com.videogo.device.DeviceModel.N1) {
        	cameraInfo = com.videogo.camera.CameraInfoManager.getInstance().getAddedCamera(deviceId);
        }

        titleBar.setTitle(R.string.detail_defend_a1);
        titleBar.addBackButton(new DeviceDefenceBackListener(this));

        // Runs before any listener is attached, so the boxes show the stored mode before the first
        // click.
        updateCheckboxes();

        // A single listener serves all four rows. It is kept in a field because onResume attaches
        // it to the alert row or removes it.
        clickListener = new DefenceModeClickListener(this);

        alertModeLayout.setOnClickListener(clickListener);
        atHomeLayout.setOnClickListener(clickListener);
        outDoorLayout.setOnClickListener(clickListener);
        asleepLayout.setOnClickListener(clickListener);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The alert-mode row appears only when getSupportAlarmSound() is 1. getAlarmSoundMode() maps 0 to short, 1 to long and any
		// other value to silent. Hiding the row also removes its listener.
		if (deviceInfo.getSupportAlarmSound() == 1) {
			if (deviceInfo.getAlarmSoundMode()==0)
				alertModeState.setText(R.string.short_warningtone);
			else if (deviceInfo.getAlarmSoundMode()==1)
				alertModeState.setText(R.string.long_warningtone);
			else
				alertModeState.setText(R.string.silent_warningtone);

			alertModeLayout.setOnClickListener(clickListener);
			alertModeLayout.setVisibility(View.VISIBLE);
		} else {
			alertModeLayout.setOnClickListener(null);
			alertModeLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 根据布防信息更新3个需要选择的选项的选择情况
	 */
	private void updateCheckboxes() {
		if (deviceInfo != null) {
			// A value of 8 ticks at home and 16 ticks out door. Every other value, including 0,
			// ticks asleep, so exactly one box ends up checked.
			switch (deviceInfo.getDefence()) {
			case 8:
				atHomeCheckbox.setChecked(true);
				outDoorCheckbox.setChecked(false);
				asleepCheckbox.setChecked(false);
				break;
			case 16:
				atHomeCheckbox.setChecked(false);
				outDoorCheckbox.setChecked(true);
				asleepCheckbox.setChecked(false);
				break;
			default:
				atHomeCheckbox.setChecked(false);
				outDoorCheckbox.setChecked(false);
				asleepCheckbox.setChecked(true);
				break;
			}
		}
	}

	final class DefenceModeTask extends HikAsyncTask {
		/** The screen, for the retry dialog this task opens. */
		final DeviceDefenceModeActivity activity = DeviceDefenceModeActivity.this;

		/**
		 * Copied from the first task parameter in setDefence. A value of 8 or 16 picks a mode,
		 * while 0 resends the name of the device's current mode. The value is stored on the device
		 * only after success.
		 */
		int defenceType;
		/**
		 * The second task parameter, passed straight to the controller. A value of 3 suppresses
		 * the force-switch dialog for error 380134.
		 */
		private int defenceMode;
		private int errorCode = 0;
		private Dialog progressDialog;

		@Override
		protected final Object doInBackground(Object[] params) {
			// The params must hold at least two Integers, type first and mode second. The cast
			// fails unless the array was created as an Integer[].
			return setDefence((Integer[]) params);
		}

		@Override
	    protected final void onPostExecute(Object resultObject) {
			Boolean result = (Boolean) resultObject;
			super.onPostExecute(result);
			progressDialog.dismiss();
			// On failure the stored defence value is kept, so updateCheckboxes restores the
			// previous tick and undoes the user's click.
			if (result)
				deviceInfo.setDefence(defenceType);

			updateCheckboxes();

			if (0 != errorCode) {

				switch (errorCode) {
				case 380128:
					ActivityUtils.startVerifyHardwareActivity(
							DeviceDefenceModeActivity.this, null);
					break;
				case 380131:
					DeviceDefenceModeActivity.this.showToastText(getText(R.string.defence_type_unsupported));
					break;
				case 99997:
					ActivityUtils.routeToLogin(DeviceDefenceModeActivity.this);
					break;
				case 380123:
				case 380125:
					if (deviceInfo.isOnline())
						DeviceDefenceModeActivity.this.showToastText(getText(R.string.connect_fail));
					else
						DeviceDefenceModeActivity.this.showToastText(getText(R.string.camera_not_online));

					break;
				case 380121:
					// Sets the device status to 0 and repaints the boxes before showing the
					// not-online message.
					deviceInfo.setStatus(0);
					updateCheckboxes();
					DeviceDefenceModeActivity.this.showToastText(getText(R.string.camera_not_online));
					break;
				// network failures
				case 99991:
				case 380203:
				case 380204:
				case 380209:
				case 380212:
				case 380213:
					// The message depends on the requested type: 8 gives the at-home text, 16 the
					// out-door text, and anything else the close text. For example, no network
					// while switching to 16 gives errorCode 99991 and the out-door network toast.
					if(defenceType == 8)
						DeviceDefenceModeActivity.this.showToast(R.string.alarm_open_athome_fail_network);
					else if(defenceType == 16)
						DeviceDefenceModeActivity.this.showToast(R.string.alarm_open_outdoor_fail_network);
					else
						DeviceDefenceModeActivity.this.showToast(R.string.alarm_close_fail_network);
						break;
				default:
					// For example, an unlisted code 380999 shows the unknown-error text followed
					// by " (380999)".
					DeviceDefenceModeActivity.this.showToastText(getText(R.string.unknow_error) + " (" + errorCode + ")");
					break;
				case 380134:
					// ask whether to force the switch, unless it is already forced
					if(defenceType == 0
							|| defenceMode == 3)
						break;
					// Both buttons receive this task, so their listeners can read its defenceType
					// and defenceMode.
					new AlertDialog.Builder(DeviceDefenceModeActivity.this)
							.setTitle(R.string.defend_mode_force_title)
							.setMessage(R.string.defend_mode_force_ask)
							.setNegativeButton(R.string.cancel,
									new DefenceModeCancelListener(this))
							.setPositiveButton(R.string.confirm,
									new DefenceModeConfirmListener(this)).show();
					break;
				}
			}

			// Reporting runs after every request, successful or not; after a success errorCode is
			// 0. Types 16, 8 and 0 map to report types 19, 18 and 20, and any other type is not
			// reported.
			switch (defenceType) {
			case 16:
	            reportDefence(deviceInfo, 19, errorCode);
				break;
			case 8:
	            reportDefence(deviceInfo, 18, errorCode);
				break;
			case 0:
				reportDefence(deviceInfo, 20, errorCode);
				break;
			default:
				break;
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			progressDialog = new com.videogo.widget.WaitDialog(DeviceDefenceModeActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		private Boolean setDefence(Integer... params) {
			defenceType = params[0].intValue();
			defenceMode = params[1].intValue();
			// Checked before the remote call so that an offline phone fails at once with 99991,
			// which onPostExecute treats as a network failure.
			if (!ConnectionDetector.isNetworkAvailable(DeviceDefenceModeActivity.this)) {
				errorCode = 99991;
				return false;
			}

			try {
				// The channel comes from the camera when onCreate found one, otherwise from the
				// device. A type of 0 sends the name of the device's current defence value instead
				// of its own.
				com.videogo.devicemgt.DeviceInfoController.getInstance().setDefence(deviceInfo.getDeviceSerial(),
						cameraInfo == null ? deviceInfo.getChannelNumber() : cameraInfo.getChannelNo(), defenceType == 0 ? modeName(deviceInfo.getDefence())
								: modeName(defenceType), defenceMode);
				return true;
			} catch (CASClientSDKException e) {
				errorCode = e.getErrorCode();
			} catch (com.videogo.exception.ErrorCodeException e) {
				errorCode = e.getErrorCode();
			}
			// Reached only after one of the two exceptions was caught; its code is already stored
			// for onPostExecute.
			return false;
		}

		private String modeName(int defenceType) {
			// A value of 8 gives "AtHome"; every other value, 16 included, gives "OutDoor".
			return defenceType == 8 ? "AtHome"
					: defenceType == 16 ? "OutDoor" : "OutDoor";
		}

        private void reportDefence(final DeviceInfoEx deviceInfo, int type, int errorCode) {
            // Reporting runs on its own thread so it does not block the UI thread that runs
            // onPostExecute.
            new DefenceModeUpdateThread(this, deviceInfo, type, errorCode).start();
        }

    }

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, including the early exit in onCreate, so the screen always leaves
		// with the fade_down animation.
		overridePendingTransition(0, R.anim.fade_down);
	}

}
