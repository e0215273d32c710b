/*
 * Keeps one shared login controller that builds login requests, calls the REST client and
 * broadcasts a LoginEvent on the event bus, while startLoginTasks separately hands post-login work
 * to a thread pool. The four task classes in this package each hold this controller and read its
 * package-visible context, api and mainCtrl fields. logout undoes the session: it stops pools and
 * camera work, clears stored login and device data, unregisters push and, if enabled, logs out on
 * the server. Static helpers cover OAuth binding, captcha images and the client status report.
 */
package com.videogo.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.videogo.accountmgt.AccountManager;
import com.videogo.accountmgt.UserInfo;
import com.videogo.alarm.NoticeInfo;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.cameralist.CameraListCtrl;
import com.videogo.common.NoticeStore;
import com.videogo.eventbus.LoginEvent;
import com.videogo.eventbus.LogoutEvent;
import com.videogo.main.VideoGoApp;
import com.videogo.restful.ApiClient;
import com.videogo.restful.RequestSender;
import com.videogo.restful.bean.req.ClientReport;
import com.videogo.restful.bean.req.GetImageCode;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.restful.bean.req.OAuthBind;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.other.GetImageCodeReq;
import com.videogo.restful.model.other.GetImageCodeResp;
import com.videogo.restful.model.social.OAuthBindReq;
import com.videogo.restful.model.social.OAuthBindResp;
import com.videogo.stat.StatCollector;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.http.message.BasicNameValuePair;

/**
 * 登录信息单例类
 */
public final class LoginCtrl {

	/**
	 * Created lazily by getInstance on its first call; every later call returns the same object.
	 */
	private static LoginCtrl INSTANCE = null;

	/** 后台任务 */
	private Future<?> backgroundFuture;

	/**
	 * Package-visible so the login tasks can reach the REST client, the context and the app
	 * controller (mainCtrl) through their owner field.
	 */
	ApiClient api = null;
	/**
	 * hardwareCode and hardwareName are read once at construction and sent as the clientInfo and
	 * platformInfo of every password or quick login.
	 */
	private String hardwareCode = null;
	private String hardwareName = null;
	Context context = null;

	private AppConfig settings = null;
	private long lastRefreshTime = 0;
	VideoGoApp mainCtrl = null;
	private CameraListCtrl cameraListCtrl = null;
	private AccountManager accountCtrl = null;

	/** 线程池 */
	private ThreadManager.ManagedThreadPool taskExecutor;

	public static LoginCtrl getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new LoginCtrl();
		}
		return INSTANCE;
	}

	/**
	 * Pulls each collaborator from its own singleton once; the pool choice follows the same
	 * AppConfig flag that logout uses when it rebuilds the pool.
	 */
	private LoginCtrl() {
		settings = AppConfig.getInstance();
		api = ApiClient.getInstance();
		context = settings.getContext();
		hardwareCode = settings.getHardwareCode();
		LogUtil.debugLog("LoginCtrl", "mHardwareCode =" + hardwareCode);
		hardwareName = settings.getHardwareName();
		LogUtil.debugLog("LoginCtrl", "mHardwareName =" + hardwareName);
		mainCtrl = VideoGoApp.getInstance();
		cameraListCtrl = CameraListCtrl.getInstance();
		accountCtrl = AccountManager.getInstance();
		taskExecutor = settings.isDefaultThreadPool() ? ThreadManager.getDefaultPool() : ThreadManager.getLargePool();

	}

	/**
	 * 登录
	 * 
	 * @param userName
	 * @param password
	 * @param apiKey
	 * @return sessionId
	 * @throws VideoGoNetSDKException
	 */
	public final String login(String userName, String password, String apiKey)
			throws VideoGoNetSDKException {
		// Uses an empty phoneId; only this entry point, not loginWithParams, calls onLoginSuccess,
		// and only for a non-null session id.
		String sessionId = doLogin(userName, password, apiKey, "", hardwareCode,
				hardwareName);
		if (sessionId != null) {
			settings.onLoginSuccess();
		}
		return sessionId;
	}

	/**
	 * Synchronized on the singleton, so password logins, quick logins and logouts run one at a
	 * time.
	 */
	private synchronized String doLogin(String strUsername, String passWord,
			String apiKey, String phoneId, String clientInfo, String platformInfo)
			throws VideoGoNetSDKException {
		String vsmeverifycode = settings.getVerifyCode();
		LoginInfo loginInfo = new LoginInfo();
			loginInfo.setAccount(strUsername);//账号
		// With no stored verify code the password goes out as its MD5 string; with one, the
		// password is sent as given together with the verify code as a dynamic password.
		if(TextUtils.isEmpty(vsmeverifycode)){
			loginInfo.setPassword(MD5Util.getMD5String(passWord));
		}else {
			//使用动态密码
			loginInfo.setPassword(passWord);
			loginInfo.setVerifyCode(vsmeverifycode);
		}
		loginInfo.setClientInfo(clientInfo);
		loginInfo.setPhoneId(phoneId);
		loginInfo.setPlatformInfo(platformInfo);
		loginInfo.setApiKey(apiKey);
		// If this call throws, the event and afterLogin below are skipped and the exception
		// reaches the caller.
		String result = api.login(loginInfo);
		// 登录成功，广播消息
				EventBus.getDefault().post(new LoginEvent((byte) 0));
		settings.afterLogin();
		return result;
	}

	/**
	 * 快速登录
	 * 
	 * @param userName
	 * @param accessToken
	 * @return sessionId
	 */
	public final String loginQuick(String userName, String accessToken)
			throws VideoGoNetSDKException {
		// Unlike login, this path calls neither onLoginSuccess nor afterLogin, and it sends a null
		// API key.
		return doLoginRaw(userName, accessToken, "", hardwareCode,
				hardwareName);
	}

	private synchronized String doLoginRaw(String strUsername, String verifyCode,
			String phoneId, String clientInfo, String platformInfo)
			throws VideoGoNetSDKException {
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.setAccount(strUsername);
		String accessToken = settings.getVerifyCode();
		// Same password rule as doLogin: the verifyCode argument is hashed with MD5 unless
		// AppConfig holds a verify code, in which case it is sent unhashed along with that code.
		if(TextUtils.isEmpty(accessToken)){
			loginInfo.setPassword(MD5Util.getMD5String(verifyCode));
		}else {
			loginInfo.setPassword(verifyCode);
			loginInfo.setVerifyCode(accessToken);
		}
		loginInfo.setClientInfo(clientInfo);
		loginInfo.setPhoneId(phoneId);
		loginInfo.setPlatformInfo(platformInfo);
		loginInfo.setApiKey(null);
		String result = api.loginQuick(loginInfo);
		 // 登录成功，广播消息
		EventBus.getDefault().post(new LoginEvent((byte) 0));
		return result;
	}

	/**
	 * 登录
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 * @param apiKey
	 *            apikey
	 * @param phoneId
	 *            手机唯一标识码
	 * @return sessionId
	 * @throws VideoGoNetSDKException
	 */
	public final String loginWithParams(String userName, String password,
			String apiKey, String phoneId) throws VideoGoNetSDKException {

		// 登录
		return doLogin(userName, password, apiKey, phoneId, hardwareCode,
				hardwareName);
	}

	/**
	 * oauth 绑定账号
	 * 
	 * @param userName
	 *            用户名
	 * @param passWord
	 *            密码
	 * @param oauth
	 *            绑定时的oauth
	 * @param userOpenId
	 *            绑定使用的userOpenId
	 * @param userAppToken
	 *            绑定使用的userAppToken
	 * @return boolean
	 * @throws VideoGoNetSDKException
	 */
	public static boolean bindOAuthAccount(String userName,
			String passWord, String oauth, String userOpenId,
			String userAppToken) throws VideoGoNetSDKException {
		// The password is hashed with MD5 before it is copied into the form fields below.
		OAuthBind oAuthBind = new OAuthBind();
			oAuthBind.setUserName(userName);
			oAuthBind.setPassword(MD5Util.getMD5String(passWord));
		oAuthBind.setOAuth(oauth);
		oAuthBind.setOAuthId(userOpenId);
		oAuthBind.setOAuthAccToken(userAppToken);
		RequestSender requestSender = RequestSender.getInstance();
		OAuthBindReq request = new OAuthBindReq();
		request.setRequestBean(oAuthBind);
		// Form fields are read back from the bean, so they carry the hashed password.
		request.nameValuePairs.add(new BasicNameValuePair("oAuth", oAuthBind.getOAuth()));
		request.nameValuePairs.add(new BasicNameValuePair("oAuthId", oAuthBind.getOAuthId()));
		request.nameValuePairs.add(new BasicNameValuePair("oAuthAccToken", oAuthBind.getOAuthAccToken()));
		request.nameValuePairs.add(new BasicNameValuePair("userName", oAuthBind.getUserName()));
		request.nameValuePairs.add(new BasicNameValuePair("password", oAuthBind.getPassword()));
		OAuthBindResp response = (OAuthBindResp) requestSender.sendRequest(
				request.nameValuePairs, "/api/social/oauth/bind",
				new OAuthBindResp());
		// Any non-null response counts as success; server errors surface as VideoGoNetSDKException
		// rather than as false.
		return response != null;
	}

	/**
	 * 获取验证码
	 * 
	 * @param checkCodeId
	 *            校验的ID
	 * @return 验证码的图片
	 */
	public static Drawable getCheckCodeImage(String checkCodeId) {
		InputStream inputStream = null;
		try {
			GetImageCode getImageCode = new GetImageCode();
			getImageCode.setImageKey(checkCodeId);
			// The cast relies on sendRequest returning the raw stream for a GetImageCodeResp.
			inputStream = (InputStream) RequestSender.getInstance().sendRequest(
					new GetImageCodeReq().toNameValuePairs(getImageCode),
					"/checkcodeServlet", new GetImageCodeResp());
			// The image is decoded fully here, before the finally block closes the stream.
			return Drawable.createFromStream(inputStream, "image.png");
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after a request failure, which is printed rather than thrown.
		return null;
	}

	/**
	 * 注销
	 * 
	 * @param clearTaskWhenLogin
	 *            是否清理任务
	 */
	public final synchronized void logout(final Context context,boolean clearTaskWhenLogin) {
		// The logging-out flag is set first and cleared at the end, bracketing every step below.
		settings.setLoggingOut(true);

		// Task clearing: the current pool is shut down and a fresh one is built from the same
		// AppConfig flag; stored login info, login time and token are wiped; then
		// ThreadManager.shutdownPools runs and camera list fetching and previews are stopped.
		if (clearTaskWhenLogin) {
			LogUtil.debugLog("LoginCtrl", "clearTaskWhenLogin");
			// 关闭线程池
			if (taskExecutor != null) {
				taskExecutor.shutdown();
				taskExecutor = null;
			}
			lastRefreshTime = 0;
			backgroundFuture = null;
			taskExecutor = settings.isDefaultThreadPool() ? ThreadManager.getDefaultPool() : ThreadManager.getLargePool();
			settings.clearLoginInfo();
			settings.setLoginTime(0L);
			settings.setLoginToken("");

			LogUtil.debugLog("LoginCtrl", "ThreadManager.stopAll");
			ThreadManager.shutdownPools();
			LogUtil.debugLog("LoginCtrl", "stopGetCameraList");
			cameraListCtrl.stopGetCameraList();

			LogUtil.debugLog("LoginCtrl", "stopAllPreRealPlay");
			cameraListCtrl.stopAllPreRealPlay();
		}
		LogUtil.debugLog("LoginCtrl", "clearDevSaveInfo");

		// 清除保存的设备信息
		if (!settings.isKeepDeviceInfo()) {
			UserInfo userInfo = accountCtrl.getUserInfo();
			if (userInfo != null) {
				context.getSharedPreferences(userInfo.getUserName() + "_devinfo", Context.MODE_PRIVATE).edit().clear().commit();
				context.getSharedPreferences(userInfo.getUserName() + "_devinfosafemode", Context.MODE_PRIVATE).edit().clear().commit();
			}
		}
		LogUtil.debugLog("LoginCtrl", "saveMobileStatData");
		// Statistics are saved inside a broad catch, so a failure is logged and logout carries on.
		try {
			StatCollector.getInstance().saveMobileStatData();
		} catch (Exception e) {
			LogUtil.debugLog("LoginCtrl", "异常：移动客户端统计信息写入文件异常", e);
		}

		// Runs on every logout, whether or not tasks are cleared.
		Utils.cleanUpOnLogout(context);

		// 取消绑定
		LogUtil.debugLog("LoginCtrl", "unregisterPushAccount");
		long pushUnregisterStartTime = System.currentTimeMillis();
		try {
			// An IOException from push unregistering is logged and does not stop the logout.
			AndroidpnUtils.unregisterPushAccount(context);
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.errorLog("LoginCtrl", " push unregisterPushAccount ", e);
		}
		new StringBuilder("Push账户注销成功, Push账号注销耗时：")
				.append(System.currentTimeMillis() - pushUnregisterStartTime);

		// Data is cleared only on a full logout; a light logout keeps it.
		if (clearTaskWhenLogin) {
			LogUtil.debugLog("LoginCtrl", "Utils.clearData");
			// 清除数据
			Utils.clearData();
		}
		LogUtil.debugLog("LoginCtrl", "logoutAccount");
		// 注销web服务器账号
		if (AppConfig.isWebLogoutEnabled()) {
			long logoutStartTime = System.currentTimeMillis();
			if (clearTaskWhenLogin) {
				accountCtrl.clearUserData();
				EventBus.getDefault().post(new LogoutEvent());
			}
			try {
				api.logout();
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
			}
			new StringBuilder("Webservice账号注销成功, Webservice账号注销耗时：")
					.append(System.currentTimeMillis() - logoutStartTime);
		}
		settings.setLoggingOut(false);
	}

	/**
	 * 获取通知列表
	 */
	public final List<NoticeInfo> getNoticeList()
			throws VideoGoNetSDKException {
		// The query key joins user name and device id with a colon, e.g. u1 and d9 give u1:d9.
		String unReadCountStr = AppConfig.getInstance().getUserName()+":"+ AppConfig.getInstance().getDeviceId();
		List<NoticeInfo> noticeList = api.getNoticeList(unReadCountStr);
		
		// 保存通知列表
		NoticeStore.getInstance().saveNoticeList(noticeList);
		return noticeList;
	}

	/**
	 * 上报用户帐号当前的各种状态信息
	 * 
	 * @param context
	 */
	public static void reportClientInfo(Context context) {
		AppConfig settings = AppConfig.getInstance();
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Read once and mapped to a constant name below; types not listed, such as LTE, fall
		// through to the empty string.
		int networkType = tm.getNetworkType();
		ClientReport clientInfo = new ClientReport();
		clientInfo.setModel(Build.MODEL);// 手机型号
		clientInfo.setOsVersion("Android " + Build.VERSION.RELEASE);// 操作系统版本号
		// Sent as width,height, e.g. 1080,1920.
		clientInfo.setResolution(settings.getScreenWidth() + "," + settings.getScreenHeight());// 屏幕的分辨率
		clientInfo.setOperator(tm.getNetworkOperatorName());// 网络运营商的名字
		String networkTypeStr = "";
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_EDGE:
			networkTypeStr = "NETWORK_TYPE_EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			networkTypeStr = "NETWORK_TYPE_EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			networkTypeStr = "NETWORK_TYPE_EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			networkTypeStr = "NETWORK_TYPE_CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			networkTypeStr = "NETWORK_TYPE_GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			networkTypeStr = "NETWORK_TYPE_HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			networkTypeStr = "NETWORK_TYPE_HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			networkTypeStr = "NETWORK_TYPE_HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			networkTypeStr = "NETWORK_TYPE_UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			networkTypeStr = "NETWORK_TYPE_UNKNOWN";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			networkTypeStr = "NETWORK_TYPE_1xRTT";
			break;
		default:
			break;
		}
		clientInfo.setNetType(networkTypeStr);
		clientInfo.setClientVersion(settings.getVersionName());// 客户端软件的版本号
		clientInfo.setHardwareCode(settings.getHardwareCode());
		clientInfo.setPushFlag(AppConfig.getInstance().isPushEnabled() ? 1 : 0);// 是否接收推送
		// Without a known location both coordinates are reported as 0.
		if(settings.getLocation()!=null){
			clientInfo.setLongitude(settings.getLocation().getLongitude());
			clientInfo.setLatitude(settings.getLocation().getLatitude());
		}else {
			clientInfo.setLongitude(Double.valueOf(0));// 经度
			clientInfo.setLatitude(Double.valueOf(0));// 纬度
		}
	
		// Report failures are printed, not thrown, so StatReportTask still goes on to upload
		// stats.
		try {
			ApiClient.getInstance().reportClientInfo(clientInfo);
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 登录的时候执行的任务
	 */
	public final void startLoginTasks() {
		// Four tasks go to the pool and may run concurrently, so the numbering is submission
		// order, not completion order; the network type is set on the calling thread before the
		// refresh task is queued. taskExecutor must be non-null, which the constructor and logout
		// ensure.
		LogUtil.debugLog("LoginCtrl", "taskWhenLogin");
		taskExecutor.submit(new DeviceSyncTask(this));// 1.获取离线消息未读数
		taskExecutor.submit(new TokenSyncTask(this));// 2.更新Token
		mainCtrl.setNetworkType(ConnectionDetector.getConnectionType(context)); // 3.检测当前网络类型
		taskExecutor.submit(new MainRefreshTask(this));// 4.刷新
		taskExecutor.submit(new StatReportTask(this));// 5.上报用户帐号的状态信息
	}
}
