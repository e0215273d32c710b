/*
 * Confirms that a device was added. The finish button and the back key both open the main tab and
 * close this screen. The add-device button opens CaptureActivity to add another device.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CaptureActivity;
import com.welrivik.xdenvision.main.MainTabActivity;

public class AutoWifiSuccessActivity extends RootActivity implements
		View.OnClickListener {
	private View finishButton;
	private View addDeviceButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_wifi_success_activity);
		finishButton = findViewById(R.id.finish_btn);
		addDeviceButton = findViewById(R.id.add_device_btn);
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.add_device_adding_completed);
		titleBar.addBackButton(new SuccessBackClickListener(this));
		finishButton.setOnClickListener(this);
		addDeviceButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.finish_btn:
			MainTabActivity.startMainTab(this);
			finish();
			break;
		case R.id.add_device_btn:
			// CLEAR_TOP reuses an existing CaptureActivity in the task and removes the activities
			// above it. This screen does not call finish here.
			Intent intent = new Intent(this,CaptureActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Back does the same as the finish button instead of returning to the previous screen.
	 */
	@Override
	public void onBackPressed() {
		MainTabActivity.startMainTab(this);
		finish();
	}
}
