// Stand-in for Umeng Header (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics.model;

/** The device and app description at the head of a report. */
public class Header {

	public final byte[] data;

	public Header(byte[] data) {
		this.data = data;
	}
}
