package com.welrivik.xdenvision.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.videogo.util.LocalInfo;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.login.LoginActivity;
import com.welrivik.xdenvision.login.LoginAgainActivity;
import com.welrivik.xdenvision.login.VerifyHardwareSignatresActivity;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.main.EmptyActivity;
import com.welrivik.xdenvision.main.MainTabActivity;

/**
 * The utils do support for Activity operations.
 * 
 */
public class ActivityUtils {
	/**
	 * Route to login.
	 * 1. start the login again activity (if no relevant login info).
	 * 2. clear task and start login activity (if relevant login info).
	 * @param activity the current activity
	 */
	public static void routeToLogin(Activity activity) {
		LocalInfo config = LocalInfo.getInstance();
		// Nothing happens when config.getUserName() is empty: no activity is started or finished, and the
		// caller stays where it is.
		if (TextUtils.isEmpty(config.getUserName())) {
			return;
		}
		// An empty config.getOauth() opens LoginAgainActivity on top of the current stack and finishes
		// nothing. Otherwise the whole stack is torn down before login.
		if (TextUtils.isEmpty(config.getOauth())) {
			Intent intent = new Intent(activity, LoginAgainActivity.class);
			activity.startActivity(intent);
		} else {
			CustomApplication app = (CustomApplication)activity.getApplication();
			// Single activities and the main tab are finished explicitly, because
			// FLAG_ACTIVITY_CLEAR_TOP only removes activities above an existing LoginActivity in
			// the same task.
			app.finishAllSingleActivitys();
			if (null != app.getMainTabActivity()) {
				app.getMainTabActivity().finish();
			}

			Intent intent = new Intent(activity, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			// The caller is finished last, after the login screen has been requested, so back from
			// login cannot return to it.
			activity.finish();
		}
	}
	
	/**
	 * 
	 *@Title：restartToLogin
	 *@Description：重启到登录页面
	 */
	public static void restartToLogin(Activity activity) {
		CustomApplication app = (CustomApplication)activity.getApplication();
		app.finishAllSingleActivitys();
		if (null != app.getMainTabActivity()) {
			app.getMainTabActivity().finish();
		}

		Intent intent = new Intent(activity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	/**
	 * 启动硬件验证页面
	 *
	 */
	public static void startVerifyHardwareActivity(Context context,Bundle bundle){
		Intent intent = new Intent(context, VerifyHardwareSignatresActivity.class);
		if(null != bundle){
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
	}

	/**
	 * Clear current single activity's task,and go to MainTabActivity.
	 * 
	 * @param activity
	 */
	public static void goToMainTab(Activity activity) {
		CustomApplication app = (CustomApplication) activity.getApplication();
		if (null != app.getMainTabActivity()) {
			// While a MainTabActivity is alive, EmptyActivity is started instead, so no second
			// MainTabActivity instance is created here.
			activity.startActivity(new Intent(activity, EmptyActivity.class));
		} else {
			Intent intent = new Intent(activity, MainTabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

	/**
	 * 放弃注册：关闭注册流程的各页面，回到注册之前的页面
	 */
	public static void exitRegister(Activity activity) {
		CustomApplication app = (CustomApplication) activity.getApplication();
		app.finishAllSingleActivitys();
		activity.finish();
	}
}
