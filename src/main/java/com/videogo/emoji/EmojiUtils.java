/*
 * Reads the two emoji assets: a sprite sheet cut into square tiles, and an XML list of codes in
 * the same order, which EmojiManager pairs tile i with entry i. Each method catches its own
 * failures and returns what it has so far: an empty bitmap list, or a null or partial descriptor
 * list.
 */
package com.videogo.emoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class EmojiUtils {

	/**
	 * Decodes the sheet at RGB_565 and cuts 64-pixel tiles; if the sheet is not a multiple of 64
	 * wide or holds fewer than 120 tiles, it is recycled and the list stays empty.
	 */
	public static List<Bitmap> loadEmojiBitmaps() {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		AssetManager am = AppConfig.getInstance().getContext().getAssets();
		try {

			InputStream istr = am.open("emoji.png");

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap bm = BitmapFactory.decodeStream(istr, null, options);

			istr.close();

			if (bm != null) {
				int width = bm.getWidth();
				int height = bm.getHeight();

				int mod = 64;
				if (!(width % mod == 0 && width % mod == 0)) {
					bm.recycle();
				} else {
					// Tiles are read row by row, left to right: on a sheet 640 wide, with 10 per
					// row, tile 13 is at column 3, row 1, so left 192 and top 64.
					int bmpCount = (height / mod) * (width / mod);
					if (120 > bmpCount) {
						bm.recycle();
					} else {
						for (int i = 0; i < 120; i++) {
							int left = (i % (width / mod)) * mod;
							int top = (i / (width / mod)) * mod;

							Bitmap bitmap = Bitmap.createBitmap(bm, left, top,
									mod, mod);
							bitmaps.add(bitmap);
						}
						bm.recycle();
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmaps;
	}

	/**
	 * Each emojis start tag begins a descriptor whose code is its first attribute wrapped in
	 * brackets, nested en and ch tags fill the names the same way, and the matching end tag
	 * appends it with an index counting up from 0. Tags outside an emojis element are ignored,
	 * since userData is null there.
	 */
	public static ArrayList<EmojiMapBitmapDes> parseEmojis(Context context) {
		ArrayList<EmojiMapBitmapDes> list = null;
		InputStream in = null;
		try {
			XmlPullParserFactory mFactory = XmlPullParserFactory.newInstance();
			XmlPullParser mPlParser = mFactory.newPullParser();

			AssetManager am = context.getAssets();
			in = am.open("emojis.xml");
			mPlParser.setInput(in, "UTF-8");

			EmojiMapBitmapDes userData = null;
			int event = mPlParser.getEventType();
			int index = 0;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					// parsing started
					break;

				case XmlPullParser.END_DOCUMENT:
					LogUtil.debugLog("EmojiUtils", "parse emoji complete");
					break;

				case XmlPullParser.START_TAG:

					if (mPlParser.getName().equals("emojis")) {
						if (list == null) {
							list = new ArrayList<EmojiMapBitmapDes>();
						}
						userData = new EmojiMapBitmapDes();
						userData.setCode("[" + mPlParser.getAttributeValue(0)
								+ "]");
					}
					if (mPlParser.getName().equals("en") && userData != null) {
						userData.setEnglishText("[" + mPlParser.getAttributeValue(0)
								+ "]");
					}
					if (mPlParser.getName().equals("ch") && userData != null) {
						userData.setChineseText("[" + mPlParser.getAttributeValue(0)
								+ "]");
					}
					break;

				case XmlPullParser.END_TAG:
					if (mPlParser.getName().equals("emojis")) {
						if (userData != null) {
							userData.setIndex(index);
							list.add(userData);
							index++;
							userData = null;
						}
					}

					break;
				}
				event = mPlParser.next();
			}
		} catch (Exception ex) {
			LogUtil.errorLog("EmojiUtils", ex.toString(), ex);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
}
