/*
 * Second retrieve-password step: the user enters a verification code, which is checked on a
 * background StepTwoVerifyCodeRunnable. On success the next step opens with the phone number, the
 * code and the region number. A task scheduled every second from onCreate goes with handler
 * messages 5 and 6, which update the previous button; until message 6 the button is disabled and
 * the back key is ignored. An SMS receiver registered in onCreate can fill the code field, and
 * onDestroy cancels the timer and unregisters the receiver. Background work reports back through
 * sendHandlerMessage and sendHandlerMessageWithArg.
 */
package com.welrivik.xdenvision.password;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

import java.util.Timer;

public class RetrievePwdStepTwo extends RootActivity implements View.OnClickListener,
		com.videogo.password.SMSReceiver.SmsCodeListener  {
	     
	private Button cancelButton;
	private Button previousButton;
	private Button nextButton;
	private EditText codeEdit;
	private TextView smsTipView;
	private TextView registerTipView;
	
	private com.videogo.password.SMSReceiver smsReceiver;
	
	VerifyHandler handler = null;
	private WaitDialog loadingDialog = null;
	
	String phoneNo = null;
	
	/**
	 * True from onCreate until message 6 arrives; while it is true, onKeyDown swallows the back
	 * key.
	 */
	private boolean counting = false;
	private Timer timer;
	
	/**
	 * Stays empty unless the extra is present and is not the text "null" in any letter case, so
	 * "NULL" is also ignored.
	 */
	String regonNum = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((CustomApplication)getApplication()).addSingleActivity(getLocalClassName(), this);
		setContentView(R.layout.retrieve_pwd_step_two);
		
		handler = new VerifyHandler();
		smsReceiver = new com.videogo.password.SMSReceiver(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(smsReceiver,new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		
        Bundle bundle = this.getIntent().getExtras(); 
		
		if (bundle != null) {
			phoneNo = bundle.getString("phone_no_key"); 
			if(bundle.getString("regonNum") != null && !bundle.getString("regonNum").equalsIgnoreCase("null")){
				regonNum = bundle.getString("regonNum");
			}
        }
		
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		nextButton = (Button) findViewById(R.id.next_btn);
		previousButton = (Button) findViewById(R.id.previous_btn);
		codeEdit = (EditText) findViewById(R.id.phone_no_et);
		smsTipView = (TextView) findViewById(R.id.sms_verify_tv);
		registerTipView = (TextView) findViewById(R.id.register_tip);
		
		loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(false);
        
        smsTipView.setText(R.string.email_verify_txt);
        codeEdit.setHint(R.string.register_verify_tip);
        registerTipView.setText(R.string.retrive_password_email_tip);
		
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		counting = true;
		// The previous button stays disabled until countdown message 6 enables it.
		previousButton.setEnabled(false);
        
        timer = new Timer();
        // The first run comes after one second and then once a second; the task is also given the
        // timer itself.
        timer.schedule(new StepTwoCountdownTask(this, timer), 1000, 1000);

	}

	/**
	 * 
	 * onClick:(处理控件点击事件). <br/>
	 */
	@Override
	public void onClick(View v) {
		 
		switch (v.getId()) { 
		case R.id.cancel_btn:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.verify_abort_dialog_content));
            builder.setTitle(getString(R.string.register_abort_dialog_title));
            builder.setPositiveButton(getString(R.string.register_abort_dialog_sure), 
            		new StepTwoDialogListener(this));
            builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel), 
            		new StepTwoDismissListener(this));
            builder.create().show();
			break;
		case R.id.next_btn:
			String code = codeEdit.getText().toString();
			
			// An empty code or one shorter than four characters is rejected before any request, so
			// "123" fails and "1234" is sent.
			if("".equals(code)){
				showToast(R.string.verify_sms_code_is_null); 
				return;
			}
			
			if(code.length() < 4){
				showToast(R.string.verify_sms_code_must_4);
				return;
			}
			// The dialog cannot be cancelled, so it stays until the handler receives a message
			// other than 5 or 6.
			loadingDialog.show();
			new Thread(new StepTwoVerifyCodeRunnable(this, code)).start();
			break;
		case R.id.previous_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Both senders drop the message if the handler has not been created yet; this one leaves arg1
	 * at zero.
	 */
	static void sendHandlerMessage(RetrievePwdStepTwo two, int what) {
		if (two.handler != null) {
			Message msg = Message.obtain();
			msg.what = what;
			two.handler.sendMessage(msg);
		}
	}

	static void sendHandlerMessageWithArg(RetrievePwdStepTwo two, int what, int arg1) {
		if (two.handler != null) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.arg1 = arg1;
			two.handler.sendMessage(msg);
		}
	}
	 
	/**
	 * Message codes: 1 verified, 2 failed with the error code in arg1, 5 countdown tick with the
	 * value in arg1, 6 countdown finished. The dialog is dismissed for every message except the
	 * countdown messages 5 and 6.
	 */
	final class VerifyHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
        	if (msg.what != 5 && msg.what != 6) {
        		RetrievePwdStepTwo.this.loadingDialog.dismiss();
        	}
            switch (msg.what) {
            case 1:
                //验证码验证成功
                loadingDialog.dismiss();
                Intent intent = new Intent(RetrievePwdStepTwo.this, RetrievePwdStepThree.class);
                // The code is read again from the field, so the next step gets whatever the field
                // shows when verification succeeds.
                intent.putExtra("verify_code_key", codeEdit.getText().toString());
                intent.putExtra("phone_no_key", phoneNo);
                intent.putExtra("regonNum", regonNum);
                intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                startActivity(intent);
                break;
            case 2:
                //验证失败
                verifyFail(msg.arg1);
                break;
            case 5:
            	//计时更新
            	previousButton.setTextColor(Color.GRAY);
            	// Example: with arg1 42 the label becomes the previous-button text followed by 42
            	// in full-width parentheses.
            	previousButton.setText(getString(R.string.previous_button_txt)+"\uFF08"+msg.arg1+"\uFF09");
            	break;
            case 6:
            	//计时完成
            	counting = false;
            	previousButton.setEnabled(true);
            	previousButton.setTextColor(getResources().getColor(R.color.black_text));
            	previousButton.setText(R.string.previous_button_txt); 
                
                break;
            default:
                break;
            }
        }
    }
	
    /**
     * 验证失败
     */
    private void verifyFail(int errCode) {
        loadingDialog.dismiss();
        // Each known code gets its own toast; any other code shows the generic email-code failure
        // with the number.
        switch (errCode) { 
            case 101011:
                //验证码错误
                showToast(R.string.verify_code_error_sms);
                break;
            case 101012:
                //验证码无效
                showToast(R.string.verify_code_error_email_invalid);
                break;
            case 101021:
                //参数错误
                showToast(R.string.register_para_exception);
                break;
            case 99999:
                //服务器异常
                showToast(R.string.verify_fail_server_exception_email);
                break;
            // Code 101043 shows a dialog that cannot be cancelled, so the user must press its
            // single button.
            case 101043:
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
            	builder.setMessage(R.string.register_code_reget_tip);
            	builder.setNeutralButton(R.string.certain, new StepTwoFinishListener(this));
				builder.setCancelable(false);
            	builder.create().show();
                break;
            default:
            	showToast(R.string.register_email_code_fail, errCode);
                break;
        }
    }
		 
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed during the countdown; other keys still reach the default
        // handling.
        if (counting) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	  

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Cancelling stops the scheduled task from running after the activity is gone.
		timer.cancel();
		//注销短信监听
		unregisterReceiver(smsReceiver);
	}


	@Override
	public final void onCodeReceived(String code) {  
		// The code is only filled in; the user still has to press next to submit it.
		codeEdit.setText(code);
	}
	 
	
	
}
