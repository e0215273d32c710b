/*
 * Screen for changing the account password, with old, new and confirm fields plus modify and
 * cancel buttons. The old and new fields are checked by LocalValidate when they lose focus. On
 * submit the new password goes through quick checks, then LocalValidate on both fields, then the
 * confirm field is compared. Local failures are posted as what 3 to MessageHandler, which maps the
 * code to a toast. When all checks pass and the network is up, a PasswordModifyThread runs under a
 * wait dialog, and the handler also acts on what 0 and what 1.
 */
package com.welrivik.xdenvision.accountmgt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.videogo.exception.ExtraException;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.util.ActivityUtils;

public class PswSecurityActivity extends RootActivity implements 
		View.OnClickListener, View.OnFocusChangeListener{

	EditText oldPasswordEt = null;
	EditText newPasswordEt = null;
	EditText confirmPasswordEt = null;
	private Button cancelButton = null;
	private Button modifyButton = null;
	private CustomApplication customApplication = null;
    /**
     * Stays null until onCreate; sendResultMessage drops every message until then.
     */
    MessageHandler messageHandler = null;
	/**
	 * Made non-cancelable in onCreate, so after a submit only the handler's dismiss in cases 0 and
	 * 1 closes it.
	 */
	private WaitDialog loadingDialog = null;
	protected String accountName = null;
	protected String accountPassword = null;
	private LocalValidate localValidator = null;
	
	/**
	 * Old and new fields validate on focus loss, while the confirm field only gets a text watcher,
	 * so it is checked only on submit.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Utils.setupWindow(getWindow());
		messageHandler = new MessageHandler();
		setContentView(R.layout.password_security_page);
		customApplication = (CustomApplication) getApplication();
		loadingDialog = new WaitDialog(this);
		loadingDialog.setCancelable(false);
		localValidator = new LocalValidate();
		oldPasswordEt = (EditText) findViewById(R.id.old_password_et);
		oldPasswordEt.setOnFocusChangeListener(this);
		oldPasswordEt.addTextChangedListener(new PasswordLengthWatcher(this));
		newPasswordEt = (EditText) findViewById(R.id.new_password_et);
		newPasswordEt.setOnFocusChangeListener(this);
		newPasswordEt.addTextChangedListener(new PasswordWatcher(this));
		confirmPasswordEt = (EditText) findViewById(R.id.confirmpsw_et);
		confirmPasswordEt.addTextChangedListener(new ConfirmPasswordWatcher(this));
		modifyButton = (Button) findViewById(R.id.modify_password_btn);
		modifyButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Runs LocalValidate when the new or old password field loses focus and posts any failure as
	 * what 3, so its toast appears as the user leaves the field; gaining focus does nothing.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
        if (view == newPasswordEt) {
            if (hasFocus) {
            } else {
                try {
                    LocalValidate.validatePassword(newPasswordEt.getText().toString());
                } catch (ExtraException e) {
                    LogUtil.errorLog("PswSecurityActivity", "validateUser-> local validate password fail, error code:" + e.getErrorCode());
                    sendResultMessage(3, e.getErrorCode());
                }
            }
        } else if (view == oldPasswordEt) {
            if (hasFocus) {
            } else {
                try {
                    LocalValidate.validateOldPassword(oldPasswordEt.getText().toString());
                } catch (ExtraException e) {
                    LogUtil.errorLog("PswSecurityActivity", "validateUser-> local validate password fail, error code:" + e.getErrorCode());
                    sendResultMessage(3, e.getErrorCode());
                }
            }
        }
	}

    /**
     * Cancel only finishes. Modify runs its checks in a fixed order and stops at the first
     * failure, which shows a toast and moves focus to the field at fault; only a fully valid form
     * with a network connection starts the modify thread.
     */
    @Override
    public void onClick(View view)
    {
        // Set to 1 only when the new password passes every quick check below; 0 means a toast has
        // already been shown.
        int j = 0;
        switch (view.getId()) {
        default:
            break;
        case R.id.cancel_btn:
            finish();
            break;
        case R.id.modify_password_btn:
            // The quick checks look at the new password only, in this order: empty, fewer than 6
            // characters, one repeated character, all digits, all letters. For example 'abc12' (5
            // characters) stops at the length check.
            String oldPassword = oldPasswordEt.getText().toString();
            String newPassword = newPasswordEt.getText().toString();
            String confirmPassword = confirmPasswordEt.getText().toString();
            
            // 密码为空
            if ("".equals(newPassword)) {
                showToast(R.string.password_is_null);
            }
            // 密码短于6位
            else if (newPassword.length() < 6) {
                showToast(R.string.password_too_short);
            }
            // 密码不能全为相同字符
            else if (ValidateUtil.isSameCharacter(newPassword)) {
                showToast(R.string.password_same_character);
            }
            // 密码不能全部为数字
            else if (ValidateUtil.isAllDigits(newPassword)) {
                showToast(R.string.pwd_all_digit);
            }
            // 密码不能全部为字母
            else if (ValidateUtil.isAllLetters(newPassword)) {
                showToast(R.string.pwd_all_letter);
            }
            // 否则就认为该密码是合法的
            else {
                j = 1;
            }
            if (j == 0) {
                focusNewPasswordField();
                return;
            }
            // Every failure in this block, whether from LocalValidate or from the two confirm
            // checks with their own codes 410017 (empty) and 410018 (differs from the new
            // password), leaves through the single catch below.
            try {
                LocalValidate.validateOldPassword(oldPassword);
                LocalValidate.validatePassword(newPassword);
                if (confirmPassword == null || confirmPassword.equals("")) {
                    LogUtil.errorLog("LocalValidate", "loaclValidateModifyPsw->comfirm password is null");
                    throw new ExtraException("comfirm password is null",
                        410017);
                }
                if (!confirmPassword.equals(newPassword)) {
                    LogUtil.errorLog("LocalValidate", "loaclValidateModifyPsw->passwords not equals");
                    throw new ExtraException("passwords not equals",
                        410018);
                }
            } catch (ExtraException e) {
                LogUtil.errorLog("PswSecurityActivity", "modifyPassword->local validate password fail, errCode:" + e.getErrorCode());
                sendResultMessage(3, e.getErrorCode());
                // Besides the toast posted as what 3, focus moves to the field the code belongs
                // to: 410007 to 410010 the old field, 410012 to 410015 the new field, 410017 and
                // 410018 the confirm field. Any other code leaves focus where it is.
                switch (e.getErrorCode()) {
                default:
                    break;
                case 410007:
                case 410008:
                case 410009:
                case 410010:
                    oldPasswordEt.requestFocus();
                    oldPasswordEt.setSelection(oldPasswordEt.getSelectionEnd());
                    break;
                case 410012:
                case 410013:
                case 410014:
                case 410015:
                    focusNewPasswordField();
                    break;
                case 410017:
                case 410018:
                    confirmPasswordEt.requestFocus();
                    confirmPasswordEt.setSelection(confirmPasswordEt.getSelectionEnd());
                    break;
                }
                return;
            }
            
            // Without a network connection only a toast is shown, and the wait dialog never opens.
            if (!ConnectionDetector.isNetworkAvailable(this)) {
                showToast(R.string.modify_password_fail_network_exception);
            } else {
                loadingDialog.show();
                // Receives all three values, including the confirm text already checked equal to
                // the new password.
                Thread pswModifyThread = new PasswordModifyThread(this,
                        oldPassword, newPassword, confirmPassword);
                pswModifyThread.start();
            }
            
            break;
        }
    }
    
    /**
     * Focuses the new-password field and puts the cursor at the end of its current selection.
     */
    private void focusNewPasswordField() {
    	newPasswordEt.requestFocus();
        newPasswordEt.setSelection(newPasswordEt.getSelectionEnd());
        return;
    }

    /**
     * Builds a pooled Message with what and arg1 and queues it on messageHandler.
     * Handler.sendMessage may be called from any thread, so worker threads can report through this
     * method too.
     */
    final void sendResultMessage(int what, int arg1) {
        if (this.messageHandler != null) {
            android.os.Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            this.messageHandler.sendMessage(message);
        }
    }
    
    /**
     * Plays no enter animation for the next screen and fade_down as this one closes.
     */
    @Override
	public void finish() {
		super.finish();
        overridePendingTransition(0, R.anim.fade_down);
	}

    /**
     * Built in onCreate with the no-argument Handler constructor, so it is bound to the main
     * thread's Looper and each case may touch views.
     */
    final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            default:
                break;
            case 0: // 密码修改成功
                // On success this records a stat event, stores the password locally, releases
                // DeviceManager, then dismisses the dialog, shows a toast and finishes.
                HikStat.onEvent(PswSecurityActivity.this, com.videogo.stat.HikAction.AM_modPsd_confirm);
                // Stores the field's current text, not the value sent. Nothing is stored when LocalInfo.getInstance()
                // returns null.
                String newPassword = newPasswordEt.getText().toString();
                com.videogo.util.LocalInfo appConfig = com.videogo.util.LocalInfo.getInstance();
                if (appConfig != null)
                    appConfig.setPassword(newPassword);
                com.videogo.device.DeviceManager.getInstance().release();
                loadingDialog.dismiss();
                showToast(R.string.modify_password_success);
                finish();
                break;
            case 1: // 密码修改时发生异常
                loadingDialog.dismiss();
                // 106002 opens hardware verification and 99997 routes to login. 101014 shows the
                // old-password-error toast. 99999 shows the server-exception toast, and so do
                // unlisted codes, with the code and a log line. 99991 shows the network-exception
                // toast.
                switch (msg.arg1) {
                case 106002:
                	ActivityUtils.startVerifyHardwareActivity(PswSecurityActivity.this, null);
                	break;
                case 99997:
                	ActivityUtils.routeToLogin(PswSecurityActivity.this);
                    break;
                case 101014: // 输入的旧密码错误
                    showToast(R.string.old_password_error);
                    break;
                case 99999:
                	showToast(R.string.modify_password_fail_server_exception);
                    break;
                case 99991:
                    showToast(R.string.modify_password_fail_network_exception);
                	break;
                default:
                    showToast(R.string.modify_password_fail_server_exception, msg.arg1);
                    LogUtil.errorLog("PswSecurityActivity", "handleLoginFail->unknown error, errCode:"+msg.arg1);
                    break;
                }
                break;
			// The dialog is not dismissed here; in onClick these codes are posted before it is
			// shown.
			case 3://本地校验错误
            	switch (msg.arg1) {
            	case 410007:
            		showToast(R.string.old_password_is_null);
            		break;
            	case 410008:
            		showToast(R.string.old_password_too_short);
            		break;
            	case 410009:
            		showToast(R.string.old_password_too_long);
            		break;
            	case 410010:
            		showToast(R.string.old_password_same_character);
            		break;
            		
            	case 410012:
                    showToast(R.string.new_password_is_null);
                    break;
                case 410013:
                    showToast(R.string.new_password_too_short);
                    break;
                case 410014:
                    showToast(R.string.new_password_too_long);
                    break;
                case 410015:
                    showToast(R.string.new_password_same_character);
                    break;
                case 410017:
                	showToast(R.string.confirm_password_is_null);
                	break;
                case 410018:
                	showToast(R.string.password_no_equals);
                	break;
            	// Unlisted codes, including 410011 and 410016 between the listed ones, show the
            	// server-exception toast with the code and are logged.
            	default:
            		showToast(R.string.modify_password_fail_server_exception, msg.arg1);
                    LogUtil.errorLog("PswSecurityActivity", "handleLoginFail->unknown error, errCode:"+msg.arg1);
                    break;
            	}
            	break;
            }
        }
    }
}
