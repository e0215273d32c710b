/*
 * Binds a third-party OAuth sign-in to an existing account. The user enters a name, or a
 * region-prefixed phone number, plus a password, and bindAccount checks them and runs
 * BindAccountTask off the UI thread. The task loads the stored OpenAccessInfo for the OAuth type
 * named in the intent and calls the bind service. On success it saves the OAuth uid and access
 * token as the local credentials and starts AccountBindThread; failures are routed by numeric code
 * to toasts, field focus, the verify-code screen or dialog 1110. MessageHandler handles a second
 * set of codes, and for most what-6 failures it sends the user back to login.
 */
package com.welrivik.xdenvision.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.common.HikAsyncTask;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.AreaSelectActivity;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.open.common.OAuthProvider;
import com.welrivik.xdenvision.open.common.OpenAccessInfo;
import com.welrivik.xdenvision.open.common.OpenAccessInfoKeeper;
import com.welrivik.xdenvision.password.RetrievePwdStepOne;
import com.welrivik.xdenvision.util.ActivityUtils;

public class AccountBindActivity extends RootActivity implements
		View.OnClickListener {
	EditText usernameEdit = null;
	private EditText passwordEdit = null;
	/**
	 * Last trimmed name and raw password taken by bindAccount; goToVerifyCode and
	 * goToHardwareVerify forward these, so they are null until bindAccount has run past its
	 * checks.
	 */
	String userName = null;
	String password = null;

	private TextView forgetPwdView = null;
	private Button bindButton = null;
	private Button cancelButton = null;

	private CustomApplication app = null;
	/**
	 * LocalInfo singleton: a successful bind writes the new credentials into it, and
	 * MessageHandler reads its push setting.
	 */
	com.videogo.util.LocalInfo userInfoManager = null;
	/**
	 * Package-visible, so other classes in this package can post messages to this activity's
	 * handler.
	 */
	MessageHandler handler = null;

	private WaitDialog loadingDialog = null;

	private TextView telCodeView;
	EditText regonEdit;

	private TextView changeLoginTypeView;

	/**
	 * 1 is phone mode, where the region field is shown and prefixed to the account; 2 is name
	 * mode. The toggle only flips between these two values.
	 */
	int loginType = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setupWindow(getWindow());
		((CustomApplication) getApplication()).addSingleActivity(
				getLocalClassName(), this);
		setContentView(R.layout.account_bind_page);
		app = (CustomApplication) this.getApplication();
		userInfoManager = com.videogo.util.LocalInfo.getInstance();
		handler = new MessageHandler();

		loadingDialog = new WaitDialog(this);
		loadingDialog.setCancelable(false);
		getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH");
		usernameEdit = (EditText) findViewById(R.id.username_et);
		passwordEdit = (EditText) findViewById(R.id.password_et);
		forgetPwdView = (TextView) findViewById(R.id.forgetPsw_tv);
		bindButton = (Button) findViewById(R.id.bind_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		telCodeView = (TextView) findViewById(R.id.tel_code_btn);
		regonEdit = (EditText) findViewById(R.id.regon_edit);
		changeLoginTypeView = (TextView)findViewById(R.id.changeLoginType);
		forgetPwdView.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		changeLoginTypeView.setOnClickListener(this);
		telCodeView.setOnClickListener(this);
		// Runs before the extras are applied, so in name mode the region field is cleared first
		// and the "regon" extra set below survives even though the field is hidden.
		updateLoginTypeView();
		// 设置默认
		usernameEdit.setText(getIntent().getStringExtra("phone_no_key"));
		passwordEdit.setText(getIntent().getStringExtra("pwd_key"));
		regonEdit.setText(getIntent().getStringExtra("regon"));
		// An incoming phone number triggers a bind right away with the prefilled values; without
		// it the user must press bind.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("phone_no_key"))) {
			// 登陆
			bindAccount();
		}
	}

	/**
	 * Runs from onCreate, before the fields are filled from the intent extras, and after every
	 * mode toggle.
	 */
	private void updateLoginTypeView() {
		if (loginType == 1) {
			// 手机登录
			telCodeView.setVisibility(View.VISIBLE);
			// Phone mode prefills the region from the stored region id and opens the keyboard on
			// that field.
			regonEdit.setText(com.videogo.util.LocalInfo.getInstance().getRegionId());
			changeLoginTypeView.setText(R.string.login_type_name);
			regonEdit.setVisibility(View.VISIBLE);
			findViewById(R.id.regon_line).setVisibility(View.VISIBLE);
			usernameEdit.setHint(R.string.login_type_phone_hint);
			regonEdit.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(regonEdit, 0);// 显示键盘
		} else if (loginType == 2) {
			// 账号登录
			telCodeView.setVisibility(View.GONE);
			changeLoginTypeView.setText(R.string.login_type_phone);
			//用户名登录
			regonEdit.setVisibility(View.GONE);
			// Clearing matters because bindAccount prefixes this text to the account; an empty
			// field leaves a name unchanged.
			regonEdit.setText("");
			findViewById(R.id.regon_line).setVisibility(View.GONE);
			usernameEdit.setHint(R.string.login_type_name_hint);
			usernameEdit.requestFocus();
			InputMethodManager inm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inm.showSoftInput(usernameEdit, 0);// 显示键盘
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tel_code_btn:
			// Request code 1 is the one onActivityResult checks before taking the chosen area
			// code.
			Intent tIntent = new Intent(this, AreaSelectActivity.class);
			tIntent.putExtra("requestCode", AreaSelectActivity.MODE_LOCKED);
			startActivityForResult(tIntent, 1);
			break;
		case R.id.changeLoginType:
			if (loginType == 1) {
				loginType = 2;
			}else if (loginType == 2) {
				loginType = 1;
			}
			// Name and region are cleared so the other mode starts empty.
			usernameEdit.setText("");
			regonEdit.setText("");
			updateLoginTypeView();
			
			break;
		case R.id.bind_btn:
			bindAccount();
			break;
		case R.id.cancel_btn:
			onBackPressed();
			break;
		case R.id.forgetPsw_tv:
			// Menu entries come from forget_pwd_array; the choice goes to
			// AccountBindPickerListener, which is given this activity.
			final String[] forgetPwdItems = getResources().getStringArray(
					R.array.forget_pwd_array);
			com.videogo.widget.MenuDialog.show(this, forgetPwdItems,
					new AccountBindPickerListener(this));
			break;
		default:
			break;
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the area picker started with code 1 is used; a cancelled pick
        // leaves the region as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
        	AreaItem item = (AreaItem) data.getSerializableExtra("areaItem");
        	if (item != null) {
        		regonEdit.setText(item.getAreaCode());
        		regonEdit.setSelection(item.getAreaCode().length());
        		usernameEdit.requestFocus();
        		// The input-method task is posted 300 ms later on a new main-thread Handler
        		// instead of running at once while the activity is resuming.
        		Handler handler = new Handler();
        		handler.postDelayed(new ShowInputMethodTask(this), 300);//延时300毫秒
        	}
        }
    }
	

	/**
	 * Hands VerifyCodeActivity the last submitted name, password and OAuth type; unlike
	 * goToHardwareVerify, it does not finish this activity.
	 */
	private void goToVerifyCode() {
		Bundle b = new Bundle();
		b.putString("userName", userName);
		b.putString("password", password);
		b.putString("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra(
				"com.videogo.EXTRA_LOGIN_OAUTH"));
		Intent i = new Intent(AccountBindActivity.this, VerifyCodeActivity.class);
		i.putExtras(b);
		startActivity(i);
	}

	/**
	 * The typed name is passed only when the requested type equals the current mode, and the
	 * region only for type 1. Example: in name mode, a type-1 request sends loginType 1 and the
	 * region text but no userName.
	 */
	void goToRetrievePassword(int type) {
		userName = usernameEdit.getText().toString().trim();
		Bundle b = new Bundle();
		if (type == loginType) {
			b.putString("userName", userName);
		}
		b.putInt("loginType", type);
		if (type == 1) {
			b.putString("regonText", regonEdit.getText().toString().trim());
		}
		Intent i = new Intent(AccountBindActivity.this, RetrievePwdStepOne.class);
		i.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra(
				"com.videogo.EXTRA_LOGIN_OAUTH"));
		i.putExtras(b);
		startActivity(i);
		overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
	}

	/**
	 * Sends the last bind credentials under the keys account and password, then finishes, so back
	 * does not return here.
	 */
	void goToHardwareVerify() {
		Bundle b = new Bundle();
		b.putString("account", userName);
		b.putString("password", password);
		ActivityUtils.startVerifyHardwareActivity(this, b);
		finish();
	}

	void bindAccount() {
		userName = usernameEdit.getText().toString().trim();
		// Empty input stops with a toast and focus on that field; the network is checked only
		// after both fields are filled.
		if (userName.equals("")) {
			Utils.showToast(this, R.string.login_user_name_is_null);
			focusUsernameField();
			return;
		}
		// The password is not trimmed, so leading or trailing spaces are kept as typed.
		password = passwordEdit.getText().toString();
		if (password.equals("")) {
			Utils.showToast(this, R.string.login_password_is_null);
			focusPasswordField();
			return;
		}
		if (!ConnectionDetector.isNetworkAvailable(this)) {
			Utils.showToast(this, R.string.binding_fause_network);
		} else {
			BindAccountTask task = new BindAccountTask(this);
			// The order matters: doInBackground reads these by index 0 to 3 as account, password,
			// OAuth type and region text.
			String[] thriParam = new String[] {userName, password, getIntent()
					.getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"),regonEdit.getText().toString()};
			task.execute2(thriParam);
		}
	}

	private void focusPasswordField() {
		passwordEdit.requestFocus();
		// Setting the selection to its own end collapses any selected range and leaves the cursor
		// after it.
		int pos = passwordEdit.getSelectionEnd();
		passwordEdit.setSelection(pos);
	}

	private void focusUsernameField() {
		usernameEdit.requestFocus();
		int pos = usernameEdit.getSelectionEnd();
		usernameEdit.setSelection(pos);
	}


	private void dismissLoading() {
		// Skipped while the activity is finishing.
		if (!isFinishing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Returns to the login screen and closes this one; MessageHandler uses it for most what-6
	 * codes.
	 */
	private void finishBinding() {
		ActivityUtils.restartToLogin(this);
		finish();
	}

	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		// Shown through showDialog(1110) for result 106002. The negative button carries the
		// hardware-verify-now label and AccountBindRetryListener, and the positive one carries the
		// cancel label. Any other id returns null.
		case 1110:
			dialog = new AlertDialog.Builder(this)
					.setMessage(getString(R.string.hardware_verfy_tip))
					.setNegativeButton(R.string.hardware_verfy_now,
							new AccountBindRetryListener(this))
					.setPositiveButton(R.string.cancel,
							new AccountBindNoOpClickListener(this))
					.setOnCancelListener(new AccountBindCancelListener(this))
					.create();
			break;
		}
		return dialog;
	}
	
	@Deprecated
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1110:
			if (null != dialog) {
				// Dropping the managed reference makes the next showDialog(1110) build a fresh
				// dialog through onCreateDialog; this instance is still shown, with its message
				// centered.
				removeDialog(1110);
				TextView msgView = (TextView) dialog
						.findViewById(android.R.id.message);
				msgView.setGravity(Gravity.CENTER);
			}
			break;
		}
	}

	/**
	 * Created in onCreate on the UI thread, so messages from other threads are handled there. what
	 * 3 and 4 report a bad name or password, 5 success, 6 a failure code in arg1, and 8 a
	 * server-info error.
	 */
	final class MessageHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 3: {
				// 本地校验用户名失败
				switch (msg.arg1) {
				case 410001:
					Utils.showToast(AccountBindActivity.this, R.string.login_user_name_is_null);
					break;
				default:
					Utils.showToast(AccountBindActivity.this, R.string.login_user_name_error, msg.arg1);
					LogUtil.errorLog("AccountBindActivity",
							"handleLocalValidateUserNameFail->unknown error, errCode:"
									+ msg.arg1);
					break;
				}
				// Focus goes to the name field whichever code arrived.
				focusUsernameField();
			}
				break;
			case 4: {
				// 本地校验密码失败
				switch (msg.arg1) {
				case 410007:
					Utils.showToast(AccountBindActivity.this, R.string.login_password_is_null);
					break;
				default:
					Utils.showToast(AccountBindActivity.this, R.string.login_password_error, msg.arg1);
					LogUtil
							.errorLog("AccountBindActivity",
									"handleLocalValidatePswFail->unknown error, errCode:"
											+ msg.arg1);
					break;
				}
				focusPasswordField();
			}
				break;
			case 5: {
				dismissLoading();
				// The push service starts only if message push is enabled locally; then the main
				// tabs open and this screen closes.
				if(userInfoManager.isMessagePushEnabled()){
					AndroidpnUtils.startPushService(AccountBindActivity.this);
				}
				ActivityUtils.goToMainTab(AccountBindActivity.this);
				finish();
			}
				break;
			case 6: {
				dismissLoading();
				// Unlike BindAccountTask's own error handling, most codes here end in
				// finishBinding; only 101015 and 106002 keep this activity open.
				switch (msg.arg1) {
				case 99999:
					Utils.showToast(AccountBindActivity.this, R.string.login_fail_server_exception);
					finishBinding();
					break;
				case 99991:
					Utils.showToast(AccountBindActivity.this, R.string.login_fail_network_exception);
					finishBinding();
					break;
				case 101013:
					Utils.showToast(AccountBindActivity.this, R.string.login_user_name_error);
					finishBinding();
					break;
				case 101014:
					Utils.showToast(AccountBindActivity.this, R.string.login_password_error);
					finishBinding();
					break;
				case 101015:
					goToVerifyCode();
					break;
				case 101016:
					Utils.showToast(AccountBindActivity.this, R.string.login_fail_user_freeze);
					finishBinding();
					break;
				case 106002:
					showDialog(1110);
					break;
				default:
					Utils.showToast(AccountBindActivity.this, R.string.login_fail, msg.arg1);
					finishBinding();
					LogUtil.errorLog("AccountBindActivity", "default, errCode:"
							+ msg.arg1);
					break;
				}
			}
				break;
			case 8: {
				Utils.showToast(AccountBindActivity.this, R.string.get_server_info_eror, msg.arg1);
			}
				break;
			default:
				break;
			}
		}
	}
	
    /**
     * onPreExecute shows the loading dialog, doInBackground calls the bind service, and
     * onPostExecute hides it and then either stores the OAuth credentials or shows an error. Its
     * account and password fields shadow the outer ones.
     */
    private final class BindAccountTask extends HikAsyncTask<String, Void, Integer> {
    	private Context context;
    	private String account,regonText;
    	private String password;
        private String oauthToken;
        
        public BindAccountTask(Context context){
        	this.context = context;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected final Integer doInBackground(String... args) {
            account = args[0];
            password = args[1];
            oauthToken = args[2];
            regonText = args[3];

            // 0 means success. A missing OpenAccessInfo or a false result from bindOAuthAccount
            // both become 99996, which reaches the default toast; an SDK exception supplies its
            // own code.
            int retCode = 0;
            try {
                OpenAccessInfo oai = OpenAccessInfoKeeper.load(context, oauthToken);
                com.videogo.a.LoginFacade.getInstance();
                // The region is joined to the account with no separator: region 12 and account 345
                // send 12345. In name mode the region is empty, so the name goes alone.
                if (oai == null || !com.videogo.a.LoginFacade.bindOAuthAccount(regonText + account, password, oauthToken, oai.getUid(), oai.getAccessToken())) {
                    retCode = 99996;
                }
            } catch (VideoGoNetSDKException e) {
                retCode = e.getErrorCode();
            }
            return retCode;
        }

        @Override
        protected final void onPostExecute(Integer retCode) {
            super.onPostExecute(retCode);
            loadingDialog.dismiss();
            if (retCode == 0) {

                // Loaded again here; retCode 0 is only returned when this lookup was non-null in
                // doInBackground.
                OpenAccessInfo oai = OpenAccessInfoKeeper.load(context, oauthToken);
                String uid = oai.getUid();
                String token = oai.getAccessToken();

                if (userInfoManager != null) {
                    // The OAuth uid and access token, not the typed account, become the stored
                    // user name and password.
                    userInfoManager.setUserName(uid);
                    userInfoManager.setPassword(token);
                    userInfoManager.setOauth(oauthToken);
                }

                // The loading dialog is shown again while AccountBindThread runs; the what-5 and
                // what-6 branches of MessageHandler dismiss it.
                loadingDialog.show();
                new AccountBindThread(AccountBindActivity.this, uid, token).start();
            } else {
                // Failures keep the user on this screen and focus the field involved where there
                // is one.
                switch (retCode) {
                    case 99991:
                        Utils.showToast(AccountBindActivity.this, R.string.binding_fause_network);
                        break;
                    case 101013:
                        Utils.showToast(AccountBindActivity.this, R.string.login_user_name_error);
                        focusUsernameField();
                        break;
                    case 101014:
                        Utils.showToast(AccountBindActivity.this, R.string.login_password_error);
                        focusPasswordField();
                        break;
                    case 101015:
                        goToVerifyCode();
                        break;
                    case 101016:
                        Utils.showToast(AccountBindActivity.this, R.string.login_fail_user_freeze);
                        focusUsernameField();
                        break;
                    case 106002:
                        showDialog(1110);
                        break;
                    case 109101:
                        Utils.showToast(AccountBindActivity.this, R.string.Too_many_failed_attempts);
                        focusUsernameField();
                        break;
                    case 109103:
                        Utils.showToast(AccountBindActivity.this, R.string.third_password_error);
                        break;
                    case 109104:
                        Utils.showToast(AccountBindActivity.this, R.string.third_unsupport);
                        break;
                    case 109105:
                        // The already-bound message names the provider; if the OAuth type maps to
                        // no OAuthType, no toast appears.
                        OAuthProvider.OAuthType bOAT = OAuthProvider.OAuthType.fromDisplayName(oauthToken);
                        if (bOAT != null) {
                            Utils.showToast(AccountBindActivity.this, getString(
                                    R.string.third_already_binded,
                                    getString(bOAT.getLabelRes())
                            ));
                        }
                        break;
                    default:
                        Utils.showToast(AccountBindActivity.this, R.string.binding_fause_exception, retCode);
                }
            }
        }
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach here; they hide the soft keyboard of the
		// focused view.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}
}
