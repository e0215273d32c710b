/*
 * Lists the devices named in the comma-separated "inputPwdSerials" extra so a password can be
 * entered for each, then checks them on a background thread. onCreate looks up each serial in
 * DeviceManager, blanks that device's password and gives the list to DeviceListAdapter. If the
 * extra is absent or no serial resolves, the activity finishes. Confirm shows a non-cancellable
 * wait dialog and starts DevicePwdCheckThread with this activity. sendHandlerMessage posts a
 * what-code to the activity's PwdListHandler, and showFailDialog replaces any earlier fail dialog
 * with one offering ignore-and-continue or retry.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.main.RootActivity;
import com.videogo.restful.ApiClient;
import com.videogo.util.AppConfig;
import com.videogo.widget.ResizeLinearLayout;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceInputPwdListActivity extends RootActivity implements View.OnClickListener {
	private Button cancelButton = null;
	private Button confirmButton = null;
	private TextView titleView = null;
	// TextView
	TextView inputPwdTitle = null;
	private ListView deviceListView = null;

	// Dialog
	WaitDialog loadingDialog = null;
	AlertDialog failDialog;
	//adapter
	DeviceListAdapter adapter = null;

	/**
	 * Devices resolved from the serial extra, in extra order; serials with no DeviceManager entry
	 * are skipped, so this list can be shorter than the extra.
	 */
	List<DeviceInfoEx> devices = null;
	
	private ApiClient restfulManager = null;
	AppConfig settings = null;

	final Handler handler = new PwdListHandler(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.device_input_pwd_list_page);

		((ResizeLinearLayout) findViewById(R.id.root_layout))
				.setListener(new ResizeLayoutListener(this));
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		titleView = (TextView) findViewById(R.id.title_tv);
		inputPwdTitle = (TextView) findViewById(R.id.input_pwd_title);
		deviceListView = (ListView) findViewById(R.id.listView);

		loadingDialog = new WaitDialog(DeviceInputPwdListActivity.this);
		// Not cancellable, so the back key cannot close it while a check runs.
		loadingDialog.setCancelable(false);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		restfulManager = ApiClient.getInstance();
		settings = AppConfig.getInstance();
		
		devices = new ArrayList<DeviceInfoEx>();
		adapter = new DeviceListAdapter(this);
		
		Intent intent = getIntent();
		String inputPwdSerials = null;
		// Stays false when the intent or the extra is missing, which selects the one-key-upgrade
		// title.
		boolean deviceType = false;
		if (intent != null) {
			//false - 一键升级， true - 设备升级
			inputPwdSerials = intent.getStringExtra("inputPwdSerials");// 输入序列号，格式如"serial1,serial2,serial3"
			deviceType = intent.getBooleanExtra("deviceInfo", false);
		}

		if (inputPwdSerials == null) {
			// finish() only schedules the close; the rest of onCreate is in the else branch, so
			// nothing else runs.
			finish();
		} else {
			// Example: "A1,B2" gives ["A1","B2"]; nothing is trimmed, so "A1, B2" looks up " B2"
			// with its leading space.
			String[] InputArray = inputPwdSerials.split(",");
			DeviceInfoEx device;
			for (int i = 0; i < InputArray.length; i++) {
				device = DeviceManager.getInstance().getDevice(InputArray[i]);
				if (device != null) {
					devices.add(device);
					//置空pwd
					device.setPassword("");
				}
			}

			//设备信息不存在，结束
			if (devices.size() == 0) {
				finish();
			} else {
				String listTitle = deviceType ? getString(R.string.device_upgrade) : getString(R.string.one_key_upgrade);
				titleView.setText(listTitle);
				adapter.setDevices(devices);
				deviceListView.setAdapter(adapter);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// The adapter's image cache is released and the reference dropped when the activity is
			// destroyed.
			adapter.clearImageCache();
			adapter = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// The wait dialog goes up before the thread starts; each confirm press starts a new
			// DevicePwdCheckThread.
			loadingDialog.show();
			DevicePwdCheckThread checkDevicePwdThread = new DevicePwdCheckThread(this);
			checkDevicePwdThread.start();
			break;
		case R.id.cancel_btn:
			finish();
			break;
		default:
			break;
		}
	}

	//关闭失败对话框
	final void dismissFailDialog() {
		try {
			// isShowing and isFinishing skip dismissing a dialog that is already gone or whose
			// window is closing; any exception is logged, and failDialog is cleared either way.
			if (failDialog != null && failDialog.isShowing() && !isFinishing()) {
				failDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		failDialog = null;
	}

	//向handler发送消息
	final void sendHandlerMessage(int what) {
		if (handler != null) {
			// obtainMessage takes a Message from the shared pool instead of allocating a new one.
			Message msg = handler.obtainMessage();
			msg.what = what;
			handler.sendMessage(msg);
		}
	}

	//显示密码校验失败对话框
	final void showFailDialog() {
		// Any earlier fail dialog is dismissed first, so repeated failures never stack two
		// dialogs.
		dismissFailDialog();
		// Inflated with a null parent, so the attach flag has no effect and the layout root itself
		// is returned.
		ViewGroup dialogLayout = (ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.upgrade_one_fail_dialog, null, true);
		((LinearLayout) dialogLayout.findViewById(R.id.upgrade_certain_dailog_ly))
				.setOnKeyListener(new BackKeyListener2(this));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogLayout);
		// Not cancellable: the user must choose ignore-and-continue or retry. Key events on the
		// root layout go to BackKeyListener2.
		builder.setCancelable(false);
		((TextView) dialogLayout.findViewById(R.id.status_tv)).setText(R.string.device_input_pwd_fail);
		builder.setPositiveButton(R.string.ignore_and_continue, new ExitConfirmListener(this));
		builder.setNegativeButton(R.string.input_retry, new DialogCancelListener(this));
		// A dialog shown for a finishing activity can throw BadTokenException; in that case, and
		// when the activity is finishing, failDialog stays null from dismissFailDialog.
		if (!isFinishing()) {
			try {
				failDialog = builder.show();
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
	}
}
