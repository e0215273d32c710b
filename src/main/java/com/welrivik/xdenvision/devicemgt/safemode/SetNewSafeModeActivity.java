/*
 * Lets the user set a new safe-mode code for a device. The complete button, enabled by
 * NewPasswordTextWatcher at six characters, refuses codes made of one repeated character, keeps
 * the code in newPassword and asks for confirmation. Confirming calls submitPassword, which shows
 * a wait dialog and runs ModifyPasswordTask on a new thread. The three send methods post to
 * ResultHandler, so outcomes are handled on the thread that created it. On success the device's
 * stored password is updated and the screen finishes with RESULT_OK.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.util.ActivityUtils;

/**
 * 设备管理--安全模式设置
 */
public class SetNewSafeModeActivity extends RootActivity implements View.OnClickListener  {

	private Button  cancelButton;
	/**
	 * Package-visible so that NewPasswordTextWatcher can toggle it.
	 */
	Button completeButton;
	
	private EditText       passwordEdit;
    
	/**
	 * Non-cancelable wait dialog shown while the change runs; ResultHandler dismisses it for every
	 * message.
	 */
	private Dialog loadingDialog;
    
	private DeviceInfoEx deviceInfo = null;
	/**设备序列号**/
	String deviceId = null;
	/**旧设备验证密码**/
	String oldPassword = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_set_new_safe_mode);
		
		((CustomApplication)getApplication()).addSingleActivity(getLocalClassName(), this);
		// Made in onCreate, so the handler processes messages on the main thread; until then the
		// send methods drop their messages.
		resultHandler = new ResultHandler();
		
		Bundle bundle = getIntent().getExtras();
		// The serial and the old code come from the intent extras, and both stay null when there
		// are none.
		if (bundle != null) {
			deviceId = bundle.getString("com.videogo.EXTRA_DEVICE_ID");
			oldPassword = bundle.getString("com.videogo.EXTRA_OLD_SAFE_PWD");
		}
		
		deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceId);
		if (deviceInfo == null) {
        	LogUtil.errorLog("SetNewSafeModeActivity", "mDeviceInfoEx null");
			// 设备不存在时提示一下，然后退出
			showToast(R.string.device_have_not_added);
			finish();
		}
		cancelButton = (Button) this.findViewById(R.id.cancel_btn);
		completeButton = (Button) findViewById(R.id.complete_btn);
		
		passwordEdit  =(EditText)findViewById(R.id.new_safemode_passwd_et);
		loadingDialog = new WaitDialog(this);
		loadingDialog.setCancelable(false);
		
		cancelButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		
		passwordEdit.addTextChangedListener(new NewPasswordTextWatcher(this));
		// Starts unclickable so an empty field cannot submit; the watcher changes this as text is
		// typed.
		completeButton.setClickable(false);
	}
	final class ResultHandler extends Handler {

		@Override
		public final void handleMessage(Message msg) {
			// Dismissed before the switch, so every outcome clears the wait dialog.
			loadingDialog.dismiss();
			switch (msg.what) {
			case 0:
				// Sets the new code on deviceInfo and stores a double MD5 of it as the encrypted
				// form. It also saves the code through DevPwdUtil under the current user name and
				// the device's store key.
				deviceInfo.setPassword(newPassword);
				deviceInfo.setEncryptPwd(MD5Util.getMD5String(MD5Util.getMD5String(newPassword)));
				DevPwdUtil.savePassword(SetNewSafeModeActivity.this, deviceId, newPassword, com.videogo.util.LocalInfo.getInstance().getUserName(), deviceInfo.getPasswordStoreKey());
				
				showToast(R.string.modify_safemode_new_sucess_tx);
				setResult(RESULT_OK);
				finish();
				break;
			case 1:
				// Code 99997 routes to login and 106002 opens hardware verification. Any other
				// code shows a toast carrying the code and is logged.
				switch (msg.arg1) {
				case 99997:
					ActivityUtils.routeToLogin(SetNewSafeModeActivity.this);
					break;
				case 106002:
					ActivityUtils.startVerifyHardwareActivity(SetNewSafeModeActivity.this, null);
					break;
				default:
					showToastWithCount(R.string.modify_safemode_new_fail_prex_tx, msg.arg1);
					LogUtil.errorLog("SetNewSafeModeActivity", "handleRegisterFail->unkown error, errCode:" + msg.arg1);
					break;
				}
			    break;
			// The message object is turned into a string by showModifyFailDialog and logged there.
			case 2:
				showModifyFailDialog(msg.obj);
				break;
			}
		}
	}

	/** 发送修改成功消息 */
	void sendSuccessMessage() {
		if (resultHandler != null) {
			Message msg = resultHandler.obtainMessage();
			msg.what = 0;
			resultHandler.sendMessage(msg);
		}
	}

	/** 发送错误码消息 */
	void sendErrorMessage(int errorCode) {
		if (resultHandler != null) {
			Message msg = resultHandler.obtainMessage();
			msg.what = 1;
			msg.arg1 = errorCode;
			resultHandler.sendMessage(msg);
		}
	}

	/** 发送修改失败消息 */
	void sendFailMessage(String obj) {
		if (resultHandler != null) {
			Message msg = resultHandler.obtainMessage();
			msg.what = 2;
			msg.obj = obj;
			resultHandler.sendMessage(msg);
		}
	}

	public final void showModifyFailDialog(Object obj) {
		final String errorString = obj.toString();
		LogUtil.errorLog("SetNewSafeModeActivity", "showModifyFailDialog->" + errorString);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.modify_safemode_new_fail_tx));
		// The button labeled cancel finishes with RESULT_OK through FailDialogFinishListener. The
		// one labeled retry finishes without a result through FailDialogCancelListener.
		builder.setPositiveButton(getString(R.string.cancel), 
				new FailDialogFinishListener(this));
		builder.setNegativeButton(getString(R.string.retry),
				new FailDialogCancelListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			onBackPressed();
			break;
		case R.id.complete_btn:
			// Logs the change event and hides the keyboard before the code is checked.
			HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_EncryptPassword_change);
			InputMethodManager inputmanger = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(
					passwordEdit.getWindowToken(), 0);
			String newPassword = passwordEdit.getText().toString();
			boolean sucess = true;
			// A code of one repeated character, such as six identical digits, is refused. Focus
			// then returns to the field with the cursor at the selection end.
			if (ValidateUtil.isSameCharacter(newPassword)) {
				showToast(R.string.modify_safemode_new_same_character);
				sucess = false;
			}
			if (!sucess) {
				passwordEdit.requestFocus();
				passwordEdit.setSelection(passwordEdit.getSelectionEnd());
			} else {
                // Kept in the field because ResultHandler reads it on success, which comes after
                // both the confirm dialog and the background task.
                this.newPassword = newPassword;
		        
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setMessage(getString(R.string.modify_safemode_new_dialog_tip_tx));

		        // The positive button, labeled cancel, backs out of the screen through
		        // SubmitCancelListener. The negative button, labeled confirm, calls submitPassword
		        // through SubmitConfirmListener.
		        builder.setPositiveButton(getString(R.string.cancel), new SubmitCancelListener(this));
		        builder.setNegativeButton(getString(R.string.confirm), new SubmitConfirmListener(this));
		        builder.create().show();
			}
			break;
		default:
			break;
		}
	}
	
	/**提交密码**/
	protected final void submitPassword() 
	{
		// When ValidateUtil.isNetworkAvailable fails, only the network message is shown and nothing is sent.
		if (!ValidateUtil.isNetworkAvailable(this)) 
		{
			showToast(R.string.verify_user_name_fail_network_exception);
		} else 
		{
			loadingDialog.show();
			// The wait dialog goes up before the thread starts and stays up until ResultHandler
			// dismisses it.
			new Thread(new ModifyPasswordTask(this)).start();
		}
		
	}
	
	/**
	 * The code the user confirmed; set in onClick before submission and read by ResultHandler on
	 * success.
	 */
	String newPassword;
	/**
	 * Null until onCreate; each send method checks it before posting.
	 */
	ResultHandler resultHandler;

	@Override
	public void finish() {
		super.finish();
        // Every finish, including those from the dialog listeners and from ResultHandler, exits
        // with the fade_down animation.
        this.overridePendingTransition(0, R.anim.fade_down);
	}
}
