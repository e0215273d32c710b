/*
 * Lets the user type the name and password of a wifi network, fills the shared wifiConfig with
 * them and starts SetOtherWifiThread to apply them to the device. Background work reports back
 * through sendHandlerMessage, and MessageHandler handles each result on the main thread. Code 1002
 * resets the counters and starts ConnectPollThread. checkWifiConnectStatus returns true while
 * polling should continue. Code 1005 returns the SSID bytes to the caller as the activity result,
 * while 1001 and 1006 show an error toast.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_WIFI_CFG;
import com.hikvision.netsdk.NET_DVR_WIFI_CONNECT_STATUS;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.main.RootActivity;
import com.videogo.main.VideoGoApp;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class DeviceOtherWifiListActivity extends RootActivity implements View.OnClickListener {
	private EditText wifiNameEdit = null;
	private EditText passwordEdit = null;
	/**
	 * Filled by onClick before connect(), and read again on 1005 to return the SSID bytes.
	 */
	NET_DVR_WIFI_CFG wifiConfig = new NET_DVR_WIFI_CFG();
	HCNetSDK sdk = null;
	private MessageHandler msgHandler = null;
	DeviceInfoEx deviceInfo = null;
	/**
	 * retryCount counts consecutive polls that returned the same status held in lastStatus. Both
	 * are zeroed on 1002 before polling starts.
	 */
	int retryCount = 0;
	int lastStatus = 0;
	/**
	 * When false, checkWifiConnectStatus returns false at once. It is cleared on 1005 and 1006.
	 */
	boolean connecting = false;
	private WaitDialog progressDialog3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_other_wifi_page);
		wifiNameEdit = (EditText) findViewById(R.id.name_et);
		passwordEdit = (EditText) findViewById(R.id.password_et);

		Bundle dataBundle = this.getIntent().getExtras();
		// A missing extras bundle, an empty serial or an unknown device calls finish(). finish()
		// does not return, so the setup below still runs.
		if (null != dataBundle) {
			String deviceID = dataBundle.getString("device_serial");
			if (TextUtils.isEmpty(deviceID)) {
				finish();
			} else {
				deviceInfo = DeviceManager.getInstance().getDeviceInfoExById(deviceID);
				if (deviceInfo == null) {
					finish();
				}
			}
		} else {
			finish();
		}
		sdk = VideoGoApp.getInstance().getHCNetSDK();
		msgHandler = new MessageHandler();
		progressDialog3 = new WaitDialog(this);
		progressDialog3.setCancelable(true);
	}

	/**
	 * Polls the device's wifi connection state. Returns true while polling should go on;
	 * three equal results in a row report success (1005) or failure (1006).
	 */
	boolean checkWifiConnectStatus(long loginId) {
		if (connecting) {
			NET_DVR_WIFI_CONNECT_STATUS status = new NET_DVR_WIFI_CONNECT_STATUS();
			// If the query fails, the method reports 1006 with code 3 and returns false, which
			// stops polling.
			if (sdk.NET_DVR_GetDVRConfig((int) loginId, 310, 0, status)) {
				switch (status.byCurStatus) {
				case 1:
					// With the counter at zero, the first status 1 seeds lastStatus. For polls
					// 1,1,1 the count goes 1,2,3 and the third sends 1005. For polls 1,2 the 2
					// resets lastStatus to 2 and the count to 1.
					if (retryCount == 0) {
						lastStatus = 1;
					}
					if (lastStatus == 1) {
						retryCount++;
					} else {
						lastStatus = 1;
						retryCount = 1;
					}
					if (retryCount == 3) {
						sendHandlerMessage(1005, 0);
						// Leaves the switch and reaches return false, which ends polling after
						// reporting.
						break;
					}
					return true;
				case 2:
					if (retryCount == 0) {
						lastStatus = 2;
					}
					if (lastStatus == 2) {
						retryCount++;
					} else {
						lastStatus = 2;
						retryCount = 1;
					}
					if (retryCount == 3) {
						sendHandlerMessage(1006, status.dwErrorCode);
						break;
					}
					return true;
				case 3:
					// Status 3 keeps polling without touching the counters. Any other status ends
					// polling and sends no message.
					return true;
				default:
					break;
				}
			} else {
				sendHandlerMessage(1006, 3);
			}
		}
		return false;
	}

	private final class MessageHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				progressDialog3.cancel();
				// arg1 carries the error code. Unknown codes, including 0 from connect(), are
				// shown in a formatted toast.
				switch (msg.arg1) {
				case 330010:
					showToast(R.string.wifi_link_error_time_out);
					break;
				case 330011:
					showToast(R.string.wifi_link_error_one);
					break;
				case 330007:
					showToast(R.string.wifi_link_login_fail);
					break;
				default:
					showToastWithCount(R.string.wifi_link_error_three, msg.arg1);
				}
				break;
			case 1002:
				retryCount = 0;
				lastStatus = 0;
				new ConnectPollThread(DeviceOtherWifiListActivity.this).start();
				break;
			case 1005:
				progressDialog3.cancel();
				connecting = false;
				// The cloned SSID is the UTF-8 name written in onClick, padded with zeros.
				byte[] essid = wifiConfig.sEssid.clone();
				Intent intent = new Intent();
				intent.putExtra("other_wifi_ssid", essid);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case 1006:
				progressDialog3.cancel();
				connecting = false;
				switch (msg.arg1) {
				case 4:
					showToast(R.string.wifi_link_error_time_out);
					break;
				case 1:
					showToast(R.string.wifi_link_error_one);
					break;
				case 2:
					showToast(R.string.wifi_link_error_two);
					break;
				default:
					showToastWithCount(R.string.wifi_link_error_three, msg.arg1);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancle_btn:
			finish();
			break;
		case R.id.save_btn:
			String name = wifiNameEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(name)) {
				showToast(R.string.wifi_other_name_hint);
				return;
			}
			wifiConfig.dwMode = 0;
			wifiConfig.dwSecurity = 4;
			// Zero-filling first stops a shorter name from keeping bytes of an earlier one. The
			// copy is cut at the array length.
			Arrays.fill(wifiConfig.sEssid, (byte) 0);
			try {
				byte[] nameBytes = name.getBytes("utf-8");
				System.arraycopy(nameBytes, 0, wifiConfig.sEssid, 0, Math.min(nameBytes.length, wifiConfig.sEssid.length));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// With an empty password the key fields are not written.
			if (password.equals("")) {
				connect();
				return;
			}

			// In ISO-8859-1 each char becomes one byte, so the char count equals the byte count
			// copied. For example, "abc12345" gives 8.
			int passwordLength = password.length();
			wifiConfig.wpa_psk.dwKeyLength = passwordLength;
			Arrays.fill(wifiConfig.wpa_psk.sKeyInfo, (byte) 0);
			try {
				System.arraycopy(password.getBytes("ISO-8859-1"), 0, wifiConfig.wpa_psk.sKeyInfo, 0, passwordLength);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				System.arraycopy(password.getBytes(), 0, wifiConfig.wpa_psk.sKeyInfo, 0, passwordLength);
			}
			connect();
		}
	}
	private void connect() {
		// With no network, the code sends 1001 with arg 0 and shows no dialog.
		if (!ConnectionDetector.isNetworkAvailable(this)) {
			sendHandlerMessage(1001, 0);
		} else {
			progressDialog3.show();
		    new SetOtherWifiThread(this).start();
		}
	}

	/**
	 * Hands results to the main-thread handler. arg1 holds the status or error code that the
	 * handler branches on.
	 */
	final void sendHandlerMessage(int what, int status) {
		if (null != msgHandler) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.arg1 = status;
			msg.arg2 = 0;
			msgHandler.sendMessage(msg);
		} else {
			LogUtil.debugLog("DeviceOtherWifiListActivity", "sendMessage-> mMsgHandler object is null");
		}
	}
}
