/*
 * Carries one queued thumbnail job for ThumbManager's loader: file path, type code, opaque data
 * and two listeners.
 */
package com.welrivik.xdenvision.fileupdate.entity;

public final class ThumbRequest {
	public String path;
	public int type;
	public ThumbListener callback;
	/**
	 * Called after callback with the same bitmap, and only when callback is non-null.
	 */
	public ThumbListener extraCallback;
	public Object data;

	public ThumbRequest(String path1, int type1, Object data, ThumbListener callback1, ThumbListener extraCallback1)
	{
		this.data = null;
		this.path = path1;
		this.type = type1;
		this.callback = callback1;
		this.extraCallback = extraCallback1;
		this.data = data;
	}
}
