/*
 * Shared base for screens that check a code sent by SMS. onCreate registers an SMSReceiver for
 * incoming SMS broadcasts; codes it finds arrive through onCodeReceived and fill the input. It
 * also creates BaseVerifyHandler. startCountdown locks the reget link and runs a one-second Timer,
 * while sendCountdownMessage and sendCountdownFinished pass ticks to the handler as what 5 and
 * what 6. Subclasses supply submitVerifyCode, onCancelVerify and onResendRequested, and onDestroy
 * stops the timer and unregisters the receiver.
 */
package com.welrivik.xdenvision.login;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.password.SMSReceiver;

import java.util.Timer;

/**
 * 验证码基类
 *
 */
public abstract class BaseVerifyActivity extends RootActivity implements View.OnClickListener, SMSReceiver.SmsCodeListener {

	/**验证码校验*/
	private TitleBar titleBar;
	private TextView titleLabel;
	private TextView verifyCodeTipView;
	private EditText verifyCodeEdit;
	Button deleteVerifyButton;
	Button nextButton;
	TextView regetVerifyCodeView;
	
	private TextView helpView;
	
	/**
	 * Created on the UI thread in onCreate, so messages posted from the timer thread are handled
	 * there; the send methods check for null before it exists.
	 */
	Handler handler;
	Timer countdownTimer;
	
	private SMSReceiver smsReceiver;

	void sendCountdownFinished() {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = 6;
			handler.sendMessage(message);
		}
	}

	void showCountdown(int seconds) {
		regetVerifyCodeView.setTextColor(Color.GRAY);
		// Appends the count in fullwidth parentheses: 30 seconds shows the reget label followed by
		// （30）.
		regetVerifyCodeView.setText(getString(R.string.register_reget_verify_code) + "\uff08" + seconds + "\uff09");
	}

	void sendCountdownMessage(int seconds) {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = 5;
			message.arg1 = seconds;
			handler.sendMessage(message);
		}
	}

	void showNetworkError() {
		showToast(R.string.hardware_fail_network_exception);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.device_verifycode_page);
		smsReceiver = new SMSReceiver(this);
		registerReceiver(smsReceiver, new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED"));
		handler = new BaseVerifyHandler(this);

		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleLabel = titleBar.setTitle(R.string.retrieve_input_verify_code);
        titleBar.addBackButton(new BaseVerifyClickListener(this));

		verifyCodeTipView = (TextView) findViewById(R.id.verify_code_tip_tv);
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code_et);//输入框
		deleteVerifyButton = (Button) findViewById(R.id.del_verify_bt);
		nextButton = (Button) findViewById(R.id.next_btn);//下一步
		regetVerifyCodeView = (TextView) findViewById(R.id.reget_verify_code_tv);

		helpView = (TextView) findViewById(R.id.help);

		verifyCodeEdit.addTextChangedListener(new BaseVerifyTextWatcher(this));
		
        helpView.setOnClickListener(this);
        
        nextButton.setClickable(false);
	    
	    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(verifyCodeEdit, 0); //显示键盘
	}

	@Override
	public final void onCodeReceived(String verifyCode) {
		verifyCodeEdit.setText(verifyCode);
		verifyCodeEdit.setSelection(verifyCode.length());
	}
	
	protected final void startCountdown() {
		regetVerifyCodeView.setClickable(false);

		countdownTimer = new Timer();
		// First tick after one second, then every second, on the Timer's own background thread;
		// the reget link stays unclickable until resetRegetButton.
		countdownTimer.schedule(new BaseVerifyCountdownTask(this), 1000,
				1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			// Codes shorter than four characters are rejected with a toast; four or more go
			// straight to submitVerifyCode.
			if (verifyCodeEdit.getText().toString().length() < 4) {
				showToast(R.string.verify_sms_code_must_4);
				break;
			}
			submitVerifyCode();
			break;
		case R.id.del_verify_bt:
			verifyCodeEdit.setText("");
			break;
		case R.id.reget_verify_code_tv:
			// 弹出对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(BaseVerifyActivity.this);
			builder.setMessage(getString(R.string.retrieve_reget_sms_dialog_content));
			builder.setPositiveButton(getString(R.string.wait), new BaseVerifyDismissListener(this));
			// Wait and reacquire go to BaseVerifyDismissListener and
			// BaseVerifyNetworkRetryListener, both given this activity.
			builder.setNegativeButton(getString(R.string.reacquire), new BaseVerifyNetworkRetryListener(this));
			final AlertDialog dialog = builder.create();
			dialog.show();
			break;
		}
	}

	protected final void setTipText(CharSequence s) {
		verifyCodeTipView.setText(s);
	}

	protected final String getVerifyCode() {
		return verifyCodeEdit.getText().toString();
	}

	protected final void resetRegetButton() {
		regetVerifyCodeView.setClickable(true);
		regetVerifyCodeView.setTextColor(getResources()
				.getColor(R.color.c1));
		regetVerifyCodeView.setText(getString(R.string.register_reget_verify_code));
	}

	/**
	 * submitVerifyCode runs from the next button once at least four characters are entered.
	 */
	public abstract void submitVerifyCode();
	protected abstract void onCancelVerify();
	public abstract void onResendRequested();

	@Override
	protected void onDestroy() {
		// Cancelling stops any further countdown ticks from posting to the handler once the
		// activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(smsReceiver);
	}
}
