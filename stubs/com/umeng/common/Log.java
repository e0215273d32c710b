// Stand-in for Umeng Log (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.common;

/** Analytics logging to the device log. */
public class Log {

	public static boolean LOG = false;

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (LOG) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
	}
}
