/*
 * Lets the user confirm the Wi-Fi network and enter its password for a device, then passes them on
 * with the device details from its own starting intent. onCreate reads the extras and picks a
 * title from the offline flag and the device type. It also registers this instance with the
 * application under its class name, so a later screen can finish it. onResume re-checks the
 * connection every time the screen returns. onClick sends everything to either the offline screen
 * or the connecting screen, chosen by the offline flag.
 */
package com.welrivik.xdenvision.devicelist;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.wifi.configuration.BaseUtil;
import com.videogo.main.RootActivity;
import com.videogo.util.ConnectionDetector;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

public class AutoWifiNetConfigActivity extends RootActivity implements
		View.OnClickListener {
	private EditText passwordEdit;
	private String deviceType;
	private Button nextButton;
	private TextView ssidText;
	private TextView titleText;
	private String verifyCode = null;
	private String serialNo;
	private boolean supportNetWork = false;
	private View tipTop;
	private View tipBottom;
	private View resetView;
	private boolean isOffline;
	View backButton;

	/**
	 * The registration must come before anything else, so the instance can be found and finished
	 * later by AutoWifiOfflineDeviceActivity's back handling.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		((CustomApplication) getApplication()).addSingleActivity(
				AutoWifiNetConfigActivity.class.getName(), this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_wifi_net_config);
		serialNo = getIntent().getStringExtra("SerialNo");
		verifyCode = getIntent().getStringExtra("very_code");
		supportNetWork = getIntent().getBooleanExtra(
				"support_net_work", false);
		isOffline = getIntent().getBooleanExtra(
				ResetIntroduceActivity.fromPageKey, false);
		deviceType = getIntent().getStringExtra("device_type");

		tipTop = findViewById(R.id.tipTop);
		tipBottom = findViewById(R.id.tipBotton);
		backButton = findViewById(R.id.btnBack);
		nextButton = (Button) findViewById(R.id.btnNext);
		ssidText = (TextView) findViewById(R.id.tvSSID);
		passwordEdit = (EditText) findViewById(R.id.edtPassword);
		resetView = findViewById(R.id.tvReset);
		titleText = (TextView) findViewById(R.id.tvTitle);
		// Offline mode always gets the first title. Otherwise a null or empty device type gets the
		// second title and any other value gets the third.
		if(isOffline){
			titleText.setText(R.string.auto_wifi_cer_config_title1);
		}else{
			if(TextUtils.isEmpty(deviceType)){
				titleText.setText(R.string.auto_wifi_cer_config_title2);
			}else {
				titleText.setText(R.string.auto_wifi_cer_config_title3);
			}
		}
		ssidText.setText(BaseUtil.getWifiSSID(this));
		passwordEdit.setText("");

		// The tips and the reset link are hidden in offline mode, so ResetIntroduceActivity can
		// only be opened from the online path.
		if(isOffline){
			tipTop.setVisibility(View.GONE);
			tipBottom.setVisibility(View.GONE);
			resetView.setVisibility(View.GONE);
		}

		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		resetView.setOnClickListener(this);
	}

	/**
	 * Runs again when the user comes back from system settings, so the SSID label is refreshed
	 * after Wi-Fi is switched on.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		int netType = ConnectionDetector.getConnectionType(this);
		// 3 stands for a Wi-Fi connection
		if (netType != 3) {
			// The label now holds the "unknown" text, and Next would forward that text as the
			// SSID, because onClick reads the label.
			ssidText.setText(R.string.unknow_ssid);
			new AlertDialog.Builder(this)
					.setTitle(R.string.auto_wifi_dialog_title_wifi_required)
					.setMessage(R.string.please_open_wifi_network)
					.setNegativeButton(R.string.auto_wifi_dialog_btn_wifi,
							new OpenWifiSettingsListener(this))
					.setPositiveButton(R.string.cancel,
							new NetConfigRetryListener(this)).setCancelable(false)
					.create().show();
		} else {
			ssidText.setText(BaseUtil.getWifiSSID(this));
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnNext:
			Intent intent;
			if (isOffline) {
				intent = new Intent(this, AutoWifiOfflineDeviceActivity.class);
			} else {
				intent = new Intent(this, AutoWifiConnectingActivity.class);
			}
			// The SSID comes from the label, not from the system, so it is whatever onCreate or
			// onResume last wrote there.
			intent.putExtra("wifi_ssid", ssidText.getText()
					.toString());
			// An empty field is replaced by a fixed literal, so the next screen never receives an
			// empty password.
			intent.putExtra(
					"wifi_password",
					TextUtils.isEmpty(passwordEdit.getText().toString()) ? "smile"
							: passwordEdit.getText().toString());
			intent.putExtra("SerialNo", serialNo);
			intent.putExtra("very_code", verifyCode);
			// Always true from this screen. The receiver's default for this extra is never used
			// when it is started from here.
			intent.putExtra("support_Wifi", true);
			intent.putExtra("support_net_work", supportNetWork);
			intent.putExtra(ResetIntroduceActivity.fromPageKey, isOffline);
			intent.putExtra("device_type", deviceType);
			startActivity(intent);
			break;
		case R.id.tvReset:
			startActivity(new Intent(this, ResetIntroduceActivity.class));
			break;
		default:
			break;
		}
	}
}
