/*
 * Final registration step: takes a user name and the password twice, checks them locally, then
 * builds a RegistInfo from them plus the SMS code, phone number and area passed by the verify step
 * and submits it on a background thread. SubmitRegistrationTask reports through
 * sendRegisterSuccessMessage or sendRegisterFailMessage to PasswdStepHandler, which runs on the
 * main thread. Success saves the credentials in AppConfig and opens
 * RetrieveSuccessWelcomeActivity; failure maps the error code to a toast. Cancel asks for
 * confirmation before leaving.
 */
package com.welrivik.xdenvision.register.onestep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.register.RegistInfo;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.password.RetrieveSuccessWelcomeActivity;

/**
 * 注册设置密码, 设置用户名,密码(两次密码)之后提交
 */
public class RegisterSetPasswdStep extends RootActivity implements View.OnClickListener{


    private Button cancelButton;
    EditText usernameEdit;
    EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private TextView areaTextView;
    private Button completeButton;

    /**
     * SMS code typed on the verify step, sent in the registration request.
     */
    private String smsCode;
    /**
     * The raw phone number from the verify step, joined after the area code when the request is
     * built.
     */
    private String phoneNo;
    private Dialog loadingDialog;

    /**
     * Must be present before submitting, since both the region string and the register mode are
     * read from it.
     */
    private AreaItem areaItem = null;
    PasswdStepHandler handler = null;

    private CustomApplication customApp = null;
    private AppConfig accountInfo = null;

    // 通知界面注册失败
    void sendRegisterFailMessage(int errorCode) {
        if (this.handler != null) {
            Message msg = Message.obtain();
            // what 3 is failure with the code in arg1 and what 2 is success, matching
            // PasswdStepHandler; sendMessage sets the handler as target for the obtained message.
            msg.what = 3;
            msg.arg1 = errorCode;
            this.handler.sendMessage(msg);
        }
    }

    // 通知界面注册成功
    void sendRegisterSuccessMessage() {
        if (this.handler != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            this.handler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        Utils.setupWindow(this.getWindow());
        final CustomApplication customApp = (CustomApplication)getApplication();
        customApp.addSingleActivity(this.getLocalClassName(), this);
    	this.setContentView(R.layout.register_new_set_passwd);
        this.customApp = (CustomApplication)getApplication();
    	// Created in onCreate on the main thread, so handleMessage runs there and may update
    	// views.
    	this.handler = new PasswdStepHandler();
    	
    	Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            smsCode = bundle.getString("sms_code_key");
            phoneNo = bundle.getString("phone_no_key");
        }
        // 获取上页选择单位的bean
        areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");

        this.cancelButton = (Button)this.findViewById(R.id.cancel_btn);
        this.completeButton = (Button)this.findViewById(R.id.complete_btn);
        this.passwordEdit = (EditText)this.findViewById(R.id.password_et);
        this.confirmPasswordEdit = (EditText)this.findViewById(R.id.confirmpsw_et);
        this.usernameEdit = (EditText)this.findViewById(R.id.username_et);
        this.areaTextView = (TextView)this.findViewById(R.id.area_edit);
        if (areaItem != null){
        	// Shows the area name only; the code and id are used at submit time.
        	areaTextView.setText(areaItem.getAreaName());
        }
        this.loadingDialog = new WaitDialog(this);
        this.loadingDialog.setCancelable(false);
        this.cancelButton.setOnClickListener(this);
        this.completeButton.setOnClickListener(this);
        this.usernameEdit.setOnFocusChangeListener(new NewPasswordFocusListener(this));
        this.passwordEdit.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
        // Prefills the user name from the "videoGo" preferences; an empty string when nothing is
        // stored.
        SharedPreferences preferences = getSharedPreferences("videoGo", MODE_PRIVATE);
        this.usernameEdit.setText(preferences.getString("user_name_key", ""));
        
    }

    /**
     * Checks run in order and only the first failing one shows a toast; for example "" gives
     * user_name_is_null and "abc", with length 3 under 4, gives user_name_too_short.
     */
    boolean validateUserName(String userName) {
        if("".equals(userName)) {
            this.showToast(R.string.user_name_is_null);
        } else if(userName.length() < 4) {
            this.showToast(R.string.user_name_too_short);
        } else if(ValidateUtil.isAllDigits(userName)) {
            this.showToast(R.string.user_name_all_digit);
        } else if(ValidateUtil.isAllUnderline(userName)) {
            this.showToast(R.string.user_name_all_underline);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Same pattern as the user name: "" gives password_is_null and "abc12", with length 5 under 6,
     * gives password_too_short; only a password passing every check returns true.
     */
    final boolean validatePassword(String password) {
        if("".equals(password)) {
            this.showToast(R.string.password_is_null);
        } else if(password.length() < 6) {
            this.showToast(R.string.password_too_short);
        } else if(ValidateUtil.isSameCharacter(password)) {
            this.showToast(R.string.password_same_character);
        } else if(ValidateUtil.isAllDigits(password)) {
            this.showToast(R.string.pwd_all_digit);
        } else if(ValidateUtil.isAllLetters(password)) {
            this.showToast(R.string.pwd_all_letter);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cancel_btn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.getString(R.string.register_abort_dialog_content));
            builder.setTitle(this.getString(R.string.register_abort_dialog_title));
            builder.setPositiveButton(this.getString(R.string.register_abort_dialog_sure), new ReturnToLoginClickListener(this));
            builder.setNegativeButton(this.getString(R.string.register_abort_dialog_cancel), new SetPasswdDismissListener(this));
            builder.create().show();
        } else if(v.getId() == R.id.complete_btn) {
            String usernameVal = this.usernameEdit.getText().toString();
            String passwordVal = this.passwordEdit.getText().toString();
            // Holds the confirmation field's text, which must equal the first password.
            String newPassword = this.confirmPasswordEdit.getText().toString();
            // The chain stops at the first problem: name, password, match, network, then area, and
            // focus moves to the field at fault where there is one.
            if(!this.validateUserName(usernameVal)) {
                this.focusUserName();
            } else if(!this.validatePassword(passwordVal)) {
                this.passwordEdit.requestFocus();
                this.passwordEdit.setSelection(this.passwordEdit.getSelectionEnd());
            } else if(!passwordVal.equals(newPassword)) {
                this.showToast(R.string.password_no_equals);
                this.confirmPasswordEdit.requestFocus();
                this.confirmPasswordEdit.setSelection(confirmPasswordEdit.getSelectionEnd());
            } else if(!ValidateUtil.isNetworkAvailable(this)) {
                this.showToast(R.string.verify_user_name_fail_network_exception);
            } else if(areaItem == null) {
            	this.showToast(R.string.please_select_area);
            } else {
                this.loadingDialog.show();
                // getInt returns 0 when "user_type" is absent, and getExtras is expected to be
                // non-null here.
                int UserType = getIntent().getExtras().getInt("user_type");
                RegistInfo registInfo = new RegistInfo();
                // The SMS code goes into the referral-code field of the request.
                registInfo.setReferralCode(smsCode);
                registInfo.setUserName(this.usernameEdit.getText().toString());
                registInfo.setPassword(this.passwordEdit.getText().toString());
                
                // Area code and phone number are joined with no separator, so area code "86" and
                // phone "12345678901" give "8612345678901".
                registInfo.setRegion(areaItem.getAreaCode() + phoneNo);		//这里需要连接区域码和手机号
                registInfo.setUserType(UserType);
                // The register mode carries the area id from the selected area.
                registInfo.setRegisterMode(areaItem.getAreaId());
                registInfo.setClientType(1);
                // The network call runs off the main thread; the loading dialog stays up until the
                // handler receives a message.
                new Thread(new SubmitRegistrationTask(this, registInfo)).start();
            }
        }
    }

    final class PasswdStepHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // Dismissed before the switch so the dialog closes on every outcome.
            loadingDialog.dismiss();
            switch(msg.what) {
                case 2:	// 注册成功
                	String userName = usernameEdit.getText().toString();
                    String password = passwordEdit.getText().toString();
                    accountInfo = AppConfig.getInstance();
                    // The new user name, password and area code are saved only when AppConfig
                    // gives an instance.
                    if(accountInfo != null) {
                        accountInfo.setUserName(userName);
                        accountInfo.setPassword(password);
                        // areaItem is non-null here because submission is refused while it is
                        // null.
                        accountInfo.setAreaCode(areaItem.getAreaCode());
                        accountInfo.setAccountType(1);
                    }
                    // 跳转
                    Intent intent = new Intent(RegisterSetPasswdStep.this, RetrieveSuccessWelcomeActivity.class);
                    // Passes the OAuth extra from the earlier steps on to the welcome screen.
                    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                    startActivity(intent);
                    
                    break;
                case 3:	// 注册失败
                    // Each branch passes the code to showToastWithCount; a duplicate user name
                    // also returns focus to the name field.
                    switch(msg.arg1) {
                        case 101011:
                            showToastWithCount(R.string.verify_code_error, msg.arg1);
                            break;
                        case 99999:
                            showToastWithCount(R.string.register_fail_server_exception, msg.arg1);
                            break;
                        case 99991:
                            showToastWithCount(R.string.register_fail_network_exception, msg.arg1);
                            break;
                        case 101002:
                            showToastWithCount(R.string.user_name_is_exist, msg.arg1);
                            focusUserName();
                            break;
                        default:
                            showToastWithCount(R.string.register_fail, msg.arg1);
                            // Unlisted codes are logged with their value as well as shown.
                            LogUtil.printLog("RegisterStepThree", "handleRegisterFail->unkown error, errCode:" + msg.arg1);
                            break;
                    }
                    break;
            }
        }
    }

    private void focusUserName() {
        this.usernameEdit.requestFocus();
        this.usernameEdit.setSelection(this.usernameEdit.getSelectionEnd());
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only defers to the base class; this screen starts no activity for a result.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
