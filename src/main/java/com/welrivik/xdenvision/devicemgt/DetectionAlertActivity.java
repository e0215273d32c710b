/*
 * Screen for viewing and changing motion-detection (defence) settings for one camera channel: the
 * global detection switch, the scheduled alarm-plan switch and the alarm sound mode. onCreate
 * looks up the device and camera from the intent extras, onResume copies the cached defence plan
 * into a local working plan, and refreshAlertViews repaints the switches from that state. Changes
 * run in two HikAsyncTask subclasses that call the SDK off the UI thread; on success they write
 * the new value back into the cached device or camera record, and on failure they turn an error
 * code into a toast. At every step, deviceInfo.isDeviceLevelDefence() decides whether the
 * device-level record or the camera's defence info is used.
 */
package com.welrivik.xdenvision.devicemgt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.devicemgt.DeviceInfoController;
import com.videogo.devicemgt.ScheduleFormatter;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.ErrorCodeException;
import com.videogo.main.RootActivity;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.DefencePlanInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

public class DetectionAlertActivity extends RootActivity {

	private ViewGroup alertModeParentLayout;
	private ViewGroup alertTimeParentLayout;
	private ViewGroup alertTimeLayout;
	private ViewGroup alertModeLayout;
	private TextView alertModeState;
	private TextView alertModeTip;
	private TextView alarmPlanTip;
	private TitleBar titleBar;
	private TextView alertTimeSwitchButton;
	private Button detectionButton;
	/**
	 * Detection state before any toggle, recomputed by updateDetectionState; switchDefence reads
	 * it to decide whether the user is turning detection off (true) or on (false).
	 */
	boolean detectionEnabled;
	private View.OnClickListener clickListener;
	/**
	 * Supplies the next schedule start or end text shown in the confirmation dialog.
	 */
	ScheduleFormatter defencePlanHelper;
	CameraInfoEx cameraInfo;
	private DeviceManager deviceManager;
	private CameraInfoManager cameraManager;
	AppConfig configManager;
	DeviceInfoEx deviceInfo;
	/**
	 * Working copy of the cached plan, made with copy(), so edits do not reach the device or
	 * camera record until SetAlarmPlanTask succeeds.
	 */
	DefencePlanInfo defencePlan;

	/**
	 * Uploads a defence plan; params must be a String array because doInBackground casts it to
	 * String[] before handing params[0] to ApiClient.setDefencePlan.
	 */
	final class SetAlarmPlanTask extends HikAsyncTask {
		@Override
		protected final Object doInBackground(Object[] params) {
			return setAlarmPlan((String[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {

			// setAlarmPlan always returns a non-null Boolean, so unboxing rs below cannot fail.
			Boolean rs = (Boolean) result;
			super.onPostExecute(rs);

			dismissDialog();

			if (rs) {

				// Commits the working plan into whichever record is active, then repaints; the
				// toast depends on whether the committed plan is enabled.
				if (deviceInfo.isDeviceLevelDefence()) {
					deviceInfo.setDefencePlan(defencePlan);
				} else {
					cameraInfo.getDefenceInfo().setDefencePlan(defencePlan);
				}
				refreshAlertViews();

				showToast(defencePlan.getEnable() == 1 ? R.string.alarm_setted_success : R.string.alarm_setted_close_success);
			} else {

				// 恢复数据,刷新界面
				if (deviceInfo.isDeviceLevelDefence() && deviceInfo.getDefencePlan() != null) {
					defencePlan = deviceInfo.getDefencePlan().copy();
				} else if (cameraInfo.getDefenceInfo() != null && cameraInfo.getDefenceInfo().getDefencePlan() != null) {
					defencePlan = cameraInfo.getDefenceInfo().getDefencePlan().copy();
				}
				// Only null when neither cached record had a plan and no plan was set before; an
				// empty plan is built so later reads see a value, but in camera-level mode without
				// defence info it stays null.
				if (defencePlan == null) {
					if (deviceInfo.isDeviceLevelDefence()) {
						defencePlan = new DefencePlanInfo(deviceInfo.getDeviceID(), cameraInfo.getChannelNo());
					} else {
						if (cameraInfo.getDefenceInfo() != null) {
							defencePlan = new DefencePlanInfo(cameraInfo.getDefenceInfo().getSubSerial(),
									cameraInfo.getDefenceInfo().getChannelNo());
						}
					}
				}

				String errorStr = getString(R.string.detail_open_alarm_fail);

				// errorCode was stored by setAlarmPlan on the worker thread. Codes 99997 and
				// 106002 open another screen but still break, so the generic open-fail text is
				// toasted as well.
				switch (errorCode) {
					case 99991:
						errorStr = getResources().getString(R.string.alarm_time_submit_fail_by_network);
						break;
					case 99995:
						errorStr = getResources().getString(R.string.alarm_time_submit_fail_by_connect);
						break;
					case 99997:
						ActivityUtils.routeToLogin(DetectionAlertActivity.this);
						break;
					case 99999:
						errorStr = getResources().getString(R.string.alarm_time_submit_fail_by_server);
						break;
					case 101014:
						errorStr = getResources().getString(R.string.alarm_time_submit_fail_by_password);
						break;
					case 102003:// 设备不在线
						errorStr = getResources().getString(R.string.camera_not_online);
						break;
					case 106002:
						ActivityUtils.startVerifyHardwareActivity(DetectionAlertActivity.this, null);
						break;
					default:
						errorStr = getResources().getString(R.string.alarm_time_submit_fail_by_error);
						break;
				}
				showToastText(errorStr);
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();

			// Paired with dismissDialog in onPostExecute so the user cannot start a second request
			// meanwhile.
			showBlockingDialog();
		}

		private int errorCode;

		/**
		 * Returns true only when setDefencePlan throws nothing; a VideoGoNetSDKException becomes
		 * false plus its code, and any other exception propagates out of doInBackground.
		 */
		private Boolean setAlarmPlan(String... params) {
			try {
				ApiClient.getInstance().setDefencePlan(params[0]);
				return true;
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				errorCode = e.getErrorCode();
				return false;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection_alert_page);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		detectionButton= (Button) findViewById(R.id.detection_alert_button);
		alertTimeParentLayout = (ViewGroup) findViewById(R.id.alert_time_parent_layout);
		alertTimeLayout = (ViewGroup) findViewById(R.id.alert_time_layout);
		alertModeParentLayout = (ViewGroup) findViewById(R.id.alert_mode_parent_layout);
		alertModeLayout = (ViewGroup) findViewById(R.id.alert_mode_layout);
		alertModeState = (TextView) findViewById(R.id.alert_mode_state);
		alertModeTip = (TextView) findViewById(R.id.alert_mode_tip);
		alarmPlanTip = (TextView) findViewById(R.id.alarm_plan_tip);
		alertTimeSwitchButton = (TextView) findViewById(R.id.alert_time_swith_button);

		deviceManager = DeviceManager.getInstance();
		cameraManager = CameraInfoManager.getInstance();
		configManager = AppConfig.getInstance();

		String deviceID = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");

		// Channel defaults to 1 when the intent carries no channel number.
		int cameraNo = getIntent().getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 1);
		deviceInfo = deviceManager.getDeviceInfoExById(deviceID);
		cameraInfo = CameraInfoManager.getInstance().getCameraInfoEx(deviceID, cameraNo);

		defencePlanHelper = new ScheduleFormatter(this);

		titleBar.setTitle(R.string.detail_defend_c1_c2_f1);
		titleBar.addBackButton(new DetectionBackListener(this));

		// If either lookup failed, the listeners are left unset; onResume then finishes the
		// activity before anything reads the null records.
		if (null == deviceInfo || null == cameraInfo) {
			return;
		}

		clickListener = new DetectionClickListener(this);
		alertTimeSwitchButton.setOnClickListener(clickListener);
		detectionButton.setOnClickListener(clickListener);
		alertTimeLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (null == deviceInfo || null == cameraInfo) {
			finish();
			return;
		}

		// Device-level mode: when plans are supported but none is cached, a disabled plan for
		// channel 0 is installed first so copy() has a source; when plans are unsupported, the
		// time section is hidden and defencePlan is left unset.
		if (deviceInfo.isDeviceLevelDefence()) {
			if (deviceInfo.getSupportDefencePlan() != 0) {
				if (deviceInfo.getDefencePlan() == null) {
					DefencePlanInfo defencePlanInfo = new DefencePlanInfo();
					defencePlanInfo.setChannelNo(0);
					defencePlanInfo.setSubSerial(deviceInfo.getDeviceID());
					defencePlanInfo.setEnable(0);
					deviceInfo.setDefencePlan(defencePlanInfo);
				}
				defencePlan = deviceInfo.getDefencePlan().copy();
			} else {
				alertTimeParentLayout.setVisibility(View.GONE);
			}
		} else {
			// Camera-level mode follows the same steps, but the seeded plan uses the camera's own
			// channel number and the section is hidden when the camera has no defence info.
			if (cameraInfo.getDefenceInfo() != null) {
				if (cameraInfo.getDefenceInfo().getDefencePlan() == null) {
					DefencePlanInfo defencePlanInfo = new DefencePlanInfo();
					defencePlanInfo.setChannelNo(cameraInfo.getChannelNo());
					defencePlanInfo.setSubSerial(deviceInfo.getDeviceID());
					defencePlanInfo.setEnable(0);
					cameraInfo.getDefenceInfo().setDefencePlan(defencePlanInfo);
				}
				defencePlan = cameraInfo.getDefenceInfo().getDefencePlan().copy();
			} else {
				alertTimeParentLayout.setVisibility(View.GONE);
			}
		}

		refreshAlertViews();
	}

	/**
	 * Switches motion detection on or off, asking for confirmation first when prompting is enabled.
	 */
	void switchDefence() {
		// Acts only when the device is defence-capable and getSupportDefence() is exactly 1; any
		// other value just shows the unsupported toast.
		if (deviceInfo.isDefenceCapable() && deviceInfo.getSupportDefence() == 1) {
			// Captured once so every dialog label and every listener sees the state from before
			// the switch; true means the action will turn detection off.
			boolean enabled = detectionEnabled;
			if (configManager.isDefencePromptEnabled()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
						.setTitle(enabled ? R.string.close_alarm_exit_c1_c2_f1 : R.string.open_alarm_exit_c1_c2_f1)
						.setMessage(R.string.close_alarm_dialog_when_time_open);
				String timeText;
				if (enabled) {
					timeText = defencePlanHelper.getNextEndText();
				} else {
					timeText = defencePlanHelper.getNextStartText();
				}
				// The schedule-aware message is used only when the camera's plan state is 1 and
				// the formatter returned non-empty text; its Off/On, never-prompt and cancel
				// buttons pass the same captured state to their listeners.
				if (cameraInfo.getDefencePlanState() == 1 && !TextUtils.isEmpty(timeText)) {
					builder.setMessage(enabled ? getString(R.string.close_alarm_dialog_when_time_open, timeText)
							: getString(R.string.open_alarm_dialog_when_time_open, timeText));
					builder.setPositiveButton(enabled ? R.string.off : R.string.on,
							new DefenceToggleListener(this, enabled));
					builder.setNeutralButton(enabled ? R.string.off_and_prompt_never : R.string.on_and_prompt_never,
							new DefenceCloseListener(this, enabled));
					builder.setNegativeButton(R.string.cancel, new DialogDismissListener(this));
					AlertDialog dialog = builder.show();
					// Buttons can only be fetched after show(); the cast of their parent to
					// LinearLayout may not hold for every dialog theme, so any exception aborts
					// the restyling without affecting the dialog itself.
					try {
						// 按钮竖排居中
						Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
						LinearLayout buttonParent = (LinearLayout) positiveButton.getParent();
						buttonParent.setOrientation(LinearLayout.VERTICAL);
						buttonParent.setGravity(Gravity.CENTER);
						LinearLayout.LayoutParams positiveParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
						positiveParams.gravity = Gravity.CENTER;
						positiveParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
						LinearLayout.LayoutParams neutralParams = (LinearLayout.LayoutParams) dialog
								.getButton(DialogInterface.BUTTON_NEUTRAL).getLayoutParams();
						neutralParams.gravity = Gravity.CENTER;
						neutralParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
						LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) dialog
								.getButton(DialogInterface.BUTTON_NEGATIVE).getLayoutParams();
						negativeParams.gravity = Gravity.CENTER;
						negativeParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
					} catch (Exception e) {
						// 保持默认按钮布局
					}
				} else if (enabled) {
					// Turning off with prompting on but no schedule text still asks for plain
					// confirmation.
					builder.setMessage(R.string.r_u_sure_to_turn_off_the_motion_detection);
					builder.setPositiveButton(R.string.off, new CloseDefenceListener(this));
					builder.setNeutralButton(R.string.off_and_prompt_never, new CloseDefenceConfirmListener(this));
					builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
					AlertDialog dialog = builder.show();
					try {
						// 按钮竖排居中
						Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
						LinearLayout buttonParent = (LinearLayout) positiveButton.getParent();
						buttonParent.setOrientation(LinearLayout.VERTICAL);
						buttonParent.setGravity(Gravity.CENTER);
						LinearLayout.LayoutParams positiveParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
						positiveParams.gravity = Gravity.CENTER;
						positiveParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
						LinearLayout.LayoutParams neutralParams = (LinearLayout.LayoutParams) dialog
								.getButton(DialogInterface.BUTTON_NEUTRAL).getLayoutParams();
						neutralParams.gravity = Gravity.CENTER;
						neutralParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
						LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) dialog
								.getButton(DialogInterface.BUTTON_NEGATIVE).getLayoutParams();
						negativeParams.gravity = Gravity.CENTER;
						negativeParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
					} catch (Exception e) {
						// 保持默认按钮布局
					}
				} else {
					// Turning on with prompting on but no schedule text skips the dialog and sends
					// 1 at once.
					HikStat.onEvent(this, HikAction.DD_openDefence);
					new SetDefenceTask().execute2(new Integer[]{Integer.valueOf(1)});
				}
			} else {
				// With prompting disabled the toggle goes straight through: 0 when currently on, 1
				// when currently off.
				HikStat.onEvent(this, enabled ? HikAction.DD_closeDefence : HikAction.DD_openDefence);
				new SetDefenceTask().execute2(new Integer[]{Integer.valueOf(enabled ? 0 : 1)});
			}
		} else {
			showToast(R.string.device_detail_defence_not_support);
		}
	}

	void showDefenceNotSupport() {
		showToast(R.string.device_detail_defence_not_support);
	}

	private void refreshAlertViews() {
		if (null == deviceInfo || null == cameraInfo) {
			return;
		}

		updateDetectionState();

		// The sound-mode row appears only when alarm sound is supported and defence is
		// device-level; mode 0 is short, 1 is long and any other value shows silent.
		if (deviceInfo.getSupportAlarmSound() == 1&&deviceInfo.isDeviceLevelDefence()) {
			if (deviceInfo.getAlarmSoundMode() == 0) {
				// 短报音
				alertModeState.setText(R.string.short_warningtone);
			} else if (deviceInfo.getAlarmSoundMode() == 1) {
				// 长报音
				alertModeState.setText(R.string.long_warningtone);
			} else {
				// 静音
				alertModeState.setText(R.string.silent_warningtone);
			}
			alertModeLayout.setOnClickListener(clickListener);
			alertModeLayout.setVisibility(View.VISIBLE);
			alertModeTip.setVisibility(View.VISIBLE);
		} else {
			alertModeLayout.setVisibility(View.GONE);
			alertModeTip.setVisibility(View.GONE);
			// The listener is cleared too, so the hidden row cannot be clicked.
			alertModeLayout.setOnClickListener(null);
		}
	}

	private void updateDetectionState() {
		if (deviceInfo.isDeviceLevelDefence()) {
			detectionEnabled = (deviceInfo.getDefence() == 1);
		} else {
			// In camera-level mode, a camera without defence info counts as detection off.
			detectionEnabled = (cameraInfo.getDefenceInfo() == null ? false : (cameraInfo.getDefenceInfo().getGlobalStatus() == 1) ? true : false);
		}


		// The plan switch is only repainted when a working plan exists, which is not the case when
		// the time section was hidden in onResume.
		if (defencePlan != null) {
			alarmPlanTip.setText(R.string.alarm_time_open_alert);
			if (defencePlan.getEnable() == 1) {
				alertTimeSwitchButton.setBackgroundResource(R.drawable.autologin_on);
			} else {
				alertTimeSwitchButton.setBackgroundResource(R.drawable.autologin_off);
			}
		}

		if (detectionEnabled) {
			detectionButton.setBackgroundResource(R.drawable.autologin_on);
		} else {
			detectionButton.setBackgroundResource(R.drawable.autologin_off);
		}
	}

	/**
	 * Sends the global detection on/off command for this camera channel and updates the cached
	 * status on success.
	 */
	final class SetDefenceTask extends HikAsyncTask {
		private Dialog dialog;
		/**
		 * 1 means on and 0 means off; set from params[0] on the worker thread and read in
		 * onPostExecute.
		 */
		private int defenceType;
		/**
		 * Stays 0 when the request succeeds, which is the value passed to DeviceUpdateThread in
		 * that case.
		 */
		private int errorCode = 0;

		@Override
		protected final Object doInBackground(Object[] params) {
			return setDefence((Integer[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {

			Boolean rs = (Boolean) result;
			super.onPostExecute(rs);
			// Created in onPreExecute, so it is always non-null here.
			dialog.dismiss();

			if (rs) {
				if (deviceInfo.isDeviceLevelDefence()) {
					deviceInfo.setDefence(defenceType);
				} else {
					if (cameraInfo.getDefenceInfo() != null) {
						cameraInfo.getDefenceInfo().setGlobalStatus(defenceType);
					}
				}

				showToast(defenceType == 1 ? R.string.alarm_setted_success : R.string.alarm_setted_close_success);
				updateDetectionState();
				refreshAlertViews();
			} else {
				String errorStr;
				if (defenceType == 1) {
					errorStr = getString(R.string.detail_open_alarm_fail);
				} else {
					errorStr = getString(R.string.detail_close_alarm_fail);
				}

				// Each known code adds a cause in front of the open/close failure text. For 99995,
				// 380123 and 380125 the cause depends on whether the cached camera reports itself
				// online.
				switch (errorCode) {
					case 99991:
					case 380203:
					case 380204:
					case 380209:
					case 380212:
					case 380213:
						errorStr = getResources().getString(R.string.defence_network_fail) + ", " + errorStr;
						break;
					case 99995:
					case 380123:
					case 380125:
						if (cameraInfo != null && cameraInfo.isOnline()) {
							errorStr = getResources().getString(R.string.connect_fail) + ", " + errorStr;
						} else {
							errorStr = getResources().getString(R.string.camera_not_online) + ", " + errorStr;
						}
						break;
					// These cases return early, which also skips the DeviceUpdateThread at the end
					// of onPostExecute.
					case 99997:
						ActivityUtils.routeToLogin(DetectionAlertActivity.this);
						return;
					case 101014:
						errorStr = getResources().getString(R.string.password_error) + ", " + errorStr;
						break;
					case 102020:
						errorStr = getResources().getString(R.string.version_unsupport) + ", " + errorStr;
						break;
					case 106002:
					case 380128:
						ActivityUtils.startVerifyHardwareActivity(DetectionAlertActivity.this, null);
						return;
					case 380121:// 设备不在线
						// Marks the cached device offline (status 0) so other screens see the
						// change.
						deviceInfo.setStatus(0);
						errorStr = getResources().getString(R.string.camera_not_online) + ", " + errorStr;
						break;
					default:
						// Unknown codes are shown with their number; for example, code 12345 gives
						// the unknown-error text, then "(12345), ", then the failure text.
						errorStr = getResources().getString(R.string.unknow_error) + "(" + errorCode + ")" + ", " + errorStr;
						break;
				}
				showToastText(errorStr);
			}

			// Runs after a success and after every failure that did not return early, with 1 for
			// an attempt to turn on and 2 for an attempt to turn off.
			new DeviceUpdateThread(DetectionAlertActivity.this, deviceInfo, defenceType == 1 ? 1 : 2, errorCode).start();
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses the
			// dialog.
			dialog = new WaitDialog(DetectionAlertActivity.this);
			dialog.setCancelable(false);
			dialog.show();
		}

		private Boolean setDefence(Integer... params) {
			defenceType = params[0];

			// 没找到网络
			if (!ConnectionDetector.isNetworkAvailable(DetectionAlertActivity.this)) {
				errorCode = 99991;
				return false;
			}

			try {
				// Always uses the "Global" scope with the camera's device ID and channel;
				// exceptions other than the two caught below propagate.
				DeviceInfoController.getInstance().setDefence(cameraInfo.getDeviceID(), cameraInfo.getChannelNo(), "Global", defenceType);

				return true;
			} catch (CASClientSDKException e) {
				errorCode = e.getErrorCode();
			} catch (ErrorCodeException e) {
				errorCode = e.getErrorCode();
			}
			return false;
		}
	}
}
