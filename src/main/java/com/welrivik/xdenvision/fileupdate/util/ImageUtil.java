/*
 * Decodes an image file into a bitmap sampled down toward about 128×128 pixels. It reads the file
 * twice: a bounds-only pass to get the size, then a full decode at the computed scale.
 */
package com.welrivik.xdenvision.fileupdate.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具类
 */
public class ImageUtil {

	/**
	 * 按约128*128像素的目标选择合适的采样比例，并进行解码
	 */
	public static Bitmap decodeSampledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass fills only outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options);
		options.inPreferQualityOverSpeed = true;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 依据目标像素数计算scale：不超过8时向上取2的幂，否则向上取8的倍数
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options) {

		int width = options.outWidth;
		int height = options.outHeight;

		int size = 128 * 128;
		int scale = 1;
		// Example: 1024×768 gives sqrt(786432/16384) ≈ 6.93, ceil 7, rounded up to the power of
		// two 8. 4000×3000 gives ceil(27.06) = 28, rounded up to the multiple of eight 32. Zero
		// dimensions give 1.
		scale = (int) Math.ceil(Math.sqrt((double) width * height / size));
		if (scale <= 8) {
			int powerOf2;
			for (powerOf2 = 1; powerOf2 < scale; powerOf2 <<= 1) {
			}
			scale = powerOf2;
		} else {
			scale = ((scale + 8 - 1) / 8) * 8;
		}
		return scale;
	}
}
