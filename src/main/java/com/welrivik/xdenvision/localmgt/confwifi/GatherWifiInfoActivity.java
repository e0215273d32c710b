/*
 * Collects a Wi-Fi name and password and hands them to the QR screen. On create it fills the name
 * from the current Wi-Fi connection. When Wi-Fi is down, it instead shows a dialog offering Wi-Fi
 * settings or leaving. The next button starts GenQRCode for a result, and a result code equal to
 * REQUEST_CODE, set by the QR confirm button, closes this screen too.
 */
package com.welrivik.xdenvision.localmgt.confwifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.EditText;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class GatherWifiInfoActivity extends RootActivity {
	EditText ssidEdit, pwdEdit;
	String ssid;
	/**
	 * Intent extra keys shared with GenQRCode, which reads the same two keys.
	 */
	public static String SSID_EXTRA = "ssid_key";
	public static String PWD_EXTRA = "pwd_key";
	private TitleBar titleBar;
	/**
	 * Used both as the request code and as the result code that the QR screen returns on confirm.
	 */
	public static int REQUEST_CODE = 200;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confwifi);
		ssidEdit = (EditText) findViewById(R.id.wifi_ssid);
		pwdEdit = (EditText)findViewById(R.id.wifi_pwd);
		
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle(R.string.wificonf_title);
		//取消
		titleBar.addLeftButton(R.drawable.common_title_cancel_selector, new CancelClickListener(this));

		titleBar.addRightButton(R.drawable.title_next_selector, new NextClickListener(this));
		
		if (!isWifiConnected()) {
			ssidEdit.setText("");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.wificonf_warn);
			builder.setNegativeButton(R.string.wificonf_setWifi,
					new WifiSettingsClickListener(this));
			builder.setPositiveButton(R.string.wificonf_back,
					new WifiWarnDismissListener(this));
			builder.show();
		}else if(isWifiConnected()){
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			ssid = wifiManager.getConnectionInfo().getSSID();
			// Quotes around the reported name are stripped, so the field shows the bare network
			// name.
			ssid = ssid!=null ? ssid.replaceAll("\"", "") : null;
			if(ssid!=null){
				ssidEdit.setText(ssid);
				ssidEdit.setSelection(ssid.length());
			}else {
				ssidEdit.setText("");
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	

	private boolean isWifiConnected() {
		ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (!mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.isConnected())
			return false;
		else
			return true;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.fade_down);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Checks resultCode, not requestCode, against REQUEST_CODE; leaving the QR screen with
		// back returns another code and keeps this screen open.
		if(resultCode == REQUEST_CODE){
			finish();
		}
	}
}
