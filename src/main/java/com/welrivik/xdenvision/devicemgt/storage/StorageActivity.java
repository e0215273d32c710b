/*
 * Lists a device's storage media and lets the user format one. Loading, formatting and periodic
 * status checks run in LoadStorageTask, FormatStorageTask and UpdateStatusTask, each given this
 * activity. sendHandlerMessage posts what/arg1 messages to the StorageHandler bound to this
 * activity, and the show* helpers raise toasts carrying an error code. onCreate starts the load
 * only when the intent carries a serial number, and tapping an item records its index and starts a
 * format task. onDestroy stops the refresh timer and clears the handler, so late messages are
 * dropped.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.devicemgt.storage.Storage;
import com.videogo.main.RootActivity;
import com.videogo.util.LogUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StorageActivity extends RootActivity implements View.OnClickListener,
		StorageAdapter.OnItemActionListener {
	protected String title = null;
	private Button cancelButton;
	StorageAdapter adapter;
	ListView storageList;
	List<Storage> storages = null;
	String serialNo = null;
	DeviceInfoEx device = null;
	Timer refreshTimer = null;
	TimerTask refreshTask = null;
	WaitDialog loadingDialog = null;
	/**
	 * Index of the item most recently tapped for formatting; starts at 0.
	 */
	int selectedIndex = 0;
	String storageTitle;
	String statusText = null;
	/**
	 * Set to null in onDestroy, and sendHandlerMessage checks for that, so posts that arrive after
	 * destruction are skipped.
	 */
	Handler handler = new StorageHandler(this);

	static String logTag = "StorageActivity";

	/**
	 * Each show* helper passes a string resource and a code to showToastWithCount; the no-card and
	 * formatting helpers pass 0.
	 */
	void showGetFormatRateError(int errorCode) {
		showToastWithCount(R.string.storage_get_formatrate_error, errorCode);
	}

	void sendHandlerMessage(int what, int arg1) {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = what;
			message.arg1 = arg1;
			handler.sendMessage(message);
		}
	}

	void showGetInfoError(int errorCode) {
		showToastWithCount(R.string.storage_get_info_error, errorCode);
	}

	void showFormatDiskError(int errorCode) {
		showToastWithCount(R.string.storage_format_disk_error, errorCode);
	}

	void showPasswordErrorDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.password_error_layout, null);
		EditText passwordEdit = (EditText) view.findViewById(R.id.new_password);
		// Limits the typed password to 16 characters.
		passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
		TextView message1 = (TextView) view.findViewById(R.id.message1);
		TextView message2 = (TextView) view.findViewById(R.id.message2);
		message1.setText(R.string.realplay_password_error_message1);
		message2.setText(R.string.realplay_password_error_message2);
		message2.setVisibility(View.GONE);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.realplay_password_error_title);
		builder.setView(view);
		// The positive button has the cancel label and RefreshClickListener, and the negative
		// button has the confirm label and PasswordClickListener with the edit text; isFinishing
		// keeps the dialog off a closing activity.
		builder.setPositiveButton(R.string.cancel, new RefreshClickListener(this));
		builder.setNegativeButton(R.string.confirm, new PasswordClickListener(this, passwordEdit));
		if (!isFinishing()) {
			builder.show();
		}
	}

	// true if any storage reports status '3' (formatting)
	boolean isFormatting() {
		// An empty or not yet loaded list counts as not formatting.
		if (storages != null && storages.size() > 0) {
			for (Storage storage : storages) {
				if (storage.getStatus() == '3') {
					return true;
				}
			}
		}
		return false;
	}

	void showNoSdcardFormatRateError() {
		showToastWithCount(R.string.storage_get_formatrate_no_sdcard_error, 0);
	}

	void showStorageList() {
		adapter = new StorageAdapter(this, device);
		adapter.setStorages(storages);
		adapter.setItemActionListener(this);
		storageList.setAdapter(adapter);
	}

	void startRefreshTimer() {
		// Stopping first keeps at most one timer alive; the new task first runs after 3000 ms and
		// then every 1000 ms.
		stopRefresh();
		refreshTimer = new Timer();
		refreshTask = new UpdateStatusTask(this);
		refreshTimer.schedule(refreshTask, 3000L, 1000L);
	}

	void showNoSdcard() {
		showToastWithCount(R.string.storage_no_sdcard, 0);
	}

	void showFormatting() {
		showToastWithCount(R.string.storage_fomatting, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storage_page);

		cancelButton = (Button) findViewById(R.id.cancel_btn);
		storageList = (ListView) findViewById(R.id.storage_list);

		loadingDialog = new WaitDialog(this);
		loadingDialog.setCancelable(false);
		Intent it = this.getIntent();
		if (it != null) {
			serialNo = it.getStringExtra("serialno");
		} else
			LogUtil.debugLog(logTag, "intent null");
		storageTitle = this.getResources().getString(R.string.storage);
		// Without a serial no device is looked up and no dialog or load starts, so the list stays
		// empty.
		if (serialNo != null) {
			device = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(serialNo);
			loadingDialog.show();
			new Thread(new LoadStorageTask(this)).start();
		}
		cancelButton.setOnClickListener(StorageActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cancel_btn: {
			// Cancel returns RESULT_OK with an empty intent before closing.
			setResult(RESULT_OK, new Intent());
			finish();
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(int index) {
		selectedIndex = index;
		// The loading dialog is not cancelable, so it stays up until code dismisses it.
		loadingDialog.show();
		new Thread(new FormatStorageTask(this, index)).start();
	}

	/**
	 * Nulls both fields after cancelling them, so repeated calls do nothing and startRefreshTimer
	 * can create fresh ones.
	 */
	final void stopRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so no further ticks post, and drops every pending message.
		stopRefresh();

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

	}

}
