/*
 * Collects and checks a new password for the final retrieve step, then submits it on a background
 * StepThreeModifyPasswordThread. The phone number, verify code and region number arrive as intent
 * extras from the previous step. Results come back as handler messages posted through
 * sendModifySuccess and sendModifyFail: 0 for success, and 1 for failure with the code in arg1. On
 * success the account is cached in LocalInfo and RetrieveSuccessWelcomeActivity is started, and
 * that activity reads the cached name and password to log in.
 */
package com.welrivik.xdenvision.password;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.videogo.main.RootActivity;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

public class RetrievePwdStepThree extends RootActivity implements View.OnClickListener  {
	
	static String TAG = "RetrievePwdStepThree";
	
	private Button cancelButton;
	private Button completeButton;
	EditText passwordEdit;
	private EditText confirmEdit;
	
	private WaitDialog loadingDialog = null;
	
	/**
	 * Created in onCreate; until then the static send methods drop their messages.
	 */
	ModifyPwdHandler handler = null;
	
	String phoneNo = null;
	String verifyCode = null;
	/**
	 * Holds the password as submitted on the last complete click; the success handler caches this
	 * value, not the current field text.
	 */
	String password = null;
    
	/**
	 * 确认密码输入的内容
	 * */
	private String confirmPassword = null;
	String regonNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Utils.setupWindow(getWindow());
		
		((CustomApplication)getApplication()).addSingleActivity(getLocalClassName(), this);
		setContentView(R.layout.retrieve_pwd_step_three); 
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		passwordEdit = (EditText) findViewById(R.id.password_et);
		confirmEdit = (EditText) findViewById(R.id.confirmpsw_et);
		completeButton = (Button) findViewById(R.id.complete_btn);

		passwordEdit.setOnFocusChangeListener(new StepThreeFocusListener(this));
        
		// Missing extras leave phoneNo and verifyCode null, which later stops submission at the
		// check in onClick.
		Bundle bundle = this.getIntent().getExtras(); 
		
		if (bundle != null) {
			phoneNo = bundle.getString("phone_no_key");
			verifyCode = bundle.getString("verify_code_key");
			regonNum = bundle.getString("regonNum");
        }
		
		handler = new ModifyPwdHandler();
		loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(false);
        
		cancelButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		
	}
	
	/**
	 * 验证密码
	 */
	private boolean validatePassword(String password) {  
	   
		// The checks run in order and only the first failure shows its toast, so "abc12" reports
		// too short and no character checks run.
		boolean isValidPassword = false;
		  
		if("".equals(password)){
			showToast(R.string.password_is_null); 
		}else if(password.length() < 6){
			showToast(R.string.password_too_short);
		}else if(ValidateUtil.isSameCharacter(password)){
			showToast(R.string.password_same_character);
		}else if(ValidateUtil.isAllDigits(password)){
			showToast(R.string.pwd_all_digit);
		}else if(ValidateUtil.isAllLetters(password)){
			showToast(R.string.pwd_all_letter); 
		}else{
			isValidPassword = true;
		}
		return isValidPassword; 
	}
	 
	@Override
	public void onClick(View v) {
		 
		switch (v.getId()) { 
		case R.id.cancel_btn:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.verify_abort_dialog_content));
            builder.setTitle(getString(R.string.register_abort_dialog_title));
            builder.setPositiveButton(getString(R.string.register_abort_dialog_sure), 
            		new StepThreeDialogListener(this));
            builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel), 
            		new StepThreeDismissListener(this));
            builder.create().show();
			break;
		case R.id.complete_btn:
			//判断密码输入是否合法
			
			password = passwordEdit.getText().toString();
			confirmPassword = confirmEdit.getText().toString();
			
			// Focus returns to the field that holds the bad input, so the user can retype without
			// tapping it.
			if (!validatePassword(password)) { 
				passwordEdit.requestFocus();
				passwordEdit.setSelection(passwordEdit.getSelectionEnd());
				return;
			} 
			
			if (!password.equals(confirmPassword)) {
				showToast(R.string.password_no_equals);
				confirmEdit.requestFocus();
				confirmEdit.setSelection(confirmEdit.getSelectionEnd());
				return;
			} 
			
			if (!ValidateUtil.isNetworkAvailable(this)) {
				//暂无网络
				showToast(R.string.update_fail_network_exception);
				return;
			}
			
			// Missing intent data is only logged: the user sees no toast and the dialog is not
			// shown.
			if (phoneNo == null || verifyCode == null) {
				LogUtil.errorLog(TAG, "onClick-> mBundle is null");
				return;
			}
			// The dialog cannot be cancelled, so it blocks input until the handler dismisses it on
			// either result.
			loadingDialog.show();
			new StepThreeModifyPasswordThread(this).start();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs on the thread that created the activity, so the result methods can touch views and the
	 * dialog.
	 */
	final class ModifyPwdHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                //修改密码失败
                handleModifyPswFail(msg.arg1);
                break;
            case 0:
                //修改密码成功
                handleModifyPswSuccess();
                break;
            default:
                break;
            }
        }

    }

	/**
	 * 发送修改密码失败消息
	 */
	static void sendModifyFail(RetrievePwdStepThree three, int errCode) {
		if (three.handler != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.arg1 = errCode;
			three.handler.sendMessage(msg);
		}
	}

	/**
	 * Exposes the private validation to other classes in the package; it shows the same toasts.
	 */
	static boolean checkPassword(RetrievePwdStepThree three, String password) {
		return three.validatePassword(password);
	}

	/**
	 * 发送修改密码成功消息
	 */
	static void sendModifySuccess(RetrievePwdStepThree three) {
		if (three.handler != null) {
			Message msg = Message.obtain();
			msg.what = 0;
			three.handler.sendMessage(msg);
		}
	}
	
	private void handleModifyPswSuccess() { 
		com.videogo.util.LocalInfo dat = com.videogo.util.LocalInfo.getInstance();
    	if(dat != null){ 
    		//更新缓存
        	dat.setUserName(phoneNo);
        	dat.setPassword(password);
        	// A non-empty region number records login type 1 with that region; a missing or empty
        	// one records type 2 and an empty region.
        	if(regonNum != null && !regonNum.equals("")){
        		dat.setRegionId(regonNum);
        		dat.setLoginType(1);
        	}else{
        		dat.setRegionId("");
        		dat.setLoginType(2);
        	}
    	} 
        loadingDialog.dismiss();
        Intent intent = new Intent(RetrievePwdStepThree.this, RetrieveSuccessWelcomeActivity.class); 
        // user_type 0 is added only when there is no region number; the OAuth extra is passed on
        // whether or not it is set.
        if(regonNum == null || regonNum.equals("")){
        	intent.putExtra("user_type", 0);
        	
        }
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
    }
	 
    /**
     * Error 99991 maps to the network message and 99999 to the server message; any other code
     * shows the generic failure and is also logged.
     */
    private void handleModifyPswFail(int errCode) {
        loadingDialog.dismiss();
        switch (errCode) {
            case 99991:
                //网络连接异常
                showToast(R.string.update_fail_network_exception, errCode);
                break;
            case 99999: 
                showToast(R.string.update_fail_server_exception, errCode);
                break;
            default:
                //修改密码未知错误
                showToast(R.string.update_fail, errCode);
                LogUtil.errorLog(TAG, "handleModifyPswFail-> unkown error, errCode:" + errCode);
                break;
        }
    }
 
}
