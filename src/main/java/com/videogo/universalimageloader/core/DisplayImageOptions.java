package com.videogo.universalimageloader.core;

/**
 * How an image is shown: the placeholders for loading, an empty address, a failed load and an image
 * that could not be decrypted, the caches to use, and what an encrypted image needs
 * ({@link com.videogo.universalimageloader.core.download.DecryptFileInfo}).
 */
public final class DisplayImageOptions {

	final int imageOnLoading;
	final int imageForEmptyUri;
	final int imageOnFail;
	final int imageOnDecryptFail;
	final boolean cacheInMemory;
	final boolean cacheOnDisk;
	final boolean considerExifParams;
	final boolean needDecrypt;
	final boolean method;
	final Object extraForDownloader;

	private DisplayImageOptions(Builder builder) {
		imageOnLoading = builder.imageOnLoading;
		imageForEmptyUri = builder.imageForEmptyUri;
		imageOnFail = builder.imageOnFail;
		imageOnDecryptFail = builder.imageOnDecryptFail;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		considerExifParams = builder.considerExifParams;
		needDecrypt = builder.needDecrypt;
		method = builder.method;
		extraForDownloader = builder.extraForDownloader;
	}

	/** The same options for Universal Image Loader, which does the loading. */
	com.nostra13.universalimageloader.core.DisplayImageOptions toLoaderOptions() {
		return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(imageOnLoading)
				.showImageForEmptyUri(imageForEmptyUri)
				.showImageOnFail(needDecrypt && imageOnDecryptFail != 0 ? imageOnDecryptFail : imageOnFail)
				.cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisk)
				.considerExifParams(considerExifParams)
				// the downloader decrypts what it is given decrypt information for
				.extraForDownloader(needDecrypt ? extraForDownloader : null)
				.build();
	}

	public static class Builder {
		private int imageOnLoading;
		private int imageForEmptyUri;
		private int imageOnFail;
		private int imageOnDecryptFail;
		private boolean cacheInMemory;
		private boolean cacheOnDisk;
		private boolean considerExifParams;
		private boolean needDecrypt;
		private boolean method;
		private Object extraForDownloader;

		public Builder showImageOnLoading(int imageRes) {
			imageOnLoading = imageRes;
			return this;
		}

		public Builder showImageForEmptyUri(int imageRes) {
			imageForEmptyUri = imageRes;
			return this;
		}

		public Builder showImageOnFail(int imageRes) {
			imageOnFail = imageRes;
			return this;
		}

		/** Shown when an encrypted image (needDecrypt) cannot be read. */
		public Builder showImageOnDecryptFail(int imageRes) {
			imageOnDecryptFail = imageRes;
			return this;
		}

		public Builder cacheInMemory(boolean cache) {
			cacheInMemory = cache;
			return this;
		}

		public Builder cacheOnDisk(boolean cache) {
			cacheOnDisk = cache;
			return this;
		}

		public Builder considerExifParams(boolean consider) {
			considerExifParams = consider;
			return this;
		}

		/** Whether the image is stored encrypted. */
		public Builder needDecrypt(boolean decrypt) {
			needDecrypt = decrypt;
			return this;
		}

		/** The download method flag the SDK's downloader is given. */
		public Builder method(boolean value) {
			method = value;
			return this;
		}

		public Builder extraForDownloader(Object extra) {
			extraForDownloader = extra;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
