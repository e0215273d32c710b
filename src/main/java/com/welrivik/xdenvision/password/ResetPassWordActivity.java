/*
 * The screen for setting a new password. onCreate wires a masked input field, a visibility toggle
 * button and a disabled complete button to helper listener classes, and those classes call back
 * into the static methods here. submitNewPassword checks the trimmed length, then starts
 * ModifyPasswordThread with the stored current password and the new one, passing handler for the
 * reply. showUpdateSuccess and handleModifyError turn the outcome into a toast or a redirect. Back
 * presses are ignored.
 */
package com.welrivik.xdenvision.password;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import com.videogo.main.RootActivity;
import com.videogo.thread.ModifyPasswordThread;
import com.videogo.util.AppConfig;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

@SuppressLint("HandlerLeak")
public class ResetPassWordActivity extends RootActivity {
	EditText passwordEdit;
	Button statusButton;
	Button completeButton;
	private TitleBar titleBar;
	/**
	 * Created along with the activity, before onCreate, so it already exists when
	 * submitNewPassword hands it to the thread.
	 */
	Handler handler = new ResetPwdHandler(this);

	static void showUpdateSuccess(ResetPassWordActivity activity) {
		activity.showToast(R.string.account_modify_update_success);
	}

	// Checks the new password length (6 to 16) before sending it to the server
	static void submitNewPassword(ResetPassWordActivity activity) {
		if (TextUtils.isEmpty(activity.passwordEdit.getText())) {
			activity.showToast(R.string.newpwd_not_empty);
		} else if (activity.passwordEdit.getText().toString().trim().length() < 6) {
			activity.showToast(R.string.new_password_too_short);
		} else if (activity.passwordEdit.getText().toString().trim().length() > 16) {
			activity.showToast(R.string.new_password_too_long);
		} else {
			new ModifyPasswordThread(activity, activity.handler, AppConfig.getInstance().getPassword(),
					activity.passwordEdit.getText().toString().trim()).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		titleBar = (TitleBar) findViewById(R.id.title_status);
		titleBar.setTitle(R.string.setting_pwd);
		passwordEdit = (EditText) findViewById(R.id.reset_pwd_edit);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		statusButton = (Button) findViewById(R.id.pwd_status_btn);
		statusButton.setSelected(false);
		completeButton = (Button) findViewById(R.id.complete_btn);
		completeButton.setEnabled(false);
		statusButton.setOnClickListener(new PasswordVisibilityListener(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		completeButton.setOnClickListener(new ResetPassWordClickListener(this));
	}
	
	@Override
	public void onBackPressed()
	{
		return;
	}

	static void handleModifyError(ResetPassWordActivity activity, int errorCode) {
		// Code 99997 sends the user to login and 106002 opens hardware verification instead of
		// showing a toast. Any code not listed falls to the default toast, which also shows the
		// code.
		switch (errorCode) {
			case 99991:
				activity.showToast(R.string.modify_password_fail_network_exception);
				break;
			case 99997:
				ActivityUtils.routeToLogin(activity);
				break;
			case 99999:
				activity.showToast(R.string.modify_password_fail_server_exception);
				break;
			case 101014:
				activity.showToast(R.string.old_password_error);
				break;
			case 106002:
				ActivityUtils.startVerifyHardwareActivity(activity, null);
				break;
			default:
				activity.showToastWithCount(R.string.modify_password_fail_server_exception, errorCode);
				break;
		}
	}
}
