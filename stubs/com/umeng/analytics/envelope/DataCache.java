// Stand-in for Umeng DataCache (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics.envelope;

/** The analytics data waiting to be reported. */
public class DataCache {

	/** Brings the stored data in before a report is built; this stand-in keeps it in memory already. */
	public void load() {
	}

	public void clear() {
	}
}
