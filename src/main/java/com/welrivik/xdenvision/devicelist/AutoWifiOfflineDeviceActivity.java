/*
 * Runs one-step Wi-Fi configuration for a device and then reports whether the device came online.
 * updateConnectState(CONOUT) runs from onCreate and from Retry. It takes a multicast lock, resets
 * the discovered and connected flags, schedules a one-shot 60-second timer task, and starts
 * configuration on a new thread. When the user confirms the wired-connection panel,
 * CONNECT_BY_WIFI shows success straight away if connected is already set. Otherwise it asks the
 * device service through CheckDeviceTask. onDestroy cancels the timer and tears down configuration
 * and Bonjour on a background thread. The discovery listener, the handler and the helper runnables
 * are all built with a reference to this activity.
 */
package com.welrivik.xdenvision.devicelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.devicemgt.wificonfig.LineConnectgIntroduceActivity;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.main.MainTabActivity;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AutoWifiOfflineDeviceActivity extends RootActivity implements
		View.OnClickListener {
	/**
	 * The masked IP from BaseUtil is computed once in onCreate and handed to the configuration
	 * manager's constructor.
	 */
	String ipAddress;
	/**
	 * stopConfigAndBonjour(false) sets this to null. Every teardown path checks for null, so a
	 * second full teardown does nothing.
	 */
	OneStepWifiConfigurationManager configManager;
	DeviceDiscoveryListener discoveryListener = new OfflineDeviceDiscoveryListener(
			this);
	String serialNo;
	private View backButton;
	private TextView statusText;
	private TextView titleText;
	private View retryButton;
	private View lineConnectOkButton;
	private View cancelButton;
	private View lineConnectContainer;
	private View addCameraContainer;
	private Button lineConnectButton;
	String wifiPassword = "";
	String wifiSsid = "";
	String verifyCode = "";
	private ImageView animationImage;
	private AnimationDrawable animation;
	/**
	 * A new lock is created and acquired on each CONOUT. stopBonjourOnThread and stopBonjour
	 * release it and clear the field.
	 */
	WifiManager.MulticastLock multicastLock;
	/**
	 * Both flags are reset to false at the start of each CONOUT attempt. connected decides which
	 * branch CONNECT_BY_WIFI takes.
	 */
	boolean discovered = false;
	boolean connected = false;
	/**
	 * Replaced on every CONOUT. Any earlier timer is cancelled first, so only one timeout is
	 * pending at a time.
	 */
	private Timer timer;
	private boolean supportWifi;
	private boolean supportNetWork;
	private String deviceType;
	private View wifiTipView;
	Handler handler = new OfflineDeviceHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_wifi_connecting_offline);
		// Keeps the screen on while configuration runs, which can last up to the 60-second
		// timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		serialNo = getIntent().getStringExtra("SerialNo");
		verifyCode = getIntent().getStringExtra("very_code");
		wifiPassword = getIntent().getStringExtra("wifi_password");
		deviceType = getIntent().getStringExtra("device_type");
		wifiSsid = getIntent().getStringExtra("wifi_ssid");
		// Both support flags default to true here, unlike the false default used by
		// AutoWifiNetConfigActivity.
		supportNetWork = getIntent().getBooleanExtra(
				"support_net_work", true);
		supportWifi = getIntent().getBooleanExtra("support_Wifi",
				true);
		LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "serialNo = " + serialNo
				+ ",wifiSSID = " + wifiSsid
				+ ",isSupportNetWork " + supportNetWork + ",isSupportWifi "
				+ supportWifi + ",deviceType=" + deviceType);
		ipAddress = BaseUtil.getMaskIpAddress(getApplicationContext());
		configManager = new OneStepWifiConfigurationManager(AutoWifiOfflineDeviceActivity.this, ipAddress);
		LogUtil.debugLog("AutoWifiOfflineDeviceActivity", wifiSsid + " " + ipAddress);
		backButton = findViewById(R.id.btnBack);
		cancelButton = findViewById(R.id.cancel_btn);
		titleText = (TextView) findViewById(R.id.tvTitle);

		addCameraContainer = findViewById(R.id.addCameraContainer);
		lineConnectContainer = findViewById(R.id.lineConnectContainer);

		statusText = (TextView) findViewById(R.id.tvStatus);
		retryButton = (TextView) findViewById(R.id.btnRetry);
		lineConnectButton = (Button) findViewById(R.id.btnLineConnet);
		lineConnectOkButton = findViewById(R.id.btnLineConnetOk);
		animationImage = (ImageView) findViewById(R.id.imgAnimation);

		wifiTipView = findViewById(R.id.tvDeviceWifiConfigTip);

		titleText.setText(R.string.wifi_set1);
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		lineConnectButton.setOnClickListener(this);
		lineConnectOkButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		// Configuration starts as soon as the screen opens, without waiting for user input.
		updateConnectState(CONOUT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelTimer();
		stopBonjourOnThread();
	}

	/**
	 * Runs on a worker thread. It releases the lock if it is still held, then does the full
	 * teardown that discards configManager, and logs the elapsed milliseconds.
	 */
	private void stopBonjour() {
		long startTime = System.currentTimeMillis();
		if (multicastLock != null) {
			multicastLock.release();
			multicastLock = null;
		}
		stopConfigAndBonjour(false);
		LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "stopBonjour cost time = "
				+ (System.currentTimeMillis() - startTime) + "ms");
	}

	/**
	 * The lock is released on the calling thread first. The potentially slow stop calls run on a
	 * new thread so the UI thread is not held up during onDestroy.
	 */
	synchronized void stopBonjourOnThread() {
		if (multicastLock != null) {
			multicastLock.release();
			multicastLock = null;
		}
		new Thread(
				new Runnable() {
					public void run() {
						stopBonjour();
					}
				}).start();
		LogUtil.debugLog("AutoWifiOfflineDeviceActivity", "stopBonjourOnThread ..................");
	}

	/**
	 * The monitor only covers starting the thread. The thread stops configuration but keeps the
	 * manager, clears discovered, then starts Bonjour with discoveryListener, so configManager
	 * must still be non-null.
	 */
	final synchronized void startDiscovery() {
		new Thread(new Runnable() {
			public void run() {
				stopConfigAndBonjour(true);
				discovered = false;
				configManager.startBonjour(discoveryListener);
			}
		}).start();
	}

	/**
	 * true stops only configuration and keeps the manager for a later startBonjour. false stops
	 * both and drops the manager. Being synchronized, calls from different threads run one at a
	 * time.
	 */
	synchronized void stopConfigAndBonjour(boolean isConfig) {
		if (configManager != null) {
			if (isConfig) {
				configManager.stopConfig();
			} else {
				configManager.stopConfig();
				configManager.stopBonjour();
				configManager = null;
			}
			LogUtil.debugLog("AutoWifiOfflineDeviceActivity",
					"stopConfigAndBonjour is invoked...");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnFinish:
			gotoDeviceList();
			break;
		case R.id.cancel_btn:
			hideLineConnectView();
			break;
		// The user confirms the wired-connection panel. The panel is closed, both action buttons
		// are hidden, and the device's state is checked.
		case R.id.btnLineConnetOk:
			hideLineConnectView();
			retryButton.setVisibility(View.GONE);
			lineConnectButton.setVisibility(View.GONE);
			updateConnectState(CONNECT_BY_WIFI);
			titleText.setText(R.string.wifi_set1);
			break;
		case R.id.btnLineConnet:
			HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_Wifi_Line_connect);
			Intent intent = new Intent(this, LineConnectgIntroduceActivity.class);
			intent.putExtra(LineConnectgIntroduceActivity.EXTRA_FROM_PAGE,
					LineConnectgIntroduceActivity.FROM_ROUTER_PAGE);
			startActivity(intent);

			break;
		// Retry restarts the whole cycle: new lock, new timer and a new configuration thread.
		case R.id.btnRetry:
			updateConnectState(CONOUT);
			break;
		default:
			break;

		}
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainTabActivity in the
	 * task, and this screen finishes itself.
	 */
	private void gotoDeviceList() {
		HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_ADDDEVICE_closecloud);
		Intent intent = new Intent(this, MainTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Restores the add-camera view and resets the title, undoing what the line-connect panel
	 * showed.
	 */
	private void hideLineConnectView() {
		cancelButton.setVisibility(View.GONE);
		lineConnectContainer.setVisibility(View.GONE);
		addCameraContainer.setVisibility(View.VISIBLE);
		titleText.setText(R.string.wifi_set1);
	}

	/**
	 * State codes accepted by updateConnectState.
	 */
	private static final int CONOUT = 100;
	private static final int CONWIFI = 101;
	private static final int CONNECT_BY_WIFI = 102;

	void updateConnectState(int state) {
		// The status text is cleared before every state change, so a state that sets no text
		// leaves it empty.
		statusText.setVisibility(View.VISIBLE);
		statusText.setText("");
		switch (state) {
		case CONOUT:
			HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_Wifi_Retry_none);
			animationImage.setVisibility(View.VISIBLE);
			statusText.setText(R.string.device_wifi_connecting);
			animationImage.setImageResource(R.drawable.divce_config_wifi_wait);
			animation = (AnimationDrawable) animationImage.getDrawable();
			animation.start();
			retryButton.setVisibility(View.GONE);
			lineConnectButton.setVisibility(View.GONE);
			// Android drops multicast packets for an app unless it holds a multicast lock. With
			// reference counting on, each acquire needs a matching release.
			WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			multicastLock = manager
					.createMulticastLock("videogo_multicate_lock");
			multicastLock.setReferenceCounted(true);
			multicastLock.acquire();

			discovered = false;
			connected = false;
			OfflineDeviceFailRunnable run = new OfflineDeviceFailRunnable(this);
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			TimerTask timerTask = new OvertimeTimerTask(this, run);

			// A one-shot task fires 60 000 ms after scheduling, unless cancelTimer or a later
			// CONOUT cancels the timer first.
			timer.schedule(timerTask, 60 * 1000);
			new Thread(new StartConfigRunnable(this)).start();
			break;
		case CONWIFI:
			HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_Wifi_Retry_wifi);
			statusText.setText(R.string.device_wifi_connecting);
			animationImage.setImageResource(R.drawable.divce_config_wifi_wait);
			animation = (AnimationDrawable) animationImage.getDrawable();
			animation.start();
			retryButton.setVisibility(View.GONE);
			lineConnectButton.setVisibility(View.GONE);
			break;
		case CONNECT_BY_WIFI:
			if (connected) {
				showConnectSuccess();
			} else {
				// doInBackground ignores its parameters, so an empty array is enough.
				new CheckDeviceTask().execute2(new String[0]);
			}
			break;
		}
	}

	private void showConnectSuccess() {
		titleText.setText(R.string.complete_txt);
		statusText.setText(R.string.device_wifi_connecting_success);
		animationImage.setImageResource(R.drawable.connect_success);
		wifiTipView.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Cancels the timer but leaves the field set. The next CONOUT replaces it with a new Timer.
	 */
	final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Decides by which view is visible. The success tip finishes this screen plus the registered
	 * config and reset screens. The line-connect panel closes the panel. A visible Retry, meaning
	 * the attempt failed, just finishes. Otherwise an attempt is in progress, so a dialog asks
	 * before leaving.
	 */
	@Override
	public void onBackPressed() {
		if (wifiTipView.getVisibility() == View.VISIBLE) {
			HashMap<String, Activity> map = ((CustomApplication) getApplication())
					.getSingleActivities();
			if (map.get(AutoWifiNetConfigActivity.class.getName()) != null) {
				map.get(AutoWifiNetConfigActivity.class.getName()).finish();
			}
			if (map.get(ResetIntroduceActivity.class.getName()) != null) {
				map.get(ResetIntroduceActivity.class.getName()).finish();
			}
			finish();
		} else if (cancelButton.getVisibility() == View.VISIBLE) {
			hideLineConnectView();
		} else if (retryButton.getVisibility() == View.VISIBLE) {
			finish();
		} else {
			new AlertDialog.Builder(this)
					.setMessage(
							R.string.auto_wifi_dialog_connecting_msg)
					.setPositiveButton(R.string.update_exit,
							new DismissAndFinishListener(this))
					.setNegativeButton(R.string.wait,
							new DismissDialogListener(this)).create().show();
		}

	}

	/**
	 * doInBackground writes deviceInfo on a worker thread, and onPostExecute reads it on the UI
	 * thread after the task completes.
	 */
	final class CheckDeviceTask extends HikAsyncTask {
		DeviceInfoEx deviceInfo = null;

		@Override
		protected final Object doInBackground(Object[] params) {
			return getHandler();
		}

		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute((Boolean) result);
			// Success needs a device record for which isOnline() is true. A failed lookup leaves
			// deviceInfo null and leads to the failure view.
			if (deviceInfo != null && deviceInfo.isOnline()) {
				showConnectSuccess();
			} else {
				// Failure view: Retry is always offered, and the wired option and its message
				// appear only when supportNetWork is true.
				statusText.setVisibility(View.VISIBLE);
				lineConnectButton.setText(R.string.how_to_connect);
				statusText.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
				if (supportNetWork) {
					lineConnectButton.setVisibility(View.VISIBLE);
				}
				lineConnectButton.setText(R.string.how_to_connect);
				animationImage.setImageResource(R.drawable.connect_failed);
				if (supportNetWork) {
					statusText
							.setText(R.string.connect_failed_please_retry_or_use_wired_connection);
				} else {
					statusText.setText(R.string.connect_failed_please_retry);
				}
			}
		}

		/**
		 * Refreshes the camera from the service, then reads the local device record. On
		 * VideoGoException the error is only logged and deviceInfo stays null. The method returns
		 * true in every case.
		 */
		private Boolean getHandler() {
			try {
				CameraMgtCtrl.refreshCamera(serialNo);
				deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(serialNo);
			} catch (com.videogo.exception.VideoGoException e) {
				LogUtil.debugLog("AutoWifiOfflineDeviceActivity", 
						"查找设备出错，e=" + e.toString());
			}
			return true;
		}
	}
}
