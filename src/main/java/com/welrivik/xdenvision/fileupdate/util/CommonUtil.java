/*
 * Groups static helpers for a device identifier, an ISO-8859-1 to UTF-8 string repair, and
 * timestamp formatting.
 */
package com.welrivik.xdenvision.fileupdate.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共方法类
 */
public class CommonUtil {


	/**
	 * 获取机器型号和设备唯一识别码
	 */
	public static String getDeviceKey(Context context){
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String tmDevice,   /**android设备号 */
				deviceModel= /**设备型号*/
					   Build.MODEL;
		// If getDeviceId returns null, concatenation writes the text "null" into the key.
		tmDevice = tm.getDeviceId();
		String deviceKey = deviceModel  + "_" + tmDevice;
		// Spaces in either part become underscores, so model "AB 12" with id "345" yields
		// "AB_12_345".
		return deviceKey.replace(" ", "_");
	}

	/**
	 * 从iso-8859-1 转码为UTF-8
	 */
	public static String decodeUtf8(String string){
		String temp = "";
		try {
			// Turns each char back into its ISO-8859-1 byte and decodes those bytes as UTF-8; a
			// null argument throws NullPointerException, and an encoding failure returns an empty
			// string.
			temp = new String(string.getBytes("iso-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * 获取标准格式的时间 : yyyy-MM-dd HH:mm:ss
	 */
	public static String formatTimestamp(long time){
		Date date = new Date(time);
		// Uses the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

}
