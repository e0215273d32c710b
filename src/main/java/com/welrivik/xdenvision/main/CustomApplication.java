/*
 * Application object that keeps a static reference to itself and installs MultiDex on API 14 and
 * above as soon as its base context is attached. In onCreate it initializes the app manager and
 * installs a global crash handler. It also holds the current main tab activity, which other code
 * sets and reads.
 */
package com.welrivik.xdenvision.main;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.dianping.app.MyApplication;
import com.videogo.main.VideoGoApp;
import com.videogo.util.LogUtil;

/**
 * Application实例类，用来存储整个应用程序的静态实例
 */
public class CustomApplication extends MyApplication {
	private static String logTag = "CustomApplication";
	private VideoGoApp appManager = null;
	// global crash handler
	private CrashHandler appHelper = null;

	/**
	 * Set in the constructor, which runs before attachBaseContext and onCreate, so getInstance
	 * works from then on.
	 */
	private static CustomApplication instance = null;
	private MainTabActivity mainTabActivity;

	public CustomApplication() {
		instance = this;
	}

	/**
	 * 支持多Dex时，需要重写方法
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// 使用MultiDex分割64K引用
			MultiDex.install(this);
			LogUtil.debugLog(logTag, "CustomApplication::attachBaseContext()");
		}
	}

	public static CustomApplication getInstance() {
		// Throws NullPointerException rather than returning null before the application object
		// exists.
		if (instance == null)
			throw new NullPointerException("app not create or be terminated!");
		return instance;
	}

	public final MainTabActivity getMainTabActivity() {
		return mainTabActivity;
	}

	public final void setMainTabActivity(MainTabActivity mainTabActivity) {
		this.mainTabActivity = mainTabActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		appManager = VideoGoApp.getInstance();
		appManager.init(this);

		// global crash handler
		appHelper = CrashHandler.getInstance();
		appHelper.install(getApplicationContext());

		LogUtil.debugLog(logTag, "CustomApplication::onCreate()");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Releases the app manager that onCreate initialized.
		appManager.release();

		LogUtil.debugLog(logTag, "CustomApplication::onTerminate()");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		LogUtil.debugLog(logTag, "CustomApplication::onLowMemory()");
	}
}
