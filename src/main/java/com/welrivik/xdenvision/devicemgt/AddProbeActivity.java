/*
 * Links one probe, described by intent extras, to a hub device chosen from the device manager's
 * list. LoadDevicesTask asks each candidate in the background for its peripherals and marks the
 * ones that already hold this probe. Its onPostExecute then picks one of three layouts: no device,
 * exactly one device (moved into selectedDevice), or a clickable row list. The Connect button in
 * onClick runs ConnectProbeTask, which calls addDetector for selectedDevice and turns the result
 * code into link state or a message. deviceList and selectedDevice are shared between onCreate,
 * onClick and both tasks, all through the activity's fields.
 */
package com.welrivik.xdenvision.devicemgt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.PeripheralInfo;
import com.videogo.devicemgt.RelatedDeviceInfoCtrl;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AddProbeActivity/添加探测器
 * 
 */
public class AddProbeActivity extends RootActivity implements View.OnClickListener {
	private TextView probeNameText, infoText, notOnlineBgView;
	TextView deviceNameText, unselectedNameText, animDeviceNameText;
	private ImageView probeImage;
	ImageView linkImage, deviceImage, deviceBgImage;
	private LinearLayout deviceListLayout;
	Button connectButton;
	private Button finishButton;
	private TitleBar titleBar;
	private View retrySearchButton;
	View selectedDeviceLayout, selectedDeviceAnim, unselectedDeviceAnim;
	/**
	 * Filled once from intent extras in onCreate; probeSeries is the id matched against each
	 * peripheral, and a non-empty a1DeviceSeries narrows the candidates to one device.
	 */
	private String probeType, probeSeries, probeEx, probeVerifyCode, a1DeviceSeries;

	/**
	 * Stays null until the single-device branch of LoadDevicesTask or a row click fills it;
	 * onClick calls a method on it for Connect, so Connect must only be enabled once it is set.
	 */
	DeviceInfoEx selectedDevice = null;
	/**
	 * Candidates that are not the current selection: in the single-device case the one entry is
	 * removed into selectedDevice, leaving this list empty.
	 */
	List<DeviceInfoEx> deviceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_probe_activity);

		probeImage = (ImageView) findViewById(R.id.imgProbeDevice);
		linkImage = (ImageView) findViewById(R.id.imgLink);
		deviceBgImage = (ImageView) findViewById(R.id.imgADeviceBg);
		deviceImage = (ImageView) findViewById(R.id.imgADevice);
		probeNameText = (TextView) findViewById(R.id.tvProbeName);
		deviceNameText = (TextView) findViewById(R.id.tvDeviceName);
		infoText = (TextView) findViewById(R.id.tvInfo);
		deviceListLayout = (LinearLayout) findViewById(R.id.llyA1Devices);
		connectButton = (Button) findViewById(R.id.btnConnect);
		finishButton = (Button) findViewById(R.id.btnFinish);
		notOnlineBgView= (TextView) findViewById(R.id.imgA1NotOnlineBg);
		selectedDeviceLayout = findViewById(R.id.selectedDeviceLly);
		retrySearchButton = findViewById(R.id.btnRetrySearch);
		selectedDeviceAnim = findViewById(R.id.selectedDeviceAnim);
		animDeviceNameText = (TextView) findViewById(R.id.tvDeviceNameAnim);
		unselectedDeviceAnim = findViewById(R.id.unSelectedDeviceAnim);
		unselectedNameText = (TextView) findViewById(R.id.tvUnSelectedNameAnim);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.result_txt);
		titleBar.addBackButton(new AddProbeBackListener(this));

		// 从Activity中获取数据//
		probeSeries = getIntent().getStringExtra("probe_series");
		probeVerifyCode = getIntent().getStringExtra("probe_very_code");
		probeEx = getIntent().getStringExtra("probe_ex");
		probeType = getIntent().getStringExtra("probe_type");
		a1DeviceSeries = getIntent().getStringExtra("a1_device_series");

		// Only the else branch below reads this full list.
		final List<DeviceInfoEx> tmpList = com.videogo.device.DeviceManager.getInstance().getDeviceList();
		deviceList = new ArrayList<DeviceInfoEx>();

		// When a1_device_series is given, only that one device is offered. Otherwise every device
		// from DeviceManager.getInstance().getDeviceList() whose getDeviceType() is 11 is offered.
		if (!TextUtils.isEmpty(a1DeviceSeries)) {
			deviceList.add(com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(a1DeviceSeries));
			Collections.sort(deviceList, new ProbeComparator(this));
		} else {
			for (DeviceInfoEx deviceInfo : tmpList) {
				if (deviceInfo.getDeviceType() == 11) {
					deviceList.add(deviceInfo);
				}
			}
		}
		// The same load runs again from the retry button, so it must tolerate deviceList being
		// rescanned.
		new LoadDevicesTask().execute2(new Void[0]);
		// Keeps the first character and parses the rest as an integer, which drops leading zeros:
		// "T01" gives "T" + 1 = "T1" and a title like "T1(series)". probeType must be non-null, at
		// least two characters, and numeric after the first, or this line throws.
		String probe = probeType.substring(0, 1) + Integer.valueOf(probeType.substring(1));
		String probeName = probe + "(" + probeSeries + ")";
		probeNameText.setText(probeName);

		// 设置大图
		probeImage.setImageResource(com.videogo.device.PeripheralType.fromProbeType(probeType).getDrawableId());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnConnect:
			HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_DETECTOR_relate);
			// Only getSupportDisarmMode() == 1 starts the connect task. Any other value shows the not-supported
			// message instead.
			if (selectedDevice.getSupportDisarmMode() == 1) {
				new ConnectProbeTask().execute2(new Void[0]);
			} else {
				showToast(R.string.probe_device_not_support2);
			}
			break;
		// Returns RESULT_OK with an empty intent, so the caller learns only that linking finished.
		case R.id.btnFinish:
			HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_DETECTOR_relate_complete);
			Intent intentResult = new Intent();
			setResult(RESULT_OK, intentResult);
			finish();
			break;
		case R.id.btnRetrySearch:
			// The button is hidden while loading; onPostExecute shows it again only when the load
			// fails.
			retrySearchButton.setVisibility(View.GONE);
			new LoadDevicesTask().execute2(new Void[0]);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops any running animations on these views before the activity is torn down.
		selectedDeviceAnim.clearAnimation();
		unselectedDeviceAnim.clearAnimation();
		selectedDeviceLayout.clearAnimation();
		super.onDestroy();
	}

	/************************************ Async Task ***********************************/

	final class LoadDevicesTask extends HikAsyncTask{
		/** The screen, for the item listeners and animations this task creates. */
		final AddProbeActivity activity = AddProbeActivity.this;

		@Override
		protected final void onPreExecute() {
			// The frame animation runs while peripherals are queried; onPostExecute stops it and
			// swaps in the static background.
			deviceBgImage.setBackgroundResource(R.drawable.probe_load);
			((AnimationDrawable) deviceBgImage.getBackground()).start();
			deviceImage.setImageBitmap(null);
			deviceNameText.setVisibility(View.GONE);
		}
		
		/**
		 * Returns true once every candidate is checked, or null on the first failure whose code is
		 * not 99998; a device that fails with 99998 is skipped and keeps probeLinked false.
		 */
		private Boolean getHandler(){
			for (DeviceInfoEx item : deviceList) {
				// The device is reset first and set again on a match. So setProbeLinked(true) has run only if
				// some peripheral's getPeripheralId() equals probeSeries.
				item.setProbeLinked(false);
				try {
					List<PeripheralInfo> peripheralInfos = RelatedDeviceInfoCtrl.getPeripherals(item.getDeviceSerial());
					for (PeripheralInfo peripheralInfo : peripheralInfos) {
						if (peripheralInfo.getPeripheralId().equals(probeSeries)) {
							item.setProbeLinked(true);
						}
					}
				} catch (VideoGoNetSDKException e) {
					if (e.getErrorCode() == 99998) { // 该错误码时跳过当前设备
						LogUtil.debugLog("AddProbeActivity", "获取探测器信息失败 errorCode=" + e.getErrorCode());
						continue;
					} else {
						LogUtil.debugLog("AddProbeActivity", "获取探测器信息失败 errorCode=" + e.getErrorCode());
						// A null result makes onPostExecute show the load-failed text and the
						// retry button.
						return null;
					}
				}
			}
			return true;
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return getHandler();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// Always either true or null, as returned by getHandler.
			Boolean res = (Boolean) result;

			// probe_load is set again before stopping, and the stop acts on the drawable
			// getBackground returns at that moment; the static background then replaces it.
			deviceBgImage.setBackgroundResource(R.drawable.probe_load);
			((AnimationDrawable) deviceBgImage.getBackground()).stop();
			deviceBgImage.setBackgroundResource(R.drawable.link_account_bg);
			deviceBgImage.postInvalidate();
			deviceNameText.setVisibility(View.VISIBLE);
			// Hidden by default; only the failure branch below shows it again.
			retrySearchButton.setVisibility(View.GONE);

			if (res == null) { // 查找设备失败
				deviceBgImage.setVisibility(View.INVISIBLE);
				deviceImage.setImageResource(R.drawable.no_a1);
				infoText.setText(R.string.probe_loading_failed);
				retrySearchButton.setVisibility(View.VISIBLE);
			} else {
				if (null == deviceList || deviceList.size() == 0) {
					infoText.setText(R.string.probe_no_available);
					deviceImage.setImageResource(R.drawable.no_a1);
					deviceBgImage.setVisibility(View.INVISIBLE);
				} else if (deviceList.size() == 1) {
					/*** 如果只有一个设备可以选择 ***/
					infoText.setText("");
					// The only device becomes the selection and is removed from the list. That is
					// why a later successful connect finds no unlinked entries and shows Finish.
					selectedDevice = deviceList.get(0);
					deviceList.remove(0);
					updateSelectedDevice();
					// An already linked device skips Connect entirely and goes straight to Finish.
					if (selectedDevice.isProbeLinked()) {
						linkImage.setImageResource(R.drawable.link);
						infoText.setText(R.string.probe_connected_already);
						finishButton.setVisibility(View.VISIBLE);
					} else {
						connectButton.setVisibility(View.VISIBLE);
						// Connect stays visible for an unconnected device but is enabled only when
						// isOnline() is true. Otherwise the not-online overlay is shown.
						if (selectedDevice.isOnline()) {
							notOnlineBgView.setVisibility(View.GONE);
							connectButton.setEnabled(true);
						}else {
							notOnlineBgView.setVisibility(View.VISIBLE);
							connectButton.setEnabled(false);
						}
					}
				} else {
					// Several candidates: the row list is shown and the large image stays a
					// placeholder until a device is picked.
					deviceListLayout.setVisibility(View.VISIBLE);

					deviceImage.setImageResource(R.drawable.no_a1);
					deviceBgImage.setVisibility(View.INVISIBLE);

					// 判断是否全部连接，控制绑定按钮
					boolean isAllConnected = true;
					// One device without isProbeLinked() keeps the Connect flow. Finish replaces it only when
					// every listed device has isProbeLinked().
					for (DeviceInfoEx item : deviceList) {
						if (!item.isProbeLinked()) {
							isAllConnected = false;
						}
					}
					if (isAllConnected) {
						connectButton.setVisibility(View.GONE);
						finishButton.setVisibility(View.VISIBLE);
						infoText.setText(R.string.probe_all_device_connected);
					} else {
						infoText.setText(R.string.probe_choose_a1);
						connectButton.setVisibility(View.VISIBLE);
						// On a first load selectedDevice is still null, so Connect stays disabled
						// until a row sets it.
						if (null == selectedDevice) {
							connectButton.setEnabled(false);
						} else {
							connectButton.setEnabled(true);
						}
					}

					refreshDeviceList();
				}
			}

		}

		/**
		 * Member of the task but draws into the activity's header views; selectedDevice must be
		 * non-null.
		 */
		final void updateSelectedDevice() {
			deviceImage.setImageResource(R.drawable.device_a1);
			deviceNameText.setText(selectedDevice.getName());
		}

		/** ⇧ 添加子view */
		@SuppressLint("NewApi")
		final void refreshDeviceList() {
			/*** 如果有多个可以选择 ***/
			deviceListLayout.removeAllViews();
			// A separator follows every row but the last: three devices give row, separator, row,
			// separator, row, which is five children.
			for (int i = 0; i < deviceList.size(); i++) {
				final DeviceInfoEx item = deviceList.get(i);
				View view = LayoutInflater.from(AddProbeActivity.this).inflate(R.layout.add_probe_a1_item, null);
				deviceListLayout.addView(view);

				if (i < deviceList.size() - 1) {
					// 添加分隔线
					View separator = new View(AddProbeActivity.this);
					// Width comes from Utils.dip2px(context, 5); height is 1 pixel.
					ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(Utils.dip2px(AddProbeActivity.this, 5), 1);
					separator.setLayoutParams(param);
					deviceListLayout.addView(separator);
				}

				((TextView) view.findViewById(R.id.tvDeviceName)).setText(deviceList.get(i).getName());
				if (deviceList.get(i).isOnline()) {
					view.findViewById(R.id.imgA1NotOnlineBg).setVisibility(View.GONE);
				}else{
					view.findViewById(R.id.imgA1NotOnlineBg).setVisibility(View.VISIBLE);
				}
				// Rows with isProbeLinked() get the link mask and no click listener. Of the rest, only rows
				// with isOnline() true become clickable.
				if (deviceList.get(i).isProbeLinked()) {
					view.findViewById(R.id.linkMarsk).setVisibility(View.VISIBLE);
				} else if (deviceList.get(i).isOnline()) {
					// The listener receives this task, the row's device and the row view, so it
					// can change the selection and refresh the header.
					view.setOnClickListener(new ProbeItemClickListener(this, item, view));
				}
			}
		}

	}

	/**
	 * 连接探测器
	 */
	final class ConnectProbeTask extends HikAsyncTask {

		@Override
		protected final void onPreExecute() {
			// The dialog stays up until onPostExecute dismisses it, whatever the result.
			AddProbeActivity.this.showLoadingDialog(R.string.probe_connecting);
		}

		@Override
		protected final Object doInBackground(Object... params) {

			// The result is unboxed as an int error code in onPostExecute; 0 means success.
			return com.videogo.devicemgt.DeviceInfoController.getInstance().addDetector(selectedDevice, probeSeries, probeEx, probeType, probeVerifyCode);

		}

		@Override
		protected final void onPostExecute(Object result) {
			
			int errorCode = (Integer) result;
			String message = getString(R.string.probe_connect_failed);

			// 禁用加载框
			AddProbeActivity.this.dismissDialog();

			if (errorCode == 0) { // 成功

				// The device is marked with setProbeLinked(true) locally; no rescan follows.
				selectedDevice.setProbeLinked(true);

				linkImage.setImageResource(R.drawable.link);

				// 判断是否全部连接，控制绑定按钮
				boolean isAllConnected = true;
				// In the single-device case deviceList is empty, so isAllConnected stays true.
				// Finish then replaces Connect right after one successful link.
				for (DeviceInfoEx item : deviceList) {
					if (!item.isProbeLinked()) {
						isAllConnected = false;
					}
				}
				if (isAllConnected) {
					finishButton.setVisibility(View.VISIBLE);
					connectButton.setVisibility(View.GONE);
					infoText.setText(R.string.probe_all_device_connected);
				} else {
					// Connect stays visible but disabled after a link while other devices remain
					// unlinked.
					connectButton.setEnabled(false);
				}

				return;
			}
			// Known codes get specific messages, and any other non-zero code falls back to the
			// generic connect-failed text.
			switch (errorCode) {
			case 380006:
				message = getString(R.string.probe_device_not_support2);
				break;
			case 380116:
				message = getString(R.string.probe_verycode_error);
				break;
			case 380123:
				message = getString(R.string.probe_connect_max);
				break;
			default:
				message = getString(R.string.probe_connect_failed);
				break;
			}
			LogUtil.errorLog("AddProbeActivity", "关联失败原因  errorCode = " + errorCode);
			AddProbeActivity.this.showToastText(message);
		}
	}

}
