/*
 * Logs in again right after a password reset, using the account name and password that the
 * previous step cached in LocalInfo. onCreate reads them and either logs in directly through
 * loginAndLoad or, when an OAuth extra is present, starts an OpenAccessLoginThread with the region
 * id prefixed to the name. Results reach WelcomeHandler through sendResult. The handler opens the
 * main tabs on success or routes each error code to code verification, account binding or the
 * login screen. Message 3 restarts loginAndLoad with stored open-access details.
 */
package com.welrivik.xdenvision.password;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.login.AccountBindActivity;
import com.welrivik.xdenvision.login.VerifyCodeActivity;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.main.MainTabActivity;
import com.welrivik.xdenvision.open.common.OAuthProvider;
import com.welrivik.xdenvision.open.common.OpenAccessInfo;
import com.welrivik.xdenvision.open.common.OpenAccessInfoKeeper;
import com.welrivik.xdenvision.util.ActivityUtils;

public class RetrieveSuccessWelcomeActivity extends RootActivity {
	private static String TAG = "RetrieveSuccessWelcomeActivity";

	Handler handler = null;

	private ProgressBar progressBar = null;
	/**
	 * 获取本应用的引用
	 */
	private CustomApplication app = null;
	/**
	 * 用户信息全局类(单例)
	 */
	com.videogo.util.LocalInfo userInfo = null;
	/**
	 * 用户名
	 */
	private String userName = null;
	/**
	 * 密码
	 */
	private String password = null;

	/**
	 * Read by doLogin to choose the login type; 0, the default, gives type 2.
	 */
	int retryCount;
	
	private String thirdPartyOauth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setupWindow(getWindow()); 

		setContentView(R.layout.retrieve_success_welcome_page);

		progressBar = (ProgressBar) findViewById(R.id.loading_progress);

		handler = new WelcomeHandler();

		app = (CustomApplication) getApplication();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int secissW = dm.widthPixels;
		int secissH = dm.heightPixels;
		userInfo = com.videogo.util.LocalInfo.getInstance();
		if (userInfo != null) {
			userInfo.setScreenSize(secissW, secissH);
			// The status bar height is estimated as 25 dp rounded up: density 2.0 gives 50 pixels,
			// and 1.5 gives 37.5, stored as 38.
			userInfo.setStatusBarHeight((int) Math.ceil(25 * dm.density));
			userName = userInfo.getUserName();
			password = userInfo.getPassword();
		}
		
		thirdPartyOauth = getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH");
		if (thirdPartyOauth == null) {
			loginAndLoad(userName, password, null, null);
		} else {
			// The open id joins the cached region id and user name, read in onCreate.
			String openId = com.videogo.util.LocalInfo.getInstance().getRegionId() + userName;
			String password_ = password;
			new OpenAccessLoginThread(this, openId, password_).start();
		}
	}

	/**
	 * Shows the progress bar and starts a new thread running a SuccessWelcomeRunnable that carries
	 * all four arguments.
	 */
	private void loginAndLoad(String loginName, String password, String oauthInfo, String areaDomain) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		new Thread(new SuccessWelcomeRunnable(this, loginName, password, oauthInfo, areaDomain)).start();
	}

	/**
	 * 保存用户信息并登录, 结果通过handler发送
	 */
	static void doLogin(RetrieveSuccessWelcomeActivity activity, String loginName, String password, String oauthInfo, String areaDomain) {
		// The credentials are stored before the network call, so they stay cached even if login
		// fails. retryCount 0 selects setLoginType(2); any other value selects setLoginType(1).
		if (activity.userInfo != null) {
			activity.userInfo.setUserName(loginName);
			activity.userInfo.setPassword(password);
			activity.userInfo.setRegionId(areaDomain);
			activity.userInfo.setOauth(oauthInfo);
			if (activity.retryCount == 0) {
				activity.userInfo.setLoginType(2);
			} else {
				activity.userInfo.setLoginType(1);
			}
		}
		String loginResult;
		int errorCode;
		try {
			// A null area domain logs in with the bare name; otherwise the domain is prefixed, so
			// message 3's empty domain leaves the uid unchanged.
			if (areaDomain == null) {
				loginResult = com.videogo.a.LoginFacade.getInstance().login(loginName, password, null);
				// 100000 is the code sent when no exception occurs; if login returns null anyway,
				// that is reported as message 1 with 100000.
				errorCode = 100000;
			} else {
				loginResult = com.videogo.a.LoginFacade.getInstance().login(areaDomain + loginName, password, null);
				errorCode = 100000;
			}
		} catch (VideoGoNetSDKException e) {
			errorCode = e.getErrorCode();
			loginResult = null;
		}
		if (loginResult != null) {
			Utils.onLoginSuccess();
			activity.userInfo.saveLoginInfo(loginResult, loginName, password);
			try {
				// A failure to fetch the camera list is only printed and does not change the
				// success result.
				com.videogo.cameralist.CameraListCtrl.getInstance().getAllCameraList();
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
			}
			activity.sendResult(0, errorCode);
		} else {
			activity.sendResult(1, errorCode);
		}
	}

	private void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs on the UI thread with arg1 holding the code: 0 success, 1 direct-login failure, 2
	 * server-info error, 3 login with stored open-access details, 4 open-access failure.
	 */
	final class WelcomeHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				hideProgress();
				// The push service starts only when the cached user setting enables it, before the
				// main tabs open.
				if (userInfo.isMessagePushEnabled()) {
					AndroidpnUtils.startPushService(RetrieveSuccessWelcomeActivity.this);
				}
				Intent intent = new Intent(RetrieveSuccessWelcomeActivity.this,
						MainTabActivity.class);
				startActivity(intent);
				finish();
				break;
			case 1:
				hideProgress();
				int errorCode = msg.arg1;
				switch (errorCode) {
				// Both failure branches send 101015 to code verification and 106002 to hardware
				// verification. Branch 1 sends server, network and unknown errors back to login
				// and third-party codes to binding, while every other code in branch 4 goes to
				// account binding.
				case 101015:
                    goToVerifyCode();
					break;
				case 106002:
					ActivityUtils.startVerifyHardwareActivity(RetrieveSuccessWelcomeActivity.this, null);
					break;
				case 99999:
					showToast(R.string.auto_login_fail_server_exception);
					exitToWelcome();
					break;
				case 99991:
					showToast(R.string.auto_login_fail_network_exception);
					exitToWelcome();
					break;
			    case 109103:
			    	Utils.showToast(RetrieveSuccessWelcomeActivity.this, R.string.third_password_error);
			    	goToAccountBind();
			    	break;
			    case 109104:
			    	Utils.showToast(RetrieveSuccessWelcomeActivity.this, R.string.third_unsupport);
			    	goToAccountBind();
			    	break;
			    case 109105:
			    	// The provider label is shown only if the OAuth extra matches a known type;
			    	// account binding opens either way.
			    	OAuthProvider.OAuthType type = OAuthProvider.OAuthType.fromDisplayName(thirdPartyOauth);
			    	if (type != null) {
			    		Utils.showToast(RetrieveSuccessWelcomeActivity.this, getString(R.string.third_already_binded, getString(type.getLabelRes())));
			    	}
			    	goToAccountBind();
			    	break;
				default:
					showToast(R.string.auto_login_fail, errorCode);
					exitToWelcome();
					LogUtil.errorLog(TAG, "handleLoginFail->unknown error, errCode:" + errorCode);
					break;
				}
				break;
			case 2:
				// Unlike the other cases, this leaves the progress bar as it is.
				showToast(R.string.get_server_info_eror, msg.arg1);
				break;
			case 3:
				hideProgress();
				// Logs in with the open-access uid as the name, the access token as the password
				// and the auth type as the OAuth info.
				OpenAccessInfo accessInfo = OpenAccessInfoKeeper.load(RetrieveSuccessWelcomeActivity.this, getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
				loginAndLoad(accessInfo.getUid(), accessInfo.getAccessToken(), accessInfo.getAuthType(), "");
				break;
			case 4:
				hideProgress();
				errorCode = msg.arg1;
				switch (errorCode) {
				case 101015:
                    goToVerifyCode();
					break;
				case 106002:
					ActivityUtils.startVerifyHardwareActivity(RetrieveSuccessWelcomeActivity.this, null);
					break;
				case 99991:
					Utils.showToast(RetrieveSuccessWelcomeActivity.this, R.string.binding_fause_network);
					goToAccountBind();
					break;
			    case 109103:
			    	Utils.showToast(RetrieveSuccessWelcomeActivity.this, R.string.third_password_error);
			    	goToAccountBind();
			    	break;
			    case 109104:
			    	Utils.showToast(RetrieveSuccessWelcomeActivity.this, R.string.third_unsupport);
			    	goToAccountBind();
			    	break;
			    case 109105:
			    	OAuthProvider.OAuthType type = OAuthProvider.OAuthType.fromDisplayName(thirdPartyOauth);
			    	if (type != null) {
			    		Utils.showToast(RetrieveSuccessWelcomeActivity.this, getString(R.string.third_already_binded, getString(type.getLabelRes())));
			    	}
			    	goToAccountBind();
			    	break;
				default:
					Utils.showToast(RetrieveSuccessWelcomeActivity.this, R.string.binding_fause_exception, errorCode);
					goToAccountBind();
					LogUtil.errorLog(TAG, "default, errCode:" + errorCode);
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * <p>
	 * Title:sendResult
	 * </p>
	 * <p>
	 * Description:消息发送方法
	 * </p>
	 * 
	 * @param msgId
	 */
	final void sendResult(int msgId, int parm1) {
		// Messages are dropped if this is called before onCreate creates the handler.
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = msgId;
			msg.arg1 = parm1;
			handler.sendMessage(msg);
		}
	}

	private void exitToWelcome() {
		ActivityUtils.restartToLogin(this);
		finish();
	}

	private void goToAccountBind() {
		Intent it = new Intent(this, AccountBindActivity.class);
		// CLEAR_TOP brings back an existing binding screen and closes the activities above it;
		// this one also finishes.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
		startActivity(it);
		finish();
	}

    private void goToVerifyCode() {
        Bundle bundle = new Bundle();
        // Passes the name and password read in onCreate, not any open-access credentials used
        // later.
        bundle.putString("userName", userName);
        bundle.putString("password", password);
        bundle.putString("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        Intent it = new Intent(this, VerifyCodeActivity.class);
        it.putExtras(bundle);
        startActivity(it);
        finish();
    }
}
