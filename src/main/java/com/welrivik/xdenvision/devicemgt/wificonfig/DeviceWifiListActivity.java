/*
 * Lets the user pick a Wi-Fi network for a camera and pushes that choice to the device through the
 * network SDK. Device calls run on worker threads, which report back as numbered messages to
 * MessageHandler on the UI thread; the handler switches between the querying, failure and list
 * layouts and shows toasts. Choosing a network fills wifiConfig, ApplyWifiConfigThread sends it,
 * its 1004 reply starts PollWifiStatusThread, and pollConnectStatus ends with 1005 or 1006. The
 * connecting and searching flags, userId, wifiConfig and the list fields are package-visible and
 * written by those threads.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_AP_INFO;
import com.hikvision.netsdk.NET_DVR_WIFI_CFG;
import com.hikvision.netsdk.NET_DVR_WIFI_CONNECT_STATUS;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.HCNetSDKException;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public class DeviceWifiListActivity extends RootActivity implements View.OnClickListener, WifiListAdapter.ItemCallback{

	/**
	 * 日志tag
	 */
	private static final String TAG = "DeviceWifiListActivity";

	/**
	 * 标题栏
	 */
	private TitleBar titleBar;

	/**
	 * 摄像机信息
	 */
	DeviceInfoEx deviceInfo = null;

	/**
	 * 设备配置SDK
	 */
	HCNetSDK netSdk = null;

	/**
	 * 扫描到的wifi列表
	 */
	List<NET_DVR_AP_INFO> apInfoList = null;

	/**
	 * wifiListAdapter实例对象
	 */
	private WifiListAdapter wifiListAdapter = null;

	/**
	 * 扫描到的wifi列表控件
	 */
	private ListView wifiListView = null;

	/**
	 * 正在搜索的提示界面
	 */
	RelativeLayout queryingLayout = null;

	/**
	 * 搜索失败界面
	 */
	RelativeLayout queryFailLayout = null;

	/**
	 * wifi列表界面
	 */
	LinearLayout wifiListLayout = null;

	/**
	 * 刷新按钮
	 */
	private Button refreshButton = null;

	/**
	 * handler实例
	 */
	private MessageHandler messageHandler = null;

	/**
	 * 配置wifi请求实体
	 */
	NET_DVR_WIFI_CFG wifiConfig = new NET_DVR_WIFI_CFG();

	/**
	 * 是否正在连接wifi
	 */
	boolean connecting = false;

	/**
	 * 是否正在轮询wifi连接状态
	 */
	boolean searching = false;

	/**
	 * 点击到的wifi项
	 */
	int connectingIndex = -1;

	/**
	 * wifi列表数量
	 */
	int apCount = -1;

	/**
	 * 手机当前连接的wifi
	 */
	private String currentSsid = null;

	/**
	 * 配置时与设备连接的id
	 */
	long userId = -1;

	/**
	 * 验证密码
	 */
	String password = null;

	/**
	 * 连接wifi成功后，摄像机开始轮询状态查询次数
	 */
	private int pollCount = 0;

	/**
	 * 连接wifi成功后，摄像机上一次轮询状态
	 */
	private int pollStatus = 0;

	// 查询成功后需要选中的wifi名称，及是否进行匹配
	String targetSsid = null;
	/**
	 * When true and targetSsid is non-empty, the 1003 handler marks the first listed network whose
	 * trimmed SSID equals targetSsid.
	 */
	boolean ssidMatched = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_wifi_list_page);


		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			String deviceSerial = bundle.getString("deviceId");
			if (deviceSerial == null) {
				LogUtil.errorLog(TAG, "deviceId is null");
				this.finish();
			} else {
				// Resolves the device by the serial in the deviceId extra; the SDK instance and
				// the handler exist only when this lookup succeeds.
				this.deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
				if (this.deviceInfo != null) {
					this.netSdk = com.videogo.main.VideoGoAppEx.getInstance().getNetSDK();
					this.messageHandler = new MessageHandler();
					WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					this.currentSsid = wifiInfo.getSSID();
				} else {
					this.finish();
				}
			}
		}
		else{
			LogUtil.errorLog(TAG, "bundle is null");
			this.finish();
		}
		// finish() only schedules closing and does not return, so this check is what keeps a
		// missing bundle, serial or device from reaching the view setup.
		if (this.deviceInfo == null) {
			return;
		}


		titleBar = (TitleBar) findViewById(R.id.title_bar);
		refreshButton = (Button) findViewById(R.id.refresh_btn);
		queryFailLayout = (RelativeLayout) findViewById(R.id.querying_wifi_fail_ryt);
		queryingLayout = (RelativeLayout) findViewById(R.id.querying_wifi_ryt);
		wifiListView = (ListView) findViewById(R.id.wifi_list_lv);
		wifiListView.setAdapter(wifiListAdapter);
		wifiListLayout = (LinearLayout) findViewById(R.id.wifi_list_llt);
		titleBar.setTitle(R.string.wifi_set_page_title);

		// One listener serves both the back and the confirm buttons, so either one clears
		// searching and closes the page.
		CancelClickListener cl=new CancelClickListener(DeviceWifiListActivity.this);
		titleBar.addBackButton(cl);
		titleBar.addRightButton(R.drawable.common_title_confirm_selector, cl);
		// Only the querying layout shows until a handler message switches to the list or the
		// failure view.
		queryFailLayout.setVisibility(View.GONE);
		queryingLayout.setVisibility(View.VISIBLE);
		wifiListLayout.setVisibility(View.GONE);
		wifiListAdapter = new WifiListAdapter(DeviceWifiListActivity.this);
		com.videogo.util.LocalInfo config = com.videogo.util.LocalInfo.getInstance();
		// Uses getPassword() if set; otherwise a fixed value when isNewDevice() is true, or config.getPassword() when config
		// exists. The value stays null if config is null.
		String deviceOP = this.deviceInfo.getPassword();
		if (deviceOP == null) {
			if (this.deviceInfo.isNewDevice()) {
				deviceOP = "ABCDEF";
			} else {
				if (config != null) {
					deviceOP = config.getPassword();
				}
			}
		}
		this.deviceInfo.setPassword(deviceOP);
		loadWifiList();

		refreshButton.setOnClickListener(this);
	}

	/**
	 * 获取当前连接的wifi信息，并查询扫描到的wifi列表
	 */
	final void loadWifiList() {
		WifiLoginThread loadWifiThread = new WifiLoginThread(this);
		loadWifiThread.start();
	}

	/**
	 * 查询wifi列表，获得wifi列表后发送消息刷新wifi列表
	 */
	private void queryWifi() {
		WifiApListThread getWifiListThread = new WifiApListThread(this);
		getWifiListThread.start();
	}

	/**
	 * 发送消息
	 *
	 * @param type 消息类型
	 * @param arg1 消息内容
	 */
	void sendMessage(int type, int arg1) {
		// The handler was created on the UI thread in onCreate, so worker threads reach views only
		// through here; only what and arg1 carry data.
		if (messageHandler != null) {
			Message msg = Message.obtain();
			msg.what = type;
			msg.arg1 = arg1;
			msg.arg2 = 0;
			messageHandler.sendMessage(msg);
		} else {
			LogUtil.errorLog(TAG,"sendMessage-> mMsgHandler object is null");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.refresh_btn: {
				HikStat.onEvent(this, com.videogo.stat.HikAction.WIFI_refresh);
                queryFailLayout.setVisibility(View.GONE);
                queryingLayout.setVisibility(View.VISIBLE);
                wifiListLayout.setVisibility(View.GONE);
				queryWifi();
			}

			default:
				break;
		}
	}

	@Override
	public final void onItemClick(int position) {
		// Taps are ignored while a send is in flight, and tapping the row already held in
		// connectingIndex does nothing.
		if (connecting == false && connectingIndex != position) {
			// The last row opens DeviceOtherWifiListActivity with request code 0, handled in
			// onActivityResult; with apCount 5, position 4 opens it and positions 0 to 3 start a
			// connection.
			if (position == apCount - 1) {
				Intent intent = new Intent(this, DeviceOtherWifiListActivity.class);
				intent.putExtra("device_serial", this.deviceInfo.getDeviceSerial());
				startActivityForResult(intent, 0);
			} else {
				HikStat.onEvent(this, com.videogo.stat.HikAction.WIFI_connect);
				// connecting is reset by ApplyWifiConfigThread after a successful send and by the
				// 1002 handler; clearing searching lets a running poll loop stop at its next
				// check.
				connecting = true;
				searching = false;
				connectingIndex = position;
				// has secure?
				if (apInfoList.get(position).dwSecurity != 0) {
					LayoutInflater inflater = LayoutInflater.from(this);
					View layout = inflater
							.inflate(R.layout.password_error_layout,null);
					EditText passwordEditText = (EditText) layout
							.findViewById(R.id.new_password);
					passwordEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
					TextView forgetPassword = (TextView) layout.findViewById(R.id.forget_pwd);
					forgetPassword.setVisibility(View.GONE);
					byte[] ssidBytes = apInfoList.get(position).sSsid;

					String ssid = "";
					try {
						// The UTF-8 decoding is used only for the dialog title; on a decoding
						// error the title shows an empty name.
						ssid = new String(ssidBytes,"utf-8");

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					TextView message1 = (TextView) layout.findViewById(R.id.message1);
					TextView message2 = (TextView) layout.findViewById(R.id.message2);
					// trim() removes every char up to U+0020, so NUL padding after the SSID is
					// dropped too.
					builder.setTitle(getString(R.string.wifi_password_tip,ssid.trim()));
					message1.setVisibility(View.GONE);
					message2.setVisibility(View.GONE);
					builder.setView(layout);
					builder.setPositiveButton(R.string.cancel,new CancelClickListener2(this));
					builder.setOnCancelListener(new CancelDialogListener(this));
					builder.setNegativeButton(R.string.confirm, new PasswordConfirmListener(this,passwordEditText, position));
					// No dialog is built once the activity is finishing, since showing one needs a
					// live window.
					if (!isFinishing()) {
						Dialog alertDialog = builder.create();
						alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						alertDialog.show();
					}
				} else {
					connectWifi(null, position);
				}
			}
		}
	}

	/**
	 * 向设备发送连接wifi的消息，如果需要密码，密码不为空
	 *
	 * @param password 密码
	 * @param position wifi列表索引
	 */
	void connectWifi(String password, int position) {
		// The row shows progress and loses any connected mark before the config is sent.
		this.wifiListAdapter.setProgressPosition(position);
		this.wifiListAdapter.setConnectedPosition(-1);
		this.wifiListAdapter.notifyDataSetChanged();

		// wifiConfig is one instance reused for every attempt; mode, security and the SSID array
		// come from the chosen entry, while key fields keep earlier values unless set below.
		NET_DVR_AP_INFO _ap = this.apInfoList.get(position);
		this.wifiConfig.dwMode = _ap.dwMode;
		this.wifiConfig.dwSecurity = _ap.dwSecurity;
		this.wifiConfig.sEssid =_ap.sSsid;

		// A null or empty password skips key setup; applyWifiConfig runs in both branches.
		if (password != null && !password.equals("")) {
			int len = 0;
			switch (this.wifiConfig.dwSecurity) {
				case 0:
					break;
				// Security 1 uses the WEP block: authentication, key type and active index are
				// zeroed, so the key goes into sKeyInfo[0] and dwKeyLength is the char count.
				case 1:
					this.wifiConfig.wep.dwAuthentication = 0;
					this.wifiConfig.wep.dwKeyLength = 0;
					this.wifiConfig.wep.dwKeyType = 0;
					this.wifiConfig.wep.dwActive = 0;
					len = password.length();
					this.wifiConfig.wep.dwKeyLength = len;
					Arrays.fill(this.wifiConfig.wep.sKeyInfo[this.wifiConfig.wep.dwActive], (byte) 0);
					try {
						// ISO-8859-1 gives one byte per char, so the byte count matches len;
						// "abc12" copies 5 bytes into slot 0. The fallback uses the platform
						// default charset.
						System.arraycopy(password.getBytes("ISO-8859-1"), 0,
								this.wifiConfig.wep.sKeyInfo[this.wifiConfig.wep.dwActive], 0, len);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
						System.arraycopy(password.getBytes(), 0,
								this.wifiConfig.wep.sKeyInfo[this.wifiConfig.wep.dwActive], 0, len);
					}
					break;
				case 2:
				case 3:
				case 4:
					len = password.length();
					this.wifiConfig.wpa_psk.dwKeyLength = len;
					// Zeroing first keeps bytes of a longer earlier key from trailing a shorter
					// new one.
					Arrays.fill(this.wifiConfig.wpa_psk.sKeyInfo, (byte) 0);
					try {
						System.arraycopy(password.getBytes("ISO-8859-1"), 0, this.wifiConfig.wpa_psk.sKeyInfo, 0, len);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
						System.arraycopy(password.getBytes(), 0, this.wifiConfig.wpa_psk.sKeyInfo, 0, len);
					}
					break;
				default:
					break;
			}
			applyWifiConfig();
		} else {
			applyWifiConfig();
		}
	}

	/**
	 * 向设备发送连接wifi的消息，设备设置此连接
	 */
	private void applyWifiConfig() {
		ApplyWifiConfigThread applyWifiConfigThread = new ApplyWifiConfigThread(
				this);
		applyWifiConfigThread.start();
	}

	/**
	 * 向设备发送查询wifi连接状态的消息，查询三次后将结果通知界面
	 *
	 * @return 是否继续查询状态
	 */
	final boolean pollConnectStatus() {
		// Returns true when the caller should poll again; with searching cleared it returns false
		// at once and posts nothing.
		boolean rc = false;
		if (searching) {
			// Logs in when userId is -1; a failed login refreshes deviceInfo and returns true so
			// the next round retries.
			if (userId == -1) {
				try {
					userId = this.deviceInfo.loginDevice(false);
				} catch (HCNetSDKException e) {
					e.printStackTrace();
					refreshDeviceInfo();
					return true;
				}
			}
			NET_DVR_WIFI_CONNECT_STATUS config = new NET_DVR_WIFI_CONNECT_STATUS();
			// Command 310 fills config with the device's current Wi-Fi connection status.
			if (netSdk.NET_DVR_GetDVRConfig((int) userId, 310, 0, config)) {

				switch (config.byCurStatus) {
					case 1: // 连接中
						// pollCount counts equal readings in a row: the first reading sets
						// pollStatus and a different one restarts the count at 1. Readings 1, 1, 1
						// give counts 1, 2, 3 and post 1005; readings 1, 2, 2, 2 restart at the
						// first 2 and post 1006 on the third.
						if (pollCount == 0) {
							pollStatus = 1;
						}
						if (pollStatus == 1) {
							pollCount++;
						} else {
							pollStatus = 1;
							pollCount = 1;
						}
						if (pollCount == 3) {
							sendMessage(1005, 0);
						} else {
							rc = true;
						}
						break;
					case 2: // 连接失败
					{
						if (pollCount == 0) {
							pollStatus = 2;
						}
						if (pollStatus == 2) {
							pollCount++;
						} else {
							pollStatus = 2;
							pollCount = 1;
						}
						// The third matching 2 posts the device's dwErrorCode with 1006 and
						// returns false, ending the loop.
						if (pollCount == 3) {
							LogUtil.errorLog(TAG, "poll: dwErrorCode "+ config.dwErrorCode);
							sendMessage(1006, config.dwErrorCode);
						} else {
							rc = true;
						}
						break;
					}
					case 3: //正在连接
						// Status 3 keeps polling without touching the counters, so 1, 3, 1, 1
						// still reaches three; any other status ends polling without a message.
						rc = true;
						break;
					default:
						break;
				}
			} else {
				LogUtil.errorLog(TAG, "poll: NET_DVR_GetDVRConfig fail " + (330000 + netSdk.NET_DVR_GetLastError()));
				rc = true;
			}
		}
		return rc;
	}

	/** Clears the progress mark of the network being joined, when its password dialog is left. */
	void resetProgress() {
		wifiListAdapter.setProgressPosition(-1);
		wifiListAdapter.notifyDataSetChanged();
	}

	/**
	 * 刷新设备信息
	 */
	final void refreshDeviceInfo() {
		// Refreshes the camera through CameraMgtCtrl and swaps in the re-read DeviceInfoEx; a null
		// lookup keeps the old object and a VideoGoException is only printed.
		try {
			CameraMgtCtrl.refreshCamera(deviceInfo.getDeviceSerial());
			DeviceInfoEx info = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(this.deviceInfo.getDeviceSerial());
			if (info != null) {
				this.deviceInfo = info;
			}
		} catch (com.videogo.exception.VideoGoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存设备验证密码
	 */
	void savePassword() {
		// Sets the entered password on deviceInfo and, when LocalInfo exists, stores it through
		// DevPwdUtil under the serial, the user name and the device's password store key.
		this.deviceInfo.setPassword(this.password);
		com.videogo.util.LocalInfo config = com.videogo.util.LocalInfo.getInstance();
		if (config != null) {
			this.deviceInfo.setPassword(this.password);
			DevPwdUtil.savePassword(this, this.deviceInfo.getDeviceSerial(), this.password, config.getUserName(), this.deviceInfo.getPasswordStoreKey());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			isBack = true;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned SSID bytes become a new entry with mode 0 and security 4, so connectWifi
		// fills the WPA-PSK key block for it.
		if (requestCode ==0 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			NET_DVR_AP_INFO ap = new NET_DVR_AP_INFO();
			byte[] ba = null;
			if (bundle != null) {
				ba = bundle.getByteArray("other_wifi_ssid");
				ap.sSsid = ba;
			}
			ap.dwMode = 0;
			ap.dwSecurity = 4;
			// The new entry goes first and the rest shift down one: with apCount 3 the array holds
			// 4, old items 0 to 2 move to 1 to 3, apCount becomes 4 and connectingIndex 0 marks
			// the new entry.
			NET_DVR_AP_INFO[] apInfos = new NET_DVR_AP_INFO[(this.apCount + 1)];
			apInfos[0] = ap;
			for (int i = 0; i < this.apCount; i++) {
				apInfos[i + 1] = this.apInfoList.get(i);
			}
			if (apInfos.length > 0) {
				apInfoList = Arrays.asList(apInfos);
			}
			this.connectingIndex = 0;
			this.apCount++;
			wifiListAdapter.setConnectedPosition(this.connectingIndex);
			wifiListAdapter.setData(apInfoList, this.apCount,this.currentSsid);
			wifiListAdapter.notifyDataSetChanged();
		}
	}

	private final class MessageHandler extends Handler {

		@Override
		public final void handleMessage(Message msg) {

			int errorCode = 0;
			switch (msg.what) {
				case 1001: { // 查询失败
					errorCode = msg.arg1;
					queryFailLayout.setVisibility(View.VISIBLE);
					queryingLayout.setVisibility(View.GONE);
					wifiListLayout.setVisibility(View.GONE);
				}
				break;
				case 1002: // 发送连接失败
				{
					// Send failure clears the connect state and progress mark so rows can be
					// tapped again. SDK send errors arrive as 330000 plus the SDK error, so error
					// 7 becomes 330007 and shows the login-fail toast; unmatched codes appear in
					// the toast by number.
					errorCode = msg.arg1;
					connecting = false;
					connectingIndex = -1;
					wifiListAdapter.setProgressPosition(-1);
					wifiListAdapter.notifyDataSetChanged();
					switch (errorCode) {
						case 330010: {
							showToast(R.string.wifi_link_error_time_out);
						}
						break;
						case 330007: {
							showToast(R.string.wifi_link_login_fail);
						}
						break;
						case 330011: {
							showToast(R.string.wifi_link_error_one);
						}
						break;
						default: { // 其他错误
							showToastWithCount(R.string.wifi_link_error_three, errorCode);
						}
						break;
					}
				}
				break;
				case 1003: // 查询成功
				{
					queryFailLayout.setVisibility(View.GONE);
					queryingLayout.setVisibility(View.GONE);
					wifiListLayout.setVisibility(View.VISIBLE);
					wifiListView.setAdapter(wifiListAdapter);
					if (ssidMatched && targetSsid != null && !targetSsid.equals("")) {
						int idx = 0;
						boolean found = false;
						while (idx < apInfoList.size()) {
							if (found != true) {
								// Entry SSIDs are decoded with the platform default charset and
								// compared trimmed; only the first match is kept, though the loop
								// runs to the end.
								String ssid = new String(apInfoList.get(idx).sSsid);
								if (ssid.trim().equals(targetSsid.trim())) {
									connectingIndex = idx;
									found = true;
								}
							}
							idx++;
						}

					}
					// connectingIndex marks the connected row; -1 leaves no row marked.
					wifiListAdapter.setConnectedPosition(connectingIndex);
					wifiListAdapter.setData(apInfoList, apCount,currentSsid);
					wifiListAdapter.notifyDataSetChanged();
				}
				break;
				case 1004: // 发送连接成功，开始轮询
				{
					// Counters are reset so counts from an earlier attempt cannot carry into the
					// new poll loop.
					pollCount = 0;
					pollStatus = 0;
					PollWifiStatusThread wifiStatusThread = new PollWifiStatusThread(DeviceWifiListActivity.this);
					wifiStatusThread.start();
				}
				break;
				case 1005: { // 连接成功
					// Clearing searching stops the poll loop; the tapped row stays marked as
					// connected.
					searching = false;
					wifiListAdapter.setConnectedPosition(connectingIndex);
					wifiListAdapter.setProgressPosition(-1);
					wifiListAdapter.notifyDataSetChanged();
					break;
				}
				case 1006: { // 连接失败
					errorCode = msg.arg1;
					searching = false;
					connectingIndex = -1;
					wifiListAdapter.setProgressPosition(-1);
					wifiListAdapter.notifyDataSetChanged();
					// The 332000 offset maps the arg: 4, posted when PollWifiStatusThread runs out
					// of tries, becomes 332004 and the time-out toast; a dwErrorCode of 1 becomes
					// 332001.
					errorCode += 332000;
					switch (errorCode) {
						case 332001:
							showToast(R.string.wifi_link_error_one);
							break;
						case 332002:
							showToast(R.string.wifi_link_error_two);
							break;
						case 332004:
							showToast(R.string.wifi_link_error_time_out);
							break;
						default:
							showToastWithCount(R.string.wifi_link_error_three, errorCode);
							break;
					}
				}
				break;
				// 密码输入错误
				case 1007: {
					// Builds a password re-entry dialog capped at 16 characters; confirm passes
					// the field to SsidConfirmListener.
					LayoutInflater inflater = LayoutInflater.from(DeviceWifiListActivity.this);
					View layout = inflater.inflate(R.layout.password_error_layout,null);
					EditText passwordEditText = (EditText) layout.findViewById(R.id.new_password);
					passwordEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
					TextView msgTv = (TextView)layout.findViewById(R.id.message1);
					msgTv.setText(getString(R.string.realplay_password_error_message1));
					AlertDialog.Builder builder = new AlertDialog.Builder(DeviceWifiListActivity.this);
					builder.setTitle(R.string.serial_add_password_error_title);
					builder.setView(layout);
					builder.setPositiveButton(R.string.cancel,new ShowListClickListener(DeviceWifiListActivity.this));
					builder.setOnCancelListener(new ShowListCancelListener(DeviceWifiListActivity.this));
					builder.setNegativeButton(R.string.confirm,new SsidConfirmListener(DeviceWifiListActivity.this,passwordEditText));
					if (!isFinishing()) {
						Dialog alertDialog = builder.create();
						alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						alertDialog.show();
					}
				}
				break;

				// 重新查询wifi信息
				case 1008: {
					queryWifi();
				}
				break;
				case 1009: { // ip不在同一子网内
					showToast(R.string.device_wifi_set_no_in_subnet);
					finish();
				}
				break;
				default:
					break;
			}
		}
	}

}
