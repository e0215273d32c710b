/*
 * Screen where the user types a picture verification code to finish a login or an OAuth account
 * bind. onCreate reads the user name, password and repeat-login flag, registers this screen with
 * CustomApplication, and loads the code image. Worker threads report back through MessageHandler
 * on the UI thread, keyed by message what, and the static helpers at the end post those messages.
 * Confirm starts either an OAuth bind or a login submit, depending on whether the OAuth extra is
 * present. Failures lead back to the login screen, the repeat-login screen, account binding, or
 * the SMS hardware check.
 */
package com.welrivik.xdenvision.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.main.RootActivity;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.main.MainTabActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

/**
 * 验证码界面.<br>
 */

public class VerifyCodeActivity extends RootActivity implements View.OnClickListener {
	/** 进度条 */
	private ProgressBar progressBar = null;

	/** 验证码图片 */
	private ImageView verifyImage = null;

	/** 取消按钮 */
	private Button cancelButton = null;

	/** 确定按钮 */
	private Button certainButton = null;

	/** 重置 */
	private TextView resetTextView = null;

	/** 验证码输入框 */
	private EditText verifyCodeInput = null;
	
	/**
	 * Image shown when message 1 arrives; it must be set before that message is sent, since the
	 * handler only reads it.
	 */
	Drawable verifyImageDrawable = null;

	/**
	 * Null until onCreate runs; both static send helpers skip posting while it is null.
	 */
	MessageHandler handler = null;

	private Bundle extras = null;

	/** 用户名 */
	String userName = null;

	/** 密码 */
	String password = null;

	/** 是否为重新登录 */
	Boolean loginAgain = false;

	/** 进度框 */
	private WaitDialog progressDialog5 = null;

	/** 验证码 */
	String verifyCode = "";

    /** 用户信息 */
    com.videogo.util.LocalInfo userInfo = null;
    
    /** 输入删除按钮 */
    View deleteImage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setupWindow(getWindow());

		((CustomApplication) getApplication()).addSingleActivity(
				getLocalClassName(), this);
		setContentView(R.layout.pic_verifycode_page);
		
		// Created on the UI thread, so the no-argument constructor binds it to the main Looper and
		// every handleMessage branch can touch views.
		handler = new MessageHandler();
		progressDialog5 = new WaitDialog(this);
		// Back cannot close it; it stays up until a handler branch dismisses it.
		progressDialog5.setCancelable(false);
		userInfo = com.videogo.util.LocalInfo.getInstance();
		extras = getIntent().getExtras();

		if (extras != null) {
			userName = extras.getString("userName");
			password = extras.getString("password");
			// Defaults to false when the extra is absent; true sends failures to
			// LoginAgainActivity instead of restarting the login flow.
			loginAgain = extras.getBoolean("login_again", false);

		} else {
			LogUtil.errorLog("VerifyCodeActivity", "getData->mBundle is null");
		}

		// If either value is missing, both are taken from LocalInfo, so a name given without a
		// password is replaced too.
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(userName)) {
			userName = userInfo.getUserName();
			password = userInfo.getPassword();
		}

		progressBar = (ProgressBar) findViewById(R.id.verify_code_bar);
		verifyImage = (ImageView) findViewById(R.id.verify_image_iv);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		certainButton = (Button) findViewById(R.id.certain_btn);
		certainButton.setOnClickListener(this);
		resetTextView = (TextView) findViewById(R.id.reset_tv);
		resetTextView.setOnClickListener(this);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code_et);
		
		deleteImage = findViewById(R.id.delete_image);
		deleteImage.setOnClickListener(this);

		loadVerifyCode();
		verifyCodeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));

	}
	
	/**
	 * Dispatches on msg.what: 1 swaps the spinner for the loaded image, 2 shows a load-failure
	 * toast, 3 is success, 4 is a login failure with the code in arg1, 5 reloads the image with an
	 * error toast, 6 retries the login, and 7 is a failure with the code in arg1 that leads to
	 * account binding.
	 */
	final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressBar.setVisibility(View.GONE);
                    verifyImage.setImageDrawable(verifyImageDrawable);
                    verifyImage.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    showToast(R.string.load_image_fail);
                    break;
				case 4:
					handleLoginFail(msg.arg1);
					break;
				// On a fresh login this opens the main tab. On a repeat login it only calls
				// AndroidpnUtils.startPushService when userName differs from
				// userInfo.getLastUserName() and userInfo.isMessagePushEnabled() is true. Both
				// paths close this screen.
				case 3:
				    progressDialog5.dismiss();
					if (loginAgain == false) {
                        if (userInfo.isMessagePushEnabled()) {
                            AndroidpnUtils.startPushService(VerifyCodeActivity.this);
                        }
						Intent intent = new Intent(VerifyCodeActivity.this, MainTabActivity.class);
						startActivity(intent);
					} else {
						if (!userName.equals(userInfo.getLastUserName())) {
                            if (userInfo.isMessagePushEnabled()) {
                                AndroidpnUtils.startPushService(VerifyCodeActivity.this);
							}
						}
					}
					finish();
					break;

                case 6:
                    progressDialog5.dismiss();
                    // startLogin shows the progress dialog again right after this dismiss, then
                    // submits the code.
                    startLogin();
                    break;
                case 5:
                    // A fresh image is requested and the error toast shows the code from arg1.
                    loadVerifyCode();
                    showToast(R.string.get_server_info_eror, msg.arg1);
                    break;

                case 7:
                    int errCode = msg.arg1;
                    progressDialog5.dismiss();
                    // Every code except 106002 shows a toast and goes to AccountBindActivity;
                    // 106002 opens the SMS check and leaves this screen open.
                    switch (errCode) {
					case 101013:
						Utils.showToast(VerifyCodeActivity.this, R.string.login_user_name_error);
						openAccountBind();
						break;
					case 101014:
						Utils.showToast(VerifyCodeActivity.this, R.string.login_password_error);
						openAccountBind();
						break;
					case 101015:
						showToast(R.string.user_name_password_error);
						openAccountBind();
						break;
	                case 106002:
	                	openVerifyFlow();
	                	break;
					case 99991:
						Utils.showToast(VerifyCodeActivity.this, R.string.binding_fause_network);
						openAccountBind();
						break;
                    default:
                        Utils.showToast(VerifyCodeActivity.this, R.string.binding_fause_exception, errCode);
                        openAccountBind();
                        LogUtil.errorLog("VerifyCodeActivity", "default, errCode:" + errCode);
                        break;
                    }
                    break;
                default:
                    break;
			}
		}

	}

	/**
	 * Hides the old image and shows the spinner first; the check thread starts only when a network
	 * is available, and message 1 later shows the new image.
	 */
	public final void loadVerifyCode() {
		progressBar.setVisibility(View.VISIBLE);
		verifyImage.setVisibility(View.GONE);

		/** 判断是否连接网络 */
		if (!ConnectionDetector.isNetworkAvailable(this)) {
			showToast(R.string.load_image_fail_network_exception);
		} else {
			new VerifyCodeCheckThread(this).start();
		}
	}
	
	/**
	 * Passes the name and password under "account" and "password", the keys
	 * VerifyHardwareSignatresActivity.onCreate reads; this screen is not finished.
	 */
	private void openVerifyFlow() {
		Bundle data = new Bundle();
		data.putString("account", userName);
		data.putString("password", password);

		ActivityUtils.startVerifyHardwareActivity(VerifyCodeActivity.this, data);
	}

	/**
	 * 处理登录失败逻辑
	 */
	private void handleLoginFail(int errCode) {
		// Three outcomes: 101011 keeps this screen so a new code can be typed, 106002 hands off to
		// the SMS check, and every other code shows a toast and leaves through finishLogin. For
		// example, errCode 12345 shows login_fail with 12345, is logged, and finishes the screen.
		progressDialog5.dismiss();
		switch (errCode) {
		case 101011:
			showToast(R.string.login_verify_code_error);
			break;
		case 101013:
			showToast(R.string.user_name_error);
			finishLogin();
			break;
		case 101014:
			showToast(R.string.password_error);
			finishLogin();
			break;
		case 101015:
			showToast(R.string.user_name_password_error);
			finishLogin();
			break;
		case 99991:
			showToast(R.string.login_fail_network_exception);
			finishLogin();
			break;
		case 106002:
			openVerifyFlow();
			break;
		case 99999:
			showToast(R.string.login_fail_server_exception);
			finishLogin();
			break;
		default:
			showToast(R.string.login_fail, errCode);
			finishLogin();
			LogUtil.errorLog("VerifyCodeActivity", "handleLoginFail->unknown error, errCode:" + errCode);
			break;
		}
	}
	
	/**
	 * Goes to LoginAgainActivity on a repeat login and restarts the login flow otherwise; in both
	 * cases this activity is finished.
	 */
	private void finishLogin() {
		if (loginAgain) {
			startActivity(new Intent(this, LoginAgainActivity.class));
		} else {
			ActivityUtils.restartToLogin(this);
		}
		finish();
	}

	private void openAccountBind() {
		Intent intent = new Intent(VerifyCodeActivity.this,
				AccountBindActivity.class);
		// CLEAR_TOP removes any activities above an existing AccountBindActivity in the task; the
		// OAuth extra is copied through, null if it is absent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH",
				getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
			case R.id.cancel_btn:
				finishLogin();
				break;

			case R.id.certain_btn:
                // Trimmed, so a code of only spaces counts as empty.
                verifyCode = verifyCodeInput.getText().toString().trim();
				if (verifyCode.equals("")) {
					showToast(R.string.login_verify_code_is_null);
				} else {
					if (!ConnectionDetector.isNetworkAvailable(this)) {
						showToast(R.string.login_fail_network_exception);
					} else {
						// The OAuth extra picks the path: present runs a bind thread under the
						// progress dialog, absent runs a plain login submit.
						if (getIntent().getStringExtra(
								"com.videogo.EXTRA_LOGIN_OAUTH") != null) {
							progressDialog5.show();
							new OauthBindThread(VerifyCodeActivity.this)
									.start();
						} else {
							startLogin();
						}

					}

				}

				break;
			case R.id.delete_image:
				// Clears the input and hides the delete button itself.
				verifyCodeInput.setText("");
				deleteImage.setVisibility(View.GONE);
				break;
			case R.id.reset_tv:
				loadVerifyCode();

				break;
			default:
				break;
		}

	}
	
	/**
	 * Shows the non-cancellable progress dialog before the submit thread starts; a later handler
	 * branch dismisses it.
	 */
	private void startLogin() {
        progressDialog5.show();
        new VerifyCodeSubmitThread(this).start();
    }

    /** 发送消息到Handler */
    static void sendHandlerMessage(VerifyCodeActivity activity, int what) {
        if (activity.handler != null) {
            // Message.obtain reuses a pooled message and only what is set here, so a 5 or 7 posted
            // through this helper carries arg1 0.
            Message msg = Message.obtain();
            msg.what = what;
            activity.handler.sendMessage(msg);
        }
    }

    /** 发送登录失败消息到Handler */
    static void sendLoginFailMessage(VerifyCodeActivity activity, int errCode) {
        // Posts what 4 with the code in arg1, which the handler passes to handleLoginFail; e.g.
        // 101011 leaves the screen open for another try.
        if (activity.handler != null) {
            Message msg = Message.obtain();
            msg.what = 4;
            msg.arg1 = errCode;
            activity.handler.sendMessage(msg);
        }
    }
}
