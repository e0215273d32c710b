/*
 * Callback for a finished thumbnail, called from ThumbManager's background loader thread.
 */
package com.welrivik.xdenvision.fileupdate.entity;

import android.graphics.Bitmap;

/**
 * 缩略图加载完成的回调
 */

public interface ThumbListener {
	void onThumbLoaded(final String path, final Bitmap bitmap, Object data);
}
