/*
 * Caps a text field at 50 units of encoded length in the given charset, as measured by
 * Utils.getEncodedLength. Input that does not fully fit is trimmed to what fits.
 */
package com.videogo.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.videogo.util.Utils;

public final class LengthInputFilter implements InputFilter {

	/**
	 * 
	 * @param charset 指定字符串编码
	 */
	public LengthInputFilter(String charset) {
		mCharset = charset;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// The room left is the limit minus the length of the current text without the range being
		// replaced.
		int mLength = mMaxLength - (Utils.getEncodedLength(dest.toString(), mCharset) - Utils.getEncodedLength(dest.subSequence(dstart, dend).toString(), mCharset));
		if (mLength <= 0) { // 已经到达最大长度，不再接受输入
			return "";
		}

		int mLength1 = Utils.getEncodedLength(source.subSequence(start, end).toString(), mCharset);
		// Characters are kept one at a time until the budget would go negative. With 2 units left
		// and three 1-unit characters, the first two are kept.
		if (mLength < mLength1) {
			// 截取剩余长度内能容纳的字符
			int keepEnd = start;
			for (int i = start; i < end; i++) {
				mLength -= Utils.getEncodedLength(String.valueOf(source.charAt(i)), mCharset);
				if (mLength < 0) {
					break;
				}
				keepEnd++;
			}
			return source.subSequence(start, keepEnd);
		}
		// Returning null accepts the input unchanged.
		return null;
	}
	
	/**
	 * 验证的最大长度
	 */
	private int mMaxLength = 50;
	
	/**
	 * 指定字符串编码
	 */
	private String mCharset = null;
}
