/*
 * Shows the service introduction in a HikGuideView, starting at the page given by the pos extra.
 * onCreate hides the guide layout and wires the guide view and the complete and close buttons to
 * helper listeners that receive this activity. finish releases the guide view before the activity
 * closes.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.videogo.main.RootActivity;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.widget.HikGuideView;

public class HikServiceIntroActivity extends RootActivity {

	private Button completeButton;
	
	LinearLayout guideLayout = null;
	HikGuideView guideView = null;
	
	// close intro page
	Button closeButton = null;
	
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hik_service_intro);
		
		guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
		guideLayout.setVisibility(View.GONE);
		
		guideView = (HikGuideView) findViewById(R.id.hik_guide_view);
		Intent intent = getIntent();
		// A missing pos extra starts the guide at state 1.
		position = intent.getIntExtra("pos", 1);
		
		guideView.setState(position);
		
		completeButton = (Button) findViewById(R.id.complete_btn);
		closeButton = (Button) findViewById(R.id.close_btn);
		
		guideView.setListener(new IntroGuideListener(this));
		completeButton.setOnClickListener(new IntroFinishListener(this));
		closeButton.setOnClickListener(new IntroExitListener(this));
	}

	@Override
	public void finish() {
		if (guideView != null) {
			guideView.release();
			// Clearing the field makes a repeated finish call skip the release.
			guideView = null;
		}
		super.finish();
	}
}
