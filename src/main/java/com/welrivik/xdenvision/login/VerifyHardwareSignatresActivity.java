/*
 * Screen for a second login check by SMS code. onCreate registers an SMS receiver that fills the
 * input, reads the account, password and notification extras, and requests a code at once. Resend
 * and submit run on worker threads and report to SmsHandler by message what; a successful send
 * starts a one-second countdown that blocks resending until it ends. On success the user goes to a
 * message screen or the main tab; cancel and back return to login, and onDestroy cancels the timer
 * and removes the receiver.
 */
package com.welrivik.xdenvision.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.main.RootActivity;
import com.videogo.password.SMSReceiver;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.message.LeaveMessageListActivity;
import com.welrivik.xdenvision.message.MessageActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.util.Timer;

/**
 * 输入短信验证码界面.<br>
 */

public class VerifyHardwareSignatresActivity extends RootActivity implements
		View.OnClickListener, SMSReceiver.SmsCodeListener {
	/** 取消按钮 */
	private Button cancelButton = null;

	/** 完成按钮 */
	private Button finishButton = null;

	/** 发送验证码提示 */
	private TextView tipText = null;

	/** 验证码 */
	private EditText smsCodeInput = null;

	/** 重新获取 */
	private TextView regetText = null;

    /**
     * Not cancellable; shown for each send or submit and dismissed by handler branches 1003, 1004,
     * 1005 and 1006.
     */
    private WaitDialog progressDialog6 = null;

	/** 帐户名 */
	String account = null;

    /** 密码 */
	String password = null;

    /** 消息处理 */
	protected Handler handler = null;
	
	/** 短信接收器 */
	private SMSReceiver smsReceiver;

	/**
	 * Holds the latest countdown Timer; onDestroy cancels it.
	 */
	private Timer timer;
	
	com.videogo.util.LocalInfo userInfo = null;
	
	/**
	 * Comma-separated notification data whose first field picks the screen opened after success.
	 */
	private String notificationExt = null;
	
	private String notificationMessage = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setupWindow(getWindow());
		setContentView(R.layout.verify_hardware_signatres_page);
		smsReceiver = new SMSReceiver(this);
		// Registered here and unregistered in onDestroy. A received code reaches the input box
		// through onCodeReceived(String).
		registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		
		Bundle data = getIntent().getExtras();

		if (data != null) {
			account = data.getString("account");
			password = data.getString("password");
			
			notificationExt = data.getString("NOTIFICATION_EXT");
            notificationMessage = data
                    .getString("NOTIFICATION_MESSAGE");

		}

		// Both values fall back to LocalInfo when either one is null or empty.
		if (password == null || password.equals("") || account == null
				|| account.equals("")) {
			com.videogo.util.LocalInfo userInfo = com.videogo.util.LocalInfo.getInstance();
			if (userInfo != null) {
				account = userInfo.getUserName();
				password = userInfo.getPassword();
			}
		}
		
		// Created on the UI thread, so handleMessage runs on the main Looper and can touch views.
		handler = new SmsHandler();
		userInfo = com.videogo.util.LocalInfo.getInstance();

		LogUtil.debugLog("VerifyHardwareSignatresActivity", "account:" + account);

		cancelButton = (Button) findViewById(R.id.cancel_btn);
		finishButton = (Button) findViewById(R.id.finish_btn);
		tipText = (TextView) findViewById(R.id.verify_hardware_tip_tv);
		smsCodeInput = (EditText) findViewById(R.id.sms_code_et);
		regetText = (TextView) findViewById(R.id.reget_tv);

		cancelButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		regetText.setOnClickListener(this);

		StringBuffer tip = new StringBuffer();
		tipText.setText(R.string.hardware_verify_text_tip_tv3);

		progressDialog6 = new WaitDialog(this);
		progressDialog6.setCancelable(false);

		// A code is requested as soon as the screen opens.
		requestSmsCode();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_btn:
			exitVerification();
			break;
		case R.id.finish_btn:

			// Not trimmed; only an empty string is refused.
			String code = smsCodeInput.getText().toString();
			if (TextUtils.isEmpty(code)) {
				showToast(R.string.hardware_fail_input_null_exception);
			} else {
                if (!ConnectionDetector.isNetworkAvailable(VerifyHardwareSignatresActivity.this)) {
					showToast(R.string.hardware_fail_network_exception);
				} else {
					progressDialog6.show();
					new HardwareSignatureThread(this, code).start();
				}

			}

			break;
		case R.id.reget_tv:
			requestSmsCode();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true and goes to the login restart, like the cancel
		// button, instead of only closing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitVerification();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    private void exitVerification() {
        ActivityUtils.restartToLogin(this);
        finish();
    }

    /*
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // The progress dialog shows only when the resend thread starts; branch 1004 or 1003
        // dismisses it.
        if (!ConnectionDetector.isNetworkAvailable(VerifyHardwareSignatresActivity.this)) {
            showToast(R.string.hardware_fail_network_exception);
        } else {
            progressDialog6.show();
            new HardwareSignatureResendThread(this).start();
        }
    }

    /*
     * 发送消息到Handler
     */
    protected final void sendHandlerMessage(int what, int arg1) {
        // Skips posting while handler is null, which it is until onCreate assigns it.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = 0;
            handler.sendMessage(msg); // 发送消息
        }
    }

    final class SmsHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1004:
                    progressDialog6.dismiss();
                    // Resend stays disabled until 1001 or a 1003 failure calls resetRegetButton.
                    regetText.setClickable(false);
                    timer =  new Timer();
                    // First tick after one second and then every second, on the Timer's own
                    // background thread; each successful send creates a new Timer and stores it in
                    // the field.
                    timer.schedule(new HardwareCountdownTask(VerifyHardwareSignatresActivity.this, timer), 1000, 1000);
                    break;
                case 1003:

                    int errorCode = msg.arg1;
                    progressDialog6.dismiss();
                    
                    // A failed send makes resend available again at once.
                    resetRegetButton();
                    switch (errorCode) {

    					case 101013:
    						showToast(R.string.user_name_not_exist);
    						break;
    					case 101014:
    						showToast(R.string.password_error);
    						break;
    					case 101060:
    						showToast(R.string.hardware_verify_account_not_bind_phone);
    						break;
    					case 101010:
    						showToast(R.string.obtain_verify_code_fail);
    						break;
    					default:
    						showToast(R.string.register_get_verify_code_fail, errorCode);
    						break;
                    }
                    break;
                case 1000:
                    int countdown = msg.arg1;
                    regetText.setTextColor(Color.GRAY);
                    // Example: arg1 30 shows the resend label followed by （30） in full-width
                    // brackets, in gray.
                    regetText.setText(getString(R.string.hardware_reget_text) + "（" + countdown + "）");
                    break;
                case 1001:
                    resetRegetButton();
                    break;
                case 1005:
                    progressDialog6.dismiss();
                    if (userInfo.isMessagePushEnabled()) {
                        AndroidpnUtils.startPushService(VerifyHardwareSignatresActivity.this);
					}
					// First comma field 1 opens MessageActivity, 2 opens LeaveMessageListActivity,
					// and anything else, including a value that fails to parse, goes to the main
					// tab; e.g. "2,x" opens LeaveMessageListActivity with both notification
					// extras.
					if (notificationExt != null
							&& !"".equals(notificationExt)) {
						Intent it = null;
						String[] exts = notificationExt.split(",");
						int type = -1;
						// split drops trailing empty strings, so an ext of "," gives no fields and
						// type stays -1.
						if (exts.length > 0) {
							try {
								type = Integer.parseInt(exts[0]);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						if (type == 1 || type == 2) {
							if (type == 1) {
								it = new Intent(
										VerifyHardwareSignatresActivity.this,
										MessageActivity.class);
							} else {
								it = new Intent(
										VerifyHardwareSignatresActivity.this,
										LeaveMessageListActivity.class);
							}
							it.putExtra("NOTIFICATION_MESSAGE",
									notificationMessage);
							it.putExtra("NOTIFICATION_EXT",
									notificationExt);
							// CLEAR_TOP removes activities above an existing instance of the
							// target in the task.
							it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(it);
						} else {
							ActivityUtils.goToMainTab(VerifyHardwareSignatresActivity.this);
						}
					} else {
						ActivityUtils.goToMainTab(VerifyHardwareSignatresActivity.this);
					}
                    finish();
                    break;
                case 1006:
                    int error = msg.arg1;
                    progressDialog6.dismiss();
                    switch (error) {
                        // Both branches show a toast with the code; only the message text differs.
                        case 101011:
                            showToast(R.string.register_verify_code_is_incorrect, error);
                            break;
                        default:
                        	showToast(R.string.login_fail, error);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    
        /**
         * 重置验证码重获
         */
        private void resetRegetButton() {
            // Restores a clickable blue label without a count; used by 1001 and 1003.
            regetText.setClickable(true);
            regetText.setTextColor(getResources().getColor(R.color.blue));
            regetText.setText(getString(R.string.hardware_reget_text));
        }
    }

	@Override
	public final void onCodeReceived(String code) {
		// Only fills the box; the user still taps finish to submit.
		smsCodeInput.setText(code);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(smsReceiver);
	}

}
