/*
 * Shows one device's settings page and sends each change to the cloud service. onCreate finds the
 * device by the serial in the intent, wires the views and starts a switch-status load. onResume
 * and a successful load both redraw every row from the deviceInfo field through refreshViews. Each
 * change runs as a HikAsyncTask inner class: onPreExecute shows a blocking dialog, the background
 * step calls the API and records an error code, and onPostExecute writes the new value into
 * deviceInfo and its row. Time zone, time format and daylight saving travel together in one
 * setTimeZone call, so the timePattern and timeZoneInfo fields feed both time tasks.
 */
package com.welrivik.xdenvision.devicemgt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.accountmgt.AccountManager;
import com.videogo.accountmgt.UserInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.device.DeviceModel;
import com.videogo.device.DeviceWifiInfo;
import com.videogo.devicemgt.DeviceInfoController;
import com.videogo.devicemgt.ScheduleFormatter;
import com.videogo.main.RootActivity;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.NotifySwitch;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.devicelist.ChooseLanguageActivity;
import com.welrivik.xdenvision.devicelist.ChooseTimeActivity;
import com.welrivik.xdenvision.devicelist.ChooseTimeZoneActivity;
import com.welrivik.xdenvision.devicelist.TimeZoneItem;
import com.welrivik.xdenvision.devicelist.TimezoneManager;
import com.welrivik.xdenvision.main.MainTabActivity;
import com.welrivik.xdenvision.util.ActivityUtils;
import com.welrivik.xdenvision.widget.timepiker.TimeFormat;
import com.welrivik.xdenvision.widget.timepiker.TimeFormatPicker;

import java.util.List;

public class DeviceSettingActivity extends RootActivity implements OnClickListener {

	/**
	 * Request codes passed to startActivityForResult in onClick; onActivityResult uses them to
	 * pick which setting task to run.
	 */
	private static final int REQUEST_TIMEZONE = 1001;
	private static final int REQUEST_DEVICE_TIME_PATTERN = 1002;
	private static final int REQUEST_DEVICE_LANGUAGE = 1003;

	/**
	 * Dialog ids for showDialog. Id 0 is shown before opening encryption. Id 1, the
	 * close-encryption prompt, has no constant and is built as DIALOG_STOP_DEFENCE_BTN + 1.
	 */
	private static final int DIALOG_STOP_DEFENCE_BTN = 0;
	private static final int DIALOG_DEL_DEVICE_BTN = 3;
	private static final int DIALOG_STOP_DEFENCE_NOTIFY = 4;

	private DeviceManager dm;
	private DeviceInfoController deviceMgtService;

	AppConfig newFlagManager;

	private ApiClient apiClient;

	/**
	 * Looked up in onCreate and null when the serial has no device; refreshViews and
	 * refreshDefencePlan check it, and the tasks update it so later redraws show the new values.
	 */
	DeviceInfoEx deviceInfo;
	private DeviceModel deviceModel;
	/**
	 * Only looked up for camera devices, otherwise it keeps its default null; SetInfraredTask
	 * reads its channel number.
	 */
	private CameraInfoEx cameraInfo;

	private TitleBar titleBar;
	private ImageView titleBarMenuIcon;

	private ViewGroup deviceInfoLayout;
	private ImageView deviceImage;
	private TextView deviceName;
	private TextView deviceTypeSn;
	private View deviceInfoArrow;

	private ViewGroup defenceLayout;
	private TextView defenceText;
	private TextView defenceState;
	private ViewGroup defencePlanParentLayout;
	private ViewGroup defencePlanSetLayout;
	@Bind(R.id.storage_notice)
	View mStorageNoticeView;
	@Bind(R.id.storage_layout)
	LinearLayout mStorageLayout;
	@Bind(R.id.micro_layout)
	LinearLayout mMicroLayout;
	@Bind(R.id.loudspeak_layout)
	LinearLayout mLoudspeakLayout;
	private TextView defencePlanState;
	private ProgressBar defencePlanProgress;
	private TextView defencePlanRetry;
	View defencePlanArrow;
	ImageView defencePlanNewIcon;

	private ViewGroup wifiLayout;
	private ImageView wifiConfigArrow;
	private TextView wifiStateText;
	private ImageView wifiSignalIcon;

	private ViewGroup versionLayout;
	private TextView versionText;
	private View versionNewest;
	private View versionNotice;
	private View versionArrow;

	private ViewGroup encryptParentLayout;
	private ViewGroup encryptLayout;
	private Button encryptButton;
	private ViewGroup modifyPasswordLayout;

	private ViewGroup onlineParentLayout;
	private ViewGroup onlineTimeLayout;
	private TextView onlineTimeState;

	private ViewGroup offlineNotifyLayout;
	private Button offlineNotifyButton;
	private TextView onlineTimeTip;

	private ViewGroup infraredLayout;
	private Button infraredButton;
	private TextView infraredTip;

	private TextView offlinePrompt;

	private View timeZoneMainLayout;
	private View timeZoneLayout;
	private TextView timeZoneText;
	private View daylightSavingLayout;
	private View daylightSavingButton;
	private View timePatternLayout;
	private TextView timePatternText;
	private View languageLayout;
	private TextView languageText;

	private ScheduleFormatter scheduleFormatter;

	/**
	 * Null until a format comes back from ChooseTimeActivity, and reset to null when saving it
	 * fails; both time tasks then fall back to deviceInfo.getTimeFormat().
	 */
	private TimeFormat timePattern;
	/**
	 * Zone that the time tasks send with each save. It is set from the device's zone code in
	 * onCreate, replaced only after SetTimeZoneTask succeeds, and its code is handed to the zone
	 * picker.
	 */
	private TimeZoneItem timeZoneInfo;

	/**
	 * One DeviceSettingItemClickListener shared by most rows, created in onCreate only when the
	 * device was found.
	 */
	private OnClickListener clickListener;

	// Clears the "new" mark of the defence plan entry.
	void clearDefencePlanNewFlag() {
		newFlagManager.clearDefencePlanNew();
		// Resource id 0 removes the icon, the same value refreshDefencePlan uses when the flag is
		// no longer set.
		defencePlanNewIcon.setImageResource(0);
	}

	// Asks before closing encryption, otherwise asks before opening it.
	void onEncryptButtonClick() {
		// An encrypted device gets dialog 1, built in the DIALOG_STOP_DEFENCE_BTN + 1 case of
		// onCreateDialog; an unencrypted one gets dialog 0, whose message depends on cloud and
		// account type.
		if (deviceInfo.getIsEncrypt() == 1) {
			// Only the closing path skips the dialog, and its statistics event, while the activity
			// is finishing.
			if (!isFinishing()) {
				HikStat.onEvent(this, HikAction.DD_closeEncode);
				showDialog(1);
			}
		} else {
			HikStat.onEvent(this, HikAction.DD_openEncode);
			showDialog(DIALOG_STOP_DEFENCE_BTN);
		}
	}

	// Asks before turning the offline notice off, turns it on directly.
	void onOfflineNotifyClick() {
		if (deviceInfo.getOfflineNotify() == 1) {
			if (!isFinishing()) {
				HikStat.onEvent(this, HikAction.DD_closeOfflineNotice);
				showDialog(DIALOG_STOP_DEFENCE_NOTIFY);
			}
		} else {
			HikStat.onEvent(this, HikAction.DD_openOfflineNotice);
			// SetOfflineNotifyTask reads params[0] as the new state and stores it on deviceInfo
			// when the request succeeds.
			new SetOfflineNotifyTask().execute2(new Integer[] { Integer.valueOf(1) });
		}
	}

	/**
	 * Cancel has no listener and only closes the dialog; the modify button hands off to
	 * DeviceSettingSafeModeDialogListener.
	 */
	void showModifySafeModeDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.password_security_txt)
				.setMessage(R.string.modify_safemode_dialog_tip_tx)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.modify_safemode_modify_tx, new DeviceSettingSafeModeDialogListener(this)).show();
	}

	// Opens encryption with the stored password, or lets the user set one first.
	void openEncrypt() {
		// The stored password counts as missing when it is empty or the literal text "null", and
		// then the user is sent to DeviceEncryptPasswordActivity instead.
		if (!TextUtils.isEmpty(deviceInfo.getEncryptPwd()) && !deviceInfo.getEncryptPwd().equals("null")) {
			new OpenEncryptTask().execute2(new Void[0]);
		} else {
			Intent intent = new Intent(this, DeviceEncryptPasswordActivity.class);
			// DeviceEncryptPasswordActivity receives the serial under "deviceID", while
			// closeEncrypt passes it to DeviceEncryptCloseActivity under "device_id".
			intent.putExtra("deviceID", deviceInfo.getDeviceSerial());
			startActivity(intent);
		}
	}

	/**
	 * Closing encryption is handed entirely to DeviceEncryptCloseActivity; the encrypt button here
	 * is redrawn from deviceInfo on the next onResume.
	 */
	void closeEncrypt() {
		Intent intent = new Intent(this, DeviceEncryptCloseActivity.class);
		intent.putExtra("device_id", deviceInfo.getDeviceSerial());
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind and the findViewById calls, because both
		// search the content view.
		setContentView(R.layout.device_setting_page);
		ButterKnife.bind(this);

		titleBar = (TitleBar) findViewById(R.id.title_bar);

		deviceInfoLayout = (ViewGroup) findViewById(R.id.device_info_layout);
		deviceImage = (ImageView) findViewById(R.id.device_image);
		deviceName = (TextView) findViewById(R.id.device_name);
		deviceTypeSn = (TextView) findViewById(R.id.device_type_sn);
		deviceInfoArrow = findViewById(R.id.device_info_arrow);

		defenceLayout = (ViewGroup) findViewById(R.id.defence_layout);
		defenceText = (TextView) findViewById(R.id.defence);
		defenceState = (TextView) findViewById(R.id.defence_state);
		defencePlanParentLayout = (ViewGroup) findViewById(R.id.defence_plan_parent_layout);
		defencePlanSetLayout = (ViewGroup) findViewById(R.id.defence_plan_set_layout);
		defencePlanState = (TextView) findViewById(R.id.defence_plan_state);
		defencePlanProgress = (ProgressBar) findViewById(R.id.defence_plan_progress);
		defencePlanRetry = (TextView) findViewById(R.id.defence_plan_retry);
		defencePlanArrow = findViewById(R.id.defence_plan_arrow);
		defencePlanNewIcon = (ImageView) findViewById(R.id.defence_plan_new);
		wifiLayout = (ViewGroup) findViewById(R.id.wifi_layout);
		wifiStateText = (TextView) findViewById(R.id.wifi_state);
		wifiSignalIcon = (ImageView) findViewById(R.id.wifi_state_singnal);
		wifiConfigArrow = (ImageView) findViewById(R.id.wifi_config_arrow);
		versionLayout = (ViewGroup) findViewById(R.id.version_layout);
		versionText = (TextView) findViewById(R.id.version);
		versionNewest = findViewById(R.id.version_newest);
		versionNotice = findViewById(R.id.version_notice);
		versionArrow = findViewById(R.id.version_arrow);
		encryptParentLayout = (ViewGroup) findViewById(R.id.encrypt_parent_layout);
		encryptLayout = (ViewGroup) findViewById(R.id.encrypt_layout);
		encryptButton = (Button) findViewById(R.id.encrypt_button);
		modifyPasswordLayout = (ViewGroup) findViewById(R.id.modify_password_layout);
		onlineParentLayout = (ViewGroup) findViewById(R.id.online_parent_layout);
		onlineTimeLayout = (ViewGroup) findViewById(R.id.online_time_layout);
		onlineTimeState = (TextView) findViewById(R.id.online_time_state);
		offlineNotifyLayout = (ViewGroup) findViewById(R.id.offline_notify_layout);
		offlineNotifyButton = (Button) findViewById(R.id.offline_notify_button);
		onlineTimeTip = (TextView) findViewById(R.id.online_time_tip);
		infraredLayout = (ViewGroup) findViewById(R.id.infrared_layout);
		infraredButton = (Button) findViewById(R.id.infrared_button);
		infraredTip = (TextView) findViewById(R.id.infrared_tip);
		
		offlinePrompt = (TextView) findViewById(R.id.offline_prompt);
		
		timeZoneMainLayout = findViewById(R.id.timeZoneMainLly);
		timeZoneLayout = findViewById(R.id.timeZoneLly);
		timeZoneText = (TextView) findViewById(R.id.timeZone);
		daylightSavingLayout = findViewById(R.id.daylightSavingLly);
		daylightSavingButton = findViewById(R.id.daylightSavingBtn);
		timePatternLayout = findViewById(R.id.deviceTimePatternLly);
		timePatternText = (TextView) findViewById(R.id.deviceTimePattern);
		languageLayout = findViewById(R.id.deviceLanguageLly);
		languageText = (TextView) findViewById(R.id.deviceLanguage);
		
		// These four time and language views use the activity's own onClick, which switches on the
		// view id.
		timeZoneLayout.setOnClickListener(this);
		daylightSavingButton.setOnClickListener(this);
		timePatternLayout.setOnClickListener(this);
		languageLayout.setOnClickListener(this);

		infraredButton.setOnClickListener(this);
		// The second setOnClickListener replaces the first, so infrared taps reach
		// DeviceSettingModeListener and not this activity's onClick.
		infraredButton.setOnClickListener(new DeviceSettingModeListener(this));
		dm = DeviceManager.getInstance();

		apiClient = ApiClient.getInstance();
		deviceMgtService = DeviceInfoController.getInstance();
		newFlagManager = AppConfig.getInstance();
		Intent intent = getIntent();
		String deviceSerial = intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID");
		deviceInfo = dm.getDeviceInfoExById(deviceSerial);
		// finish() here does not end onCreate: the title bar below is still built, while the later
		// deviceInfo check skips the click listener and the defence plan load.
		if (deviceInfo == null) {
			showToast(R.string.device_have_not_added);
			finish();
		} else {
			deviceModel = deviceInfo.getDeviceModel();
			if (deviceModel.isCameraDevice()) {
				cameraInfo = CameraInfoManager.getInstance().getAddedCamera(deviceInfo.getDeviceSerial());
			}
			scheduleFormatter = new ScheduleFormatter(this);
			// The zone is resolved once here for the time tasks; refreshViews repeats the lookup
			// only for display.
			timeZoneInfo = TimezoneManager.getInstance().findTimezone(deviceInfo.getTimeZoneCode());
		}
		titleBar.setTitle(R.string.setting);
		titleBar.addBackButton(new DeviceSettingBackListener(this));
		final TextView moreText = new TextView(this);
		moreText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		moreText.setTextColor(this.getResources().getColorStateList(R.color.next_step_selector));
		moreText.setText(R.string.tab_more);
		moreText.setPadding(0, 0, Utils.dip2px(this, 15), 0);
		titleBar.addRightView(moreText);
		// Taps on the "more" text in the title bar go to DeviceSettingDeleteListener.
		moreText.setOnClickListener(new DeviceSettingDeleteListener(this));

		titleBarMenuIcon = titleBar.getMenuIcon();
		titleBarMenuIcon.setVisibility(View.GONE);
		if (deviceInfo != null) {
			clickListener = new DeviceSettingItemClickListener(this);
			// Passing true also starts LoadSwitchStatusTask; its result calls
			// refreshDefencePlan(false) so the load does not start again.
			refreshDefencePlan(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// updateOnlineLayoutVisibility must follow refreshViews, because it reads the child
		// visibilities that refreshViews has just set.
		refreshViews();
		updateOnlineLayoutVisibility();
	}

	private void refreshViews() {
		if (deviceInfo != null) {
			// Devices of category "SCP" get a fixed icon instead of the model's drawable.
			if ("SCP".equals(deviceInfo.getCategory())) {
				deviceImage.setImageResource(R.drawable.ic_alarm_host);
			} else {
				deviceImage.setImageResource(deviceModel.getDrawableResId());
			}
			// Falls back to the full model when the model has no description. Example: description
			// "Cam" and serial "123" give "Cam(123)"; if the device name is exactly that string,
			// the second line is hidden so the same text does not show twice.
			String description = TextUtils.isEmpty(deviceModel.getDescription()) ? deviceInfo.getFullModel()
					: deviceModel.getDescription();
			
			String deviceTypeSnString = String
					.format("%s(%s)", description, deviceInfo
							.getDeviceSerial());
			deviceName.setText(deviceInfo.getName());
			if (deviceTypeSnString.equals(deviceInfo.getName())) {
				deviceTypeSn.setVisibility(View.GONE);
			} else {
				deviceTypeSn.setText(deviceTypeSnString);
				deviceTypeSn.setVisibility(View.VISIBLE);
			}
			// VIS devices get no click listener and no arrow, so their info row cannot be opened.
			if ("VIS".equals(deviceInfo.getCategory())) {
				deviceInfoLayout.setOnClickListener(null);
				deviceInfoArrow.setVisibility(View.GONE);
			} else {
				deviceInfoLayout.setOnClickListener(clickListener);
				deviceInfoArrow.setVisibility(View.VISIBLE);
			}

			if (deviceInfo.getDefencePlanEnable() == 1) {
				defencePlanState.setText(R.string.on);
			} else {
				defencePlanState.setText(R.string.off);
			}

			// The defence row needs defence support, an online device and operate permission; if
			// any one is missing, the row is hidden.
			if (deviceInfo.getSupportDefence() == 0 || !deviceInfo.isOnline() || !deviceInfo.hasOperatePermission()) {
				defenceLayout.setVisibility(View.GONE);
			} else {
				// A1, A1C, R1 and R2 show a mode instead of on/off: defence value 8 reads as
				// in-home, 16 as out-home, and any other value as closed.
				boolean isA1Series = deviceModel == DeviceModel.A1 || deviceModel == DeviceModel.A1C
						|| deviceModel == DeviceModel.R1 || deviceModel == DeviceModel.R2;
				if (isA1Series) {
					defenceText.setText(R.string.detail_defend_a1);
					defenceState.setTextColor(getResources().getColor(R.color.common_sub_text));
					if (deviceInfo.getDefence() == 8) {
						defenceState.setText(R.string.defend_mode_inhome);
					} else if (deviceInfo.getDefence() == 16) {
						defenceState.setText(R.string.defend_mode_outhome);
					} else {
						defenceState.setText(R.string.defend_mode_close);
					}

				} else {
					defenceText.setText(R.string.detail_defend_c1_c2_f1);
					defenceState.setTextColor(getResources().getColorStateList(R.color.on_off_text_selector));
					defenceState.setText(deviceInfo.isDefenceOn() ? R.string.on : R.string.off);
					defenceState.setEnabled(deviceInfo.isDefenceOn());
				}
				defenceLayout.setVisibility(View.VISIBLE);
				// Records isA1Series on the row as a Boolean tag before handing its clicks to the
				// shared listener.
				defenceLayout.setTag(isA1Series);
				defenceLayout.setOnClickListener(clickListener);
			}

			// Only supportWifi value 3 shows the Wi-Fi row; any other value hides it.
			if (deviceInfo.getSupportWifi() != 3) {
				wifiLayout.setVisibility(View.GONE);
			} else {
				wifiLayout.setVisibility(View.VISIBLE);
				wifiLayout.setOnClickListener(clickListener);

				DeviceWifiInfo deviceWifiInfo = deviceInfo.getWifiInfo();
				if (deviceInfo.isOnline() && deviceWifiInfo != null
						&& "wireless".equals(deviceWifiInfo.getNetType())) {
					// Defaults to 70 and is replaced by the "wifi_threshold" config value when it
					// parses; Integer.parseInt also throws NumberFormatException for null, so a
					// missing value keeps 70.
					int threshold = 70;
					try {
						threshold = Integer.parseInt(ApiClient.getInstance().getConfigValue("wifi_threshold"));
					} catch (NumberFormatException e) {
						// keep the default threshold
					}
					wifiSignalIcon.setVisibility(View.VISIBLE);
					// A signal of 90 or more always gets the full icon, even if the threshold is
					// set higher. With threshold 70, signal 95 gives device_wifi, 80 gives
					// device_wifi3 and 50 gives device_wifi2.
					if (deviceWifiInfo.getSignal() >= 90) {
						wifiSignalIcon.setImageResource(R.drawable.device_wifi);
					} else if (deviceWifiInfo.getSignal() < threshold) {
						wifiSignalIcon.setImageResource(R.drawable.device_wifi2);
					} else {
						wifiSignalIcon.setImageResource(R.drawable.device_wifi3);
					}
					wifiStateText.setText(deviceWifiInfo.getSsid());
				} else {
					// An offline device, missing Wi-Fi info or a net type other than "wireless"
					// hides the signal icon and clears the SSID text.
					wifiSignalIcon.setVisibility(View.GONE);
					wifiStateText.setText(null);
				}
			}

			// The storage row is hidden when the device is offline, or when it supports neither
			// disk nor cloud and reports no disk info; while online, any one of those three keeps
			// it visible.
			if ((deviceInfo.getSupportDisk() == 0 && deviceInfo.getSupportCloud() == 0 && TextUtils.isEmpty(deviceInfo.getDiskInfo()))
					|| !deviceInfo.isOnline()) {
				mStorageLayout.setVisibility(View.GONE);
			} else {
				// The notice starts hidden and either check below can turn it on. Example: storage
				// status "0" on a cloud device with cloud service status 0 still shows it when
				// AppConfig allows the cloud notice for this serial.
				mStorageNoticeView.setVisibility(View.GONE);
				if (!"0".equals(deviceInfo.getStorageStatus()) && !"9".equals(deviceInfo.getStorageStatus())) {
					mStorageNoticeView.setVisibility(View.VISIBLE);
				}
				if (deviceInfo.getSupportCloud() == 1 && deviceInfo.getCloudServiceStatus() == 0
						&& AppConfig.getInstance().isShowCloudNotice(deviceInfo.getDeviceSerial())) {
					mStorageNoticeView.setVisibility(View.VISIBLE);
				}
				mStorageLayout.setVisibility(View.VISIBLE);
				mStorageLayout.setOnClickListener(clickListener);
			}
			
			// 开关麦克风
			if(deviceInfo.getSupportMicrophone() == 1) {
				// Only support value 1 shows the microphone row; the speaker row below follows the
				// same rule.
				mMicroLayout.setVisibility(View.VISIBLE);
				mMicroLayout.setOnClickListener(clickListener);
			} else {
				mMicroLayout.setVisibility(View.GONE);
			}
			
			// 开关扬声器
			if(deviceInfo.getSupportSpeaker() == 1) {
				mLoudspeakLayout.setVisibility(View.VISIBLE);
				mLoudspeakLayout.setOnClickListener(clickListener);
			} else {
				mLoudspeakLayout.setVisibility(View.GONE);
			}

			if (deviceInfo.isOnline()) {
				versionText.setText(deviceInfo.getVersion());
				int version = deviceInfo.getUpgradeStatus();
				// Upgrade status 0 marks the firmware as newest. The version row is clickable only
				// when isUpgradeAvailable is true, and otherwise its listener is cleared.
				if (version == 0) {
					versionNewest.setVisibility(View.VISIBLE);
				} else {
					versionNewest.setVisibility(View.GONE);
				}
				if (deviceInfo.isUpgradeAvailable()) {
					versionNotice.setVisibility(View.VISIBLE);
					versionArrow.setVisibility(View.VISIBLE);
					versionLayout.setOnClickListener(clickListener);
				} else {
					versionNotice.setVisibility(View.GONE);
					versionArrow.setVisibility(View.GONE);
					versionLayout.setOnClickListener(null);
				}
				versionLayout.setVisibility(View.VISIBLE);

			} else {
				versionLayout.setVisibility(View.GONE);
			}

			if (deviceInfo.getSupportEncrypt() == 0 || !deviceInfo.isOnline()) {
				encryptParentLayout.setVisibility(View.GONE);
			} else {
				encryptButton.setBackgroundResource(deviceInfo.getIsEncrypt() == 1 ? R.drawable.autologin_on
						: R.drawable.autologin_off);
				encryptButton.setOnClickListener(clickListener);

				// The modify-password row always gets the listener but is shown only when the
				// device is encrypted and supports password changes.
				modifyPasswordLayout.setOnClickListener(clickListener);
				if (deviceInfo.getIsEncrypt() != 0 && deviceInfo.getSupportModifyPwd() != 0) {
					modifyPasswordLayout.setVisibility(View.VISIBLE);
				} else {
					modifyPasswordLayout.setVisibility(View.GONE);
				}
				encryptParentLayout.setVisibility(View.VISIBLE);
			}
			// 半小时在线提醒设置
			onlineTimeLayout.setVisibility(View.GONE);
			// Both reminder rows are always hidden here, so updateOnlineLayoutVisibility then
			// hides their parent as well.
			onlineTimeTip.setVisibility(View.GONE);


			// 设备离线提醒设置
			offlineNotifyLayout.setVisibility(View.GONE);

			// Time settings need time-setting support value 1 and an online device; the zone is
			// looked up again from deviceInfo for the label and the daylight-saving row.
			if (deviceInfo.getSupportTimeSetting() == 1 && deviceInfo.isOnline()) {
				timeZoneMainLayout.setVisibility(View.VISIBLE);
				TimeZoneItem mTimeZoneItem =TimezoneManager.getInstance().findTimezone(deviceInfo.getTimeZoneCode());
				timeZoneText.setText(mTimeZoneItem.getName());
				timePatternText.setText(TimeFormatPicker.getPatternById(deviceInfo.getTimeFormat()));
				refreshDaylightSaving(mTimeZoneItem);
			} else {
				timeZoneMainLayout.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(deviceInfo.getSupportLanguage())
					&& deviceInfo.isOnline()) {
				// The row needs a non-empty supported-language string and an online device;
				// onClick checks the string again before opening the picker.
				languageLayout.setVisibility(View.VISIBLE);
				languageText.setText(deviceInfo.getLanguage());
			} else {
				languageLayout.setVisibility(View.GONE);
			}

			// 红外灯设置
			if (deviceInfo.getSupportInfrared() == 1
					&& deviceInfo.isOnline() && deviceInfo.hasOperatePermission()) {
				infraredLayout.setVisibility(View.VISIBLE);
				// State 1 means on, with the on button and tip 1; any other value shows the off
				// button and tip 2. SetInfraredTask repeats this after a successful change.
				infraredButton.setBackgroundResource(deviceInfo.getInfraredState() == 1 ? R.drawable.autologin_on
						: R.drawable.autologin_off);
				infraredTip.setText(deviceInfo.getInfraredState() == 1 ? R.string.infrared_light_tip1
						: R.string.infrared_light_tip2);
			} else {
				infraredLayout.setVisibility(View.GONE);
			}

			// The offline prompt is shown only while the device is offline.
			offlinePrompt.setVisibility(deviceInfo.isOnline() ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Hides the daylight-saving row for zones without DST; otherwise shows it, with the button on
	 * only when deviceInfo's daylight saving is 1.
	 */
	private void refreshDaylightSaving(TimeZoneItem timeZoneItem) {
		if (timeZoneItem.isSupportDst()) {
			daylightSavingLayout.setVisibility(View.VISIBLE);
			if (deviceInfo.getDaylightSaving() == 1) {
				daylightSavingButton.setBackgroundResource(R.drawable.autologin_on);
			} else {
				daylightSavingButton.setBackgroundResource(R.drawable.autologin_off);
			}
		} else {
			daylightSavingLayout.setVisibility(View.GONE);
		}
	}

	// The parent stays visible unless both child layouts are hidden.
	private void updateOnlineLayoutVisibility() {
		// ANDs the View visibility constants VISIBLE 0, INVISIBLE 4 and GONE 8: GONE & GONE = 8
		// gives GONE, while any VISIBLE child gives 0, which is VISIBLE. INVISIBLE & GONE is also
		// 0, so that mix leaves the parent visible.
		onlineParentLayout.setVisibility(
				onlineTimeLayout.getVisibility() & offlineNotifyLayout.getVisibility());
	}

	/**
	 * loadStateFromNet is true only from onCreate; LoadSwitchStatusTask passes false after a
	 * successful load, so that refresh does not start another load.
	 */
	private void refreshDefencePlan(boolean loadStateFromNet) {
		if (deviceInfo != null) {
			// Hidden when the plan is unsupported or the device is offline, and in that case no
			// load starts.
			if (deviceInfo.getSupportDefencePlan() == 0 || !deviceInfo.isOnline()) {
				defencePlanParentLayout.setVisibility(View.GONE);
			} else {
				if (deviceInfo.getDefencePlanEnable() == 1) {
					defencePlanState.setText(R.string.on);
				} else {
					defencePlanState.setText(R.string.off);
				}
				defencePlanRetry.setOnClickListener(clickListener);
				defencePlanSetLayout.setOnClickListener(clickListener);
				// The new-mark icon follows the AppConfig flag that clearDefencePlanNewFlag
				// clears.
				defencePlanNewIcon.setImageResource(newFlagManager.isDefencePlanNew() ? R.drawable.more_new
						: 0);

				defencePlanParentLayout.setVisibility(View.VISIBLE);
				
				if (loadStateFromNet) {
					new LoadSwitchStatusTask().execute2(new Void[0]);
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder;
		AlertDialog mDialog = null;
		// Each id is built here on first show; onPrepareDialog removes it again, so the next
		// showDialog call rebuilds it from the current state.
		switch (id) {
		// For this id and id 0, cancel sits on the positive button and the confirm action on the
		// negative one.
		case DIALOG_STOP_DEFENCE_NOTIFY:
			builder = new AlertDialog.Builder(this).setPositiveButton(R.string.cancel,
					new DeviceSettingDismissListener(this)).setNegativeButton(R.string.certain,
							new DeviceSettingUnbindListener(this));
			builder.setMessage(R.string.detail_notify_online_close_btn_tip);
			mDialog = builder.create();
			break;
		case DIALOG_STOP_DEFENCE_BTN:
			builder = new AlertDialog.Builder(this).setPositiveButton(R.string.cancel,
					new DeviceSettingDialogCancelListener(this)).setNegativeButton(R.string.certain,
							new DeviceSettingDialogOkListener(this));
			UserInfo info = AccountManager.getInstance().getUserInfo();
			// Message priority: cloud type 2 with service status 1 first, then a user of type 1,
			// then the general tip; a null UserInfo falls through to the general tip.
			if (deviceInfo.getCloudType() == 2 && deviceInfo.getCloudServiceStatus() == 1) {
				builder.setMessage(getString(R.string.detail_safe_btn_baidu_tip));
			} else if (info != null && info.getUserType() == 1) {
				builder.setMessage(getString(R.string.detail_safe_btn_company_tip));
			} else {
				builder.setMessage(getString(R.string.detail_safe_btn_tip));
			}
			mDialog = builder.create();
			break;
		// Delete confirmation puts cancel on the negative button and DeviceDeleteConfirmListener
		// on the positive one.
		case DIALOG_DEL_DEVICE_BTN:
			mDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.detail_del_device_btn_tip))
					.setNegativeButton(R.string.cancel, new DeviceSettingCancelListener(this)).setPositiveButton(
							R.string.certain, new DeviceDeleteConfirmListener(this)).create();
			break;
		// Id 1, shown by onEncryptButtonClick when the device is encrypted; confirm goes to
		// DeviceSettingDialogConfirmListener.
		case DIALOG_STOP_DEFENCE_BTN + 1:
			builder = new AlertDialog.Builder(this).setNegativeButton(R.string.cancel,
					new DeviceSettingDialogDismissListener(this)).setPositiveButton(R.string.certain,
							new DeviceSettingDialogConfirmListener(this));
			builder.setMessage(getString(R.string.detail_safe_close_btn_tip));
			mDialog = builder.create();
			break;
		}
		// An id with no case returns null.
		return mDialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (dialog != null) {
			// Drops the cached instance, so the next showDialog call goes back to onCreateDialog;
			// the dialog passed in is still shown this time.
			removeDialog(id);
			TextView textView = (TextView) dialog.findViewById(android.R.id.message);
			// Centres the message text of the dialog that is about to be shown.
			textView.setGravity(Gravity.CENTER);
		}
	}

	@Override
	public void finish() {
		// Every exit returns RESULT_OK with deviceInfo, so the caller receives any changes made
		// here; after the early finish for an unknown serial, the extra is null.
		Intent intent = new Intent();
		intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timeZoneLly:
			Intent intent = new Intent(this, ChooseTimeZoneActivity.class);
			// The picker receives the current zone code under the key "tzcoce".
			intent.putExtra("tzcoce", timeZoneInfo.getCode());
			startActivityForResult(intent, REQUEST_TIMEZONE);
			break;

		case R.id.daylightSavingBtn:
			timeZoneText.setTag(timeZoneText.getText().toString());
			// Toggles daylight saving: 1 sends 0 and any other value sends 1, and the current zone
			// and chosen format are sent again with it.
			new SetTimeZoneTask(timeZoneInfo, deviceInfo.getDeviceSerial(),
					timePattern, deviceInfo.getDaylightSaving() == 1 ? 0 : 1)
					.execute2(new Integer[0]);
			break;
		case R.id.deviceTimePatternLly:
			Intent i = new Intent(this, ChooseTimeActivity.class);
			// The picker gets the current format id as its selected index.
			i.putExtra("current_select_index", deviceInfo.getTimeFormat());
			startActivityForResult(i, REQUEST_DEVICE_TIME_PATTERN);
			break;
		case R.id.deviceLanguageLly:
			if (!TextUtils.isEmpty(deviceInfo.getSupportLanguage())) {
				Intent intent1 = new Intent(this, ChooseLanguageActivity.class);
				intent1.putExtra("language", deviceInfo.getSupportLanguage());
				startActivityForResult(intent1, REQUEST_DEVICE_LANGUAGE);
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the presence of data and the request code decide what runs. A new zone is sent with
		// daylight saving 1 when it supports DST and 0 when it does not.
		if (data != null && requestCode == REQUEST_TIMEZONE) {
			TimeZoneItem timeZoneItem = (TimeZoneItem) data.getSerializableExtra("timeZone");
			new SetTimeZoneTask(timeZoneItem, deviceInfo.getDeviceSerial(),
					timePattern, !timeZoneItem.isSupportDst() ? 0 : 1)
					.execute2(new Integer[0]);
		} else if (data != null && requestCode == REQUEST_DEVICE_TIME_PATTERN) {
			// timePattern must be set before the task starts, because SetTimePatternTask reads the
			// field and takes no parameter.
			timePattern = (TimeFormat) data.getSerializableExtra("pattern_data");
			new SetTimePatternTask().execute2(new String[0]);
		} else if (data != null && requestCode == REQUEST_DEVICE_LANGUAGE) {
			new SetLanguageTask().execute2(new String[] { data.getStringExtra("language") });
		}
	}

	/**
	 * Loads the device's switch status list and, on success, stores it in deviceInfo and redraws
	 * the page.
	 */
	final class LoadSwitchStatusTask extends HikAsyncTask {

		/**
		 * Stays 0 unless the API call throws; a non-zero value shows the retry link and picks the
		 * error reaction.
		 */
		private int errorCode = 0;

		@Override
		protected final Object doInBackground(Object[] params) {
			return getHandler();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// The result is the list that getHandler returned, null when the call threw.
			List<DeviceSwitchStatus> deviceSwitchs = (List<DeviceSwitchStatus>) result;
			super.onPostExecute(deviceSwitchs);
			defencePlanProgress.setVisibility(View.GONE);
			if (deviceSwitchs != null) {
				deviceInfo.setSwitchStatusList(deviceSwitchs);
				defencePlanState.setVisibility(View.VISIBLE);
				// refreshViews runs after the list is stored, and refreshDefencePlan(false) then
				// rebuilds the plan row, restoring the listener that onPreExecute removed without
				// starting another load.
				refreshViews();
				updateOnlineLayoutVisibility();
				refreshDefencePlan(false);
			}

			if (errorCode != 0) {
				defencePlanRetry.setVisibility(View.VISIBLE);
				// 99991 is also the code the other tasks set themselves when there is no network.
				// 99997 sends the user to login, 106002 to hardware verification, and any other
				// code gets the network toast.
				switch (errorCode) {
				case 99991:
					showToast(R.string.load_fail_networkexception);
					break;
				case 99997:
					ActivityUtils.routeToLogin(DeviceSettingActivity.this);
					break;
				case 106002:
					ActivityUtils.startVerifyHardwareActivity(DeviceSettingActivity.this, null);
					break;
				default:
					showToast(R.string.load_fail_networkexception);
					break;
				}
			} else {
				defencePlanRetry.setVisibility(View.GONE);
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			defencePlanState.setVisibility(View.INVISIBLE);
			defencePlanProgress.setVisibility(View.VISIBLE);
			// Taps on the plan row are off while loading; on success refreshDefencePlan(false)
			// wires it again, and on failure only the retry link keeps its listener.
			defencePlanSetLayout.setOnClickListener(null);
		}

		private List<DeviceSwitchStatus> getHandler() {
			List<DeviceSwitchStatus> deviceSwitchs = null;
			try {
				// An exception leaves the list null and records its code; the list goes to
				// onPostExecute as the task result.
				deviceSwitchs = apiClient.getSwitchStatusList(deviceInfo.getDeviceSerial());
			} catch (VideoGoNetSDKException e) {
				errorCode = e.getErrorCode();
			}
			return deviceSwitchs;
		}
	}

	/**
	 * Sends the infrared state passed as the first parameter and, on success, redraws the infrared
	 * row from it.
	 */
	final class SetInfraredTask extends HikAsyncTask {

		private int errorCode;
		/**
		 * Written in the background step and read in onPostExecute to choose the row state and the
		 * toast wording.
		 */
		private Integer infraredState;

		@Override
		protected final Object doInBackground(Object[] params) {
			return setInfraredLight((Integer[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {
			Boolean success = (Boolean) result;
			super.onPostExecute(success);
			dismissDialog();
			if (success) {
				deviceInfo.setInfraredState(infraredState.intValue());
				infraredButton.setBackgroundResource(deviceInfo.getInfraredState() == 1 ? R.drawable.autologin_on
						: R.drawable.autologin_off);
				infraredTip.setText(deviceInfo.getInfraredState() == 1 ? R.string.infrared_light_tip1
						: R.string.infrared_light_tip2);

				if (infraredState.intValue() == 1) {
					showToast(R.string.alarm_setted_success);
				} else {
					showToast(R.string.alarm_setted_close_success);
				}
			} else {
				// Failure toasts depend on the requested state: enabling and disabling each have
				// their own network message and their own generic message.
				switch (errorCode) {
				case 99991:
					if (infraredState.intValue() == 1) {
						showToast(R.string.enable_fause_network);
					} else {
						showToast(R.string.disable_fause_network);
					}
					break;
				case 99997:
					ActivityUtils.routeToLogin(DeviceSettingActivity.this);
					break;
				case 106002:
					ActivityUtils.startVerifyHardwareActivity(DeviceSettingActivity.this, null);
					break;
				default:
					if (infraredState.intValue() == 1) {
						showToast(R.string.enable_fause_exception);
					} else {
						showToast(R.string.disable_fause_exception);
					}
					break;
				}
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			showBlockingDialog();
		}

		private Boolean setInfraredLight(Integer... params) {
			try {
				infraredState = params[0];
				DeviceInfoController.getInstance();
				// Sends the serial, the requested state and the camera's channel number through
				// the static switch call.
				DeviceInfoController.setSwitchStatusWithFlag(deviceInfo.getDeviceSerial(), infraredState.intValue(),
						cameraInfo.getChannelNo());
				return true;
			} catch (VideoGoNetSDKException e) {
				errorCode = e.getErrorCode();
				return false;
			}
		}
	}

	/**
	 * Saves the chosen format through the same setTimeZone call, sending the current zone and
	 * daylight saving again unchanged.
	 */
	final class SetTimePatternTask extends HikAsyncTask {

		private int errorCode;

		@Override
		protected final Object doInBackground(Object[] params) {
			return setTimePattern();
		}

		@Override
		protected final void onPostExecute(Object result) {
			Boolean success = (Boolean) result;
			super.onPostExecute(success);
			dismissDialog();
			if (success) {
				timePatternText.setText(timePattern.getPattern());
				deviceInfo.setTimeFormat(timePattern.getId());
			} else {
				// Clearing timePattern makes later time-zone saves send the device's stored format
				// instead of the one that failed.
				timePattern = null;
				showToastWithCount(R.string.settings_failure, errorCode);
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			showBlockingDialog();
		}

		private Boolean setTimePattern() {
			try {
				ApiClient.getInstance().setTimeZone(deviceInfo.getDeviceSerial(), timeZoneInfo.getCode(),
						timeZoneInfo.getName(), deviceInfo.getDaylightSaving(),
						timePattern == null ? deviceInfo.getTimeFormat() : timePattern.getId());
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				errorCode = e.getErrorCode();
				return false;
			}
			return true;
		}
	}

	/**
	 * Sends a zone, daylight-saving value and format captured at construction, so each request
	 * uses the values chosen when it was started.
	 */
	final class SetTimeZoneTask extends HikAsyncTask {

		private int errorCode;
		private TimeZoneItem timeZoneItem;
		private String deviceSerial;
		private TimeFormat timeFormat;
		private int daylightSaving;

		public SetTimeZoneTask(TimeZoneItem timeZoneItem, String deviceSerial, TimeFormat timeFormat,
				int daylightSaving) {
			this.timeZoneItem = timeZoneItem;
			this.deviceSerial = deviceSerial;
			this.timeFormat = timeFormat;
			this.daylightSaving = daylightSaving;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return setTimeZone();
		}

		@Override
		protected final void onPostExecute(Object result) {
			Boolean success = (Boolean) result;
			super.onPostExecute(success);
			dismissDialog();
			if (success) {
				// On success deviceInfo, the button, the label and timeZoneInfo all take the sent
				// values; refreshDaylightSaving then hides the row if the new zone has no DST.
				deviceInfo.setTzCode(timeZoneItem.getCode());
				deviceInfo.setDaylightSaving(daylightSaving);
				if (deviceInfo.getDaylightSaving() == 1) {
					daylightSavingButton.setBackgroundResource(R.drawable.autologin_on);
				} else {
					daylightSavingButton.setBackgroundResource(R.drawable.autologin_off);
				}
				timeZoneText.setText(timeZoneItem.getName());
				timeZoneInfo = timeZoneItem;
				refreshDaylightSaving(timeZoneItem);
			} else {
				showToastWithCount(R.string.settings_failure, errorCode);
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			showBlockingDialog();
		}

		private Boolean setTimeZone() {
			try {
				// Before any format has been picked, timeFormat is null and the device's stored
				// format id is sent.
				ApiClient.getInstance().setTimeZone(deviceSerial, timeZoneItem.getCode(), timeZoneItem.getName(),
						daylightSaving, timeFormat == null ? deviceInfo.getTimeFormat() : timeFormat.getId());
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				errorCode = e.getErrorCode();
				return false;
			}
			return true;
		}
	}

	/**
	 * Sends the language string passed as the first parameter, which onActivityResult takes from
	 * the "language" extra.
	 */
	final class SetLanguageTask extends HikAsyncTask {

		private String language;
		private int errorCode;

		@Override
		protected final Object doInBackground(Object[] params) {
			return setLanguage((String[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {
			Boolean success = (Boolean) result;
			super.onPostExecute(success);
			dismissDialog();
			if (success) {
				deviceInfo.setLanguage(language);
				languageText.setText(language);
			} else {
				showToastWithCount(R.string.settings_failure, errorCode);
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			showBlockingDialog();
		}

		private Boolean setLanguage(String... params) {
			// Stored in the field before the call so that onPostExecute can show it on success.
			language = params[0];
			try {
				ApiClient.getInstance().setDeviceLanguage(deviceInfo.getDeviceSerial(), language);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				errorCode = e.getErrorCode();
				return false;
			}
			return true;
		}
	}

	/**
	 * Deletes the device through DeviceInfoController and, on success, returns to the main tabs.
	 */
	final class DeleteDeviceTask extends HikAsyncTask {

		private Dialog progressDialog;
		private int errorCode = 0;

		@Override
		protected final Object doInBackground(Object[] params) {
			return deleteDevice();
		}

		@Override
		protected final void onPostExecute(Object result) {
			Boolean success = (Boolean) result;
			super.onPostExecute(success);
			progressDialog.dismiss();

			if (success) {
				showToast(R.string.detail_del_device_success);
				Intent intent = new Intent(DeviceSettingActivity.this, MainTabActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
				// MainTabActivity in the task; this page then finishes and returns its result.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				DeviceSettingActivity.this.startActivity(intent);
				DeviceSettingActivity.this.finish();
			} else {
				switch (errorCode) {
				case 99991:
					showToast(R.string.alarm_message_del_fail_network_exception);
					break;
				case 99997:
					ActivityUtils.routeToLogin(DeviceSettingActivity.this);
					break;
				case 106002:
					ActivityUtils.startVerifyHardwareActivity(DeviceSettingActivity.this, null);
					break;
				default:
					showToastWithCount(R.string.alarm_message_del_fail_txt, errorCode);
					break;
				}
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			progressDialog = new WaitDialog(DeviceSettingActivity.this);
			// Not cancelable, so the back key cannot close the wait dialog before onPostExecute
			// dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		private Boolean deleteDevice() {
			// With no network the task fails early with code 99991, which onPostExecute turns into
			// the network toast without calling the server.
			if (!ConnectionDetector.isNetworkAvailable(DeviceSettingActivity.this)) {
				errorCode = 99991;
				return false;
			}

			try {
				deviceMgtService.deleteDevice(deviceInfo.getDeviceSerial());
				return true;
			} catch (VideoGoNetSDKException e) {
				errorCode = e.getErrorCode();
				return false;
			}
		}
	}

	/**
	 * Sets the offline notice to the state passed as the first parameter, which is 1 when called
	 * from onOfflineNotifyClick.
	 */
	final class SetOfflineNotifyTask extends HikAsyncTask {

		private Dialog progressDialog;
		private int enabled;
		private int errorCode = 0;

		@Override
		protected final Object doInBackground(Object[] params) {
			return setOfflineNotify((Integer[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {
			Boolean success = (Boolean) result;
			super.onPostExecute(success);
			progressDialog.dismiss();

			if (success) {
				showToast(enabled == 1 ? R.string.cameradetail_open_success
						: R.string.cameradetail_close_success);
				deviceInfo.setOfflineNotify(enabled);
				offlineNotifyButton.setBackgroundResource(enabled == 1 ? R.drawable.autologin_on
						: R.drawable.autologin_off);
			} else {
				switch (errorCode) {
				case 99991:
					showToast(enabled == 1 ? R.string.enable_fause_network : R.string.disable_fause_network);
					break;
				case 99997:
					ActivityUtils.routeToLogin(DeviceSettingActivity.this);
					break;
				case 102003:
					// the device is offline
					deviceInfo.setStatus(0);
					showToast(R.string.cameradetail_open_fail_not_online);
					break;
				case 106002:
					ActivityUtils.startVerifyHardwareActivity(DeviceSettingActivity.this, null);
					break;
				default:
					showToastWithCount(enabled == 1 ? R.string.enable_fause_exception
							: R.string.disable_fause_exception, errorCode);
					break;
				}
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			progressDialog = new WaitDialog(DeviceSettingActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		private Boolean setOfflineNotify(Integer... params) {
			// enabled is read before the network check, so onPostExecute picks the right wording
			// even when the call is never made.
			enabled = params[0];

			if (!ConnectionDetector.isNetworkAvailable(DeviceSettingActivity.this)) {
				errorCode = 99991;
				return false;
			}

			try {
				// The request carries switch status 1, the device serial as notify type and the
				// requested state as notify level.
				NotifySwitch switchy = new NotifySwitch();
				switchy.setSwitchStatus(1);
				switchy.setNotifyType(deviceInfo.getDeviceSerial());
				switchy.setNotifyLevel(enabled);
				apiClient.setNotifySwitch(switchy);
				return true;
			} catch (VideoGoNetSDKException e) {
				errorCode = e.getErrorCode();
				return false;
			}
		}
	}

	/**
	 * Turns encryption on with the stored password; openEncrypt starts it only when that password
	 * is present.
	 */
	private final class OpenEncryptTask extends HikAsyncTask {

		private Dialog progressDialog;
		private int errorCode = 0;

		@Override
		protected final Object doInBackground(Object[] params) {
			return setDetectorConfig();
		}

		@Override
		protected final void onPostExecute(Object result) {
			Boolean success = (Boolean) result;
			super.onPostExecute(success);

			progressDialog.dismiss();

			if (success) {
				showToast(R.string.encrypt_password_open_success);
				// Success updates deviceInfo and the button here, and shows the modify-password
				// row when the device supports it, as refreshViews would draw it.
				deviceInfo.setIsEncrypt(1);
				encryptButton.setBackgroundResource(R.drawable.autologin_on);
				if (deviceInfo.getSupportModifyPwd() != 0) {
					modifyPasswordLayout.setVisibility(View.VISIBLE);
				}
			} else {
				switch (errorCode) {
				case 99991:
					showToast(R.string.encrypt_password_open_fail_networkexception);
					break;
				case 99997:
					ActivityUtils.routeToLogin(DeviceSettingActivity.this);
					break;
				case 106002:
					ActivityUtils.startVerifyHardwareActivity(DeviceSettingActivity.this, null);
					break;
				default:
					showToastWithCount(R.string.encrypt_password_open_fail, errorCode);
					break;
				}
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			progressDialog = new WaitDialog(DeviceSettingActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		private Boolean setDetectorConfig() {
			try {
				deviceMgtService.setDetectorConfig(deviceInfo.getDeviceSerial(), 1, "", null);
				return true;
			} catch (VideoGoNetSDKException e) {
				errorCode = e.getErrorCode();
				return false;
			}
		}
	}
}
