/*
 * Shows a fixed explanation of wired setup under a title bar whose back button gets a
 * FinishClickListener. The from_page int extra picks the first text: FROM_ROUTER_PAGE shows the
 * router hint, and any other value, including a missing extra read as 0, shows the wired hint.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class LineConnectgIntroduceActivity extends RootActivity {

	TextView introduceView1;
	private TextView introduceView2;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.line_connecting_introduce_activity);
		introduceView1 = (TextView) findViewById(R.id.tvIntroduce1);
		introduceView2 = (TextView) findViewById(R.id.tvIntroduce2);

		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.wired_connection);
		titleBar.addBackButton(new FinishClickListener(this));

		if (getIntent().getIntExtra(EXTRA_FROM_PAGE, 0) == FROM_ROUTER_PAGE) {
			introduceView1.setText(R.string.connect_device_to_router);
			// INVISIBLE hides the second text but keeps its space in the layout.
			introduceView2.setVisibility(View.INVISIBLE);
		} else {
			introduceView1.setText(R.string.device_wificonfig_hasline_introduce);
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Only FROM_ROUTER_PAGE changes the page; FROM_PAGE_INTRO behaves like no extra.
	 */
	public static String EXTRA_FROM_PAGE="from_page";
	public static int FROM_PAGE_INTRO=1;
	public static int FROM_ROUTER_PAGE=2;
}
