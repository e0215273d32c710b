/*
 * First-time OAuth sign-in screen. The OAuth type from the intent picks the provider name shown in
 * the tip and the icon in the verify image. The register and bind controls share one
 * AccountConfirmClickListener, and the title bar back button uses AccountConfirmBackListener.
 */
package com.welrivik.xdenvision.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.open.common.OAuthProvider;

public class AccountConfirmActivity extends RootActivity  {
	
	private TitleBar titleBar;
	private TextView registerView;
	private Button bindButton;
	private TextView firstTimeTipView;
	private ImageView verifyImage;
	
	String oauthId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ((CustomApplication) getApplication()).addSingleActivity(
                getLocalClassName(), this);
		setContentView(R.layout.account_confirm_page);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		registerView = (TextView) findViewById(R.id.register_btn);
		bindButton = (Button) findViewById(R.id.bind_btn);
		firstTimeTipView = (TextView) findViewById(R.id.first_time_login_tip);
		verifyImage = (ImageView) findViewById(R.id.verify_image);
		oauthId = getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH");
		OAuthProvider.OAuthType oauthType = OAuthProvider.OAuthType.fromDisplayName(oauthId);
		// An unknown or absent type leaves the tip text and image as the layout defines them.
		if (oauthType != null) {
			firstTimeTipView.setText(
					getString(R.string.open_account_first_time_login,
							getString(oauthType.getLabelRes())));
			verifyImage.setImageResource(oauthType.getIconRes());
		}
		titleBar.setTitle(R.string.retrive_password_verify_account);
        titleBar.addBackButton(new AccountConfirmBackListener(this));
        // One listener instance serves both controls.
        AccountConfirmClickListener listener = new AccountConfirmClickListener(this);
        registerView.setOnClickListener(listener);
        bindButton.setOnClickListener(listener);
	}
}
