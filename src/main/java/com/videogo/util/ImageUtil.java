/*
 * Derives the image and temp directories from the configured storage path once at class load;
 * clearing deletes the image directory, Temp included.
 */
package com.videogo.util;

public class ImageUtil {

	private static final String rootDir = AppConfig.getInstance().getStoragePath();

	public static final String imageDir = rootDir + "/ImageFile";

	public static final String tempDir = imageDir + "/Temp";

	public static void clearImageFiles() {
		FileUtil.deleteDirectory(imageDir);
	}
}
