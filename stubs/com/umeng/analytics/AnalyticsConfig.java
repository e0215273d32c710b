// Stand-in for Umeng AnalyticsConfig (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

	/** Whether a crash's exception goes into the report. */
	public static boolean CATCH_EXCEPTION = true;

	/** The app key from the manifest's UMENG_APPKEY meta-data, or null. */
	public static String getAppkey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString("UMENG_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
