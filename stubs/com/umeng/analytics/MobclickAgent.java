// Stand-in for Umeng analytics' MobclickAgent (served only as an AAR). The app reports page resumes and
// pauses to it; here nothing is recorded and nothing leaves the device.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
