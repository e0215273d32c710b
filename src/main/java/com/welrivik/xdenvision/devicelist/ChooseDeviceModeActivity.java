/*
 * Shows two choices for how to connect a device and a title bar with a back button. The two choice
 * views get separate click listeners, each built with this activity, and the shown code adds no
 * other behaviour.
 */
package com.welrivik.xdenvision.devicelist;

import android.os.Bundle;
import android.view.View;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class ChooseDeviceModeActivity extends RootActivity {
	private TitleBar titleBar;
	private View lineConnectView;
	private View wifiConnectView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_wifi_choose_mode_activity);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.choose_model);
		titleBar.addBackButton(new ChooseModeBackClickListener(this));
		lineConnectView = findViewById(R.id.lineConnect);
		wifiConnectView = findViewById(R.id.wifiConnect);
		// The listener pairings are kept exactly as written: the lineConnect view gets
		// ChooseModeWifiClickListener and the wifiConnect view gets ChooseModeNetClickListener.
		lineConnectView.setOnClickListener(new ChooseModeWifiClickListener(this));
		wifiConnectView.setOnClickListener(new ChooseModeNetClickListener(this));
	}
}
