/*
 * Handles the two buttons of AccountConfirmActivity: bind opens AccountBindActivity and register
 * opens RegisterSelectUserType, each carrying the activity's oauthId under the same extra key,
 * with the same fade transition.
 */
package com.welrivik.xdenvision.login;

import android.content.Intent;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.register.RegisterSelectUserType;

final class AccountConfirmClickListener implements View.OnClickListener {
	final AccountConfirmActivity activity;

	AccountConfirmClickListener(AccountConfirmActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent;
		// Any view id other than these two falls to default and does nothing.
		switch (v.getId()) {
		case R.id.bind_btn:
			intent = new Intent(activity, AccountBindActivity.class);
			intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", activity.oauthId);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fade_up,
					R.anim.alpha_fake_fade);
			break;
		case R.id.register_btn:
			intent = new Intent(activity, RegisterSelectUserType.class);
			intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", activity.oauthId);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fade_up,
					R.anim.alpha_fake_fade);
		default:
			break;
		}
	}
}
