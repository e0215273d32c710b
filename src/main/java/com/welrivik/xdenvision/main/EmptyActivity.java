/*
 * Short-lived activity that reads device, channel, flag, video start and notification extras. For
 * flag 1 with a device id, it requests the call status on an I/O thread and filters and handles it
 * on the main thread; then it finishes in onCreate whatever the flag. startVideoIntercom opens the
 * intercom page with the saved device, channel and video start values plus the caller info.
 * SessionReloginTask logs in again in the background with the stored user name and password and,
 * if that yields a session id, requests the call status again with the retry filter and
 * subscriber.
 */
package com.welrivik.xdenvision.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.videogo.common.HikAsyncTask;
import com.videogo.login.LoginCtrl;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.pre.videointercom.VideoIntercomActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmptyActivity extends Activity {
	private static final String logTag = "EmptyActivity";
	/**
	 * 跳转方式
	 */
	private int flag;
	/** 设备id */
	String deviceId;
	/** 通道号 */
	private int channelNo;

	/** Video start flag passed on to the intercom page */
	private int videoStart = 0;

	String notificationId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
		channelNo = getIntent().getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 0);
		flag = getIntent().getIntExtra("com.videogo.EXTRA_FLAG", 0);
		videoStart = getIntent()
				.getIntExtra("com.videogo.EXTRA_VIDEO_START", 0);
		notificationId = getIntent().getStringExtra(
				"NOTIFICATION_ID");
		// Any flag other than 1, or flag 1 without a device id, only finishes.
		switch (flag) {
		case 1:
			// 到视频通话页面
			if(!TextUtils.isEmpty(deviceId)) {
				final IVideoIntercomBiz bll = BizFactory.create(IVideoIntercomBiz.class);
				// The subscriber receives the same biz object used for this request.
				bll.getCallStatus(deviceId)
						.filter(new CallStatusFilter(this))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new CallStatusSubscriber(this, bll));
			}
			break;
		default:
			break;
		}
		// Called right after subscribing, so the call status arrives after this activity has begun
		// finishing.
		finish();
	}
	/**
	 * 启动门口机视频通话
	 * @param info 来电信息
	 */
	public final void startVideoIntercom(CallerInfo info) {
		LogUtil.debugLog(logTag, "start video intercom");
		Intent intent = new Intent(this, VideoIntercomActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Extras reuse the values read in onCreate, so this must run after onCreate.
		intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
		intent.putExtra("com.videogo.EXTRA_CHANNEL_NO", channelNo);
		intent.putExtra("com.videogo.EXTRA_CALLER_INFO", info);
		intent.putExtra("com.videogo.EXTRA_VIDEO_START", videoStart);
		startActivity(intent);
	}

	/**
	 * session失效 重新获取状态信息
	 */
	final class SessionReloginTask extends HikAsyncTask {
		final EmptyActivity activity = EmptyActivity.this;

		@Override
		protected final Object doInBackground(Object[] obj) {
			// Runs the login on the background thread and returns the session id, or null.
			return getHandler();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// A null result, from missing credentials or a failed login, ends here with no retry;
			// super.onPostExecute runs only on success.
			if (null != result) {
				LogUtil.debugLog(logTag, "session失效后 重新获取状态信息");
				final IVideoIntercomBiz bll = BizFactory.create(IVideoIntercomBiz.class);
				// 获取最新门口机到来信息
				bll.getCallStatus(deviceId)
						.filter(new RetryCallStatusFilter(this))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new RetryCallStatusSubscriber(this, bll));
				super.onPostExecute(result);
			}
		}

		private String getHandler() {
			// 重新登录
			String sessionId = null;
			String userName = AppConfig.getInstance().getUserName();
			String password = AppConfig.getInstance().getPassword();
			// Login is skipped when the stored user name or password is empty.
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
				LogUtil.debugLog(logTag, "用户名和密码不齐全 消息推送不做登录..");
			} else {
				try {
					// The stored login prefix is put in front of the user name.
					sessionId = LoginCtrl.getInstance().login(
							AppConfig.getInstance().getLoginPrefix() + userName,
							password, null);
					LogUtil.debugLog(logTag, "session失效后 推送登录帐户成功");
				} catch (VideoGoNetSDKException e) {
					e.printStackTrace();
					LogUtil.debugLog(logTag, "session失效后 推送登录帐户自动登录失败");
				}
			}
			return sessionId;
		}
	}

}
