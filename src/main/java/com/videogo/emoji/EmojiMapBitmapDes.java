/*
 * Holds one emoji's code, its position index, its bitmap and optional localized names; the default
 * index -1 is what the picker uses to mark its delete key.
 */
package com.videogo.emoji;

import android.graphics.Bitmap;

public class EmojiMapBitmapDes {

	private Bitmap bitmap;

	private String code;

	private int index = -1;

	private String chineseText;

	private String englishText;

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}
	public final void setChineseText(String chineseText) {
		this.chineseText = chineseText;
	}

	public final void setEnglishText(String englishText) {
		this.englishText = englishText;
	}
}
