// Stand-in for Umeng Envelope (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics.envelope;

import android.content.Context;

import java.nio.charset.Charset;

/** A report with the app key in front of it. */
public class Envelope {

	private final String appkey;
	private final byte[] body;

	private Envelope(String appkey, byte[] body) {
		this.appkey = appkey;
		this.body = body;
	}

	public static Envelope build(Context context, String appkey, byte[] body) {
		return new Envelope(appkey, body);
	}

	public byte[] toBytes() {
		byte[] key = String.valueOf(appkey).getBytes(Charset.forName("UTF-8"));
		byte[] out = new byte[2 + key.length + body.length];
		out[0] = (byte) (key.length >> 8);
		out[1] = (byte) key.length;
		System.arraycopy(key, 0, out, 2, key.length);
		System.arraycopy(body, 0, out, 2 + key.length, body.length);
		return out;
	}
}
