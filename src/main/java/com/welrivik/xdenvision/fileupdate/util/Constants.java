/*
 * Holds mutable global settings in static fields.
 */
package com.welrivik.xdenvision.fileupdate.util;

import android.os.Build;

/**
 * 全局测试常量
 */
public class Constants {

	public static boolean DEBUG_ENABLED = false;

	public static int networkType = -1;

	/**
	 * Read once, when the class is initialized.
	 */
	public static String deviceModel = Build.MODEL;
}
