/*
 * Loads emoji images and codes once per process and serves them to the picker and to text
 * rendering. The constructor pairs the bitmaps from EmojiUtils.loadEmojiBitmaps with the
 * descriptors from EmojiUtils.parseEmojis position by position, and builds the code lookup only
 * when both lists have equal length; otherwise getEmojiCount reports zero. replaceWithEmojis finds
 * codes of the form [em_N] in text and covers each known one with an image span of the requested
 * pixel size.
 */
package com.videogo.emoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.LruCache;

import com.videogo.util.BitmapLruCache;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A emoji manager manages the access of image span of emoji
 */
public final class EmojiManager {

	private static final LruCache<String, Bitmap> bitmapCache = new BitmapLruCache<String, Bitmap>();

	private Context context;

	private AssetManager assets;

	private static EmojiManager instance;

	private List<Bitmap> bitmaps = null;

	private List<EmojiMapBitmapDes> emojiList = null;

	private HashMap<String, EmojiMapBitmapDes> emojiByCode = null;

	private EmojiManager(Context context) {
		this.context = context;
		this.assets = this.context.getAssets();

		if (this.bitmaps == null || this.bitmaps.size() <= 0) {
			this.bitmaps = EmojiUtils.loadEmojiBitmaps();
		}

		if (this.emojiList == null || this.bitmaps.size() <= 0) {
			this.emojiList = EmojiUtils.parseEmojis(context);
		}
		// Bitmap i is paired with descriptor i, so both assets must list emojis in the same order.
		if (this.emojiList != null && bitmaps != null && this.bitmaps.size() == this.emojiList.size()) {
			this.emojiByCode = new HashMap<String, EmojiMapBitmapDes>();
			for (int i = 0; i < emojiList.size(); i++) {
				emojiList.get(i).setBitmap(this.bitmaps.get(i));
				this.emojiByCode.put(emojiList.get(i).getCode(),
						this.emojiList.get(i));
			}
		}
	}

	/**
	 * Creates the single instance on the first call; later calls ignore their context argument.
	 */
	public static EmojiManager getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiManager(context);
		}
		return instance;
	}

	public final int getEmojiCount() {
		return emojiByCode != null ? emojiByCode.size() : 0;
	}

	/**
	 * Copies up to count descriptors from start, stopping at the list end: with 120 emojis, start
	 * 100 and count 20 gives 100..119, and a start past the end gives an empty list.
	 */
	public final List<EmojiMapBitmapDes> getEmojiPage(int start, int count) {
		List<EmojiMapBitmapDes> list = new ArrayList<EmojiMapBitmapDes>(count);
		for (int i = start; i < (start + count) && i < emojiList.size(); i++) {
			list.add(emojiList.get(i));
		}
		return list;
	}

	/**
	 * A null or codeless descriptor, such as the delete key, yields null; otherwise the bitmap is
	 * found through the code lookup.
	 */
	public final Bitmap getBitmap(EmojiMapBitmapDes bitmap) {
		if (bitmap == null || TextUtils.isEmpty(bitmap.getCode())) {
			return null;
		} else {
			return emojiByCode.get(bitmap.getCode()).getBitmap();
		}
	}

	/**
	 * Adds spans in place when text is a SpannableStringBuilder and otherwise to a copy that is
	 * returned. Each match is looked up by its full text with brackets, for example "[em_3]",
	 * which matches the keys parseEmojis builds; matches without a known emoji stay plain text.
	 */
	public final CharSequence replaceWithEmojis(CharSequence text,
			int maxWidth, int maxHeight) {
		int end = text.length();

		SpannableStringBuilder spanStringBuilder = null;
		if (text instanceof SpannableStringBuilder) {
			spanStringBuilder = (SpannableStringBuilder) text;
		} else {
			spanStringBuilder = new SpannableStringBuilder(text);
		}

		/*
		 * [em_2] --> [em_?]
		 */
		String patternStr = "\\[em\\_(\\d+)\\]";

		Pattern pattern = Pattern.compile(patternStr);

		// while we have a chunk of text, parse it:
		int matchStart = 0;
		// The scan covers the whole text from offset 0, so match offsets are used without
		// shifting.
		int matchEnd = end;
		Matcher matcher = pattern.matcher(text.subSequence(matchStart, matchEnd));
		while (matcher.find()) {
			String group = matcher.group();
			LogUtil.debugLog("Emoji", "getBitmap===" + group);
			Bitmap bitmap;
			if (TextUtils.isEmpty(group)) {
				bitmap = null;
			} else {
				// codes typed by hand may have no matching emoji
				EmojiMapBitmapDes emoji = emojiByCode != null ? emojiByCode.get(group) : null;
				bitmap = emoji != null ? emoji.getBitmap() : null;
			}
			if (bitmap != null) {
				ImageSpan span = new SizedImageSpan(context, bitmap, maxWidth,
						maxHeight);

				spanStringBuilder.setSpan(span, matcher.start() + matchStart,
						matcher.end() + matchStart,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spanStringBuilder;
	}

	/**
	 * Draws the bitmap within fixed bounds; a zero width or height falls back to the drawable's
	 * intrinsic size, which is then kept for later calls.
	 */
	private final class SizedImageSpan extends ImageSpan {
		private int width;
		private int height;

		public SizedImageSpan(Context context, Bitmap bitmap, int width,
				int height) {
			super(context, bitmap);
			this.width = width;
			this.height = height;
		}

		@Override
		public final Drawable getDrawable() {
			Drawable drawable = super.getDrawable();
			if (drawable != null) {
				if (width == 0)
					width = drawable.getIntrinsicWidth();
				if (height == 0)
					height = drawable.getIntrinsicHeight();
				drawable.setBounds(0, 0, width, height);
			}
			return drawable;
		}
	}
}
