/*
 * Converts a string to lowercase pinyin without tones, replacing CJK ideographs and copying every
 * other character unchanged.
 */
package com.videogo.util;

import java.lang.Character.UnicodeBlock;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
	/**
	 * name must not be null; an empty string gives an empty result.
	 */
	public static String toPinyin(String name) {
		StringBuilder sb = new StringBuilder();
		char[] ca = name.toCharArray();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < ca.length; i++) {
			UnicodeBlock unicodeBlock = UnicodeBlock.of(ca[i]);
			// 只转换中日韩统一表意文字，其他字符原样保留
			if (unicodeBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| unicodeBlock == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| unicodeBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| unicodeBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) {
				try {
					String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ca[i], format);
					// Only the first of several readings is used, and a character with no readings
					// is kept as it is.
					sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(ca[i]));
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// On a format exception the character is dropped from the output.
					e.printStackTrace();
				}
			} else {
				sb.append(ca[i]);
			}
		}
		return sb.toString();
	}
}
