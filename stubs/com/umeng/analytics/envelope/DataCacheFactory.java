// Stand-in for Umeng DataCacheFactory (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics.envelope;

import android.content.Context;

public class DataCacheFactory {

	private static DataCache cache;

	public static synchronized DataCache get(Context context) {
		if (cache == null) {
			cache = new DataCache();
		}
		return cache;
	}
}
