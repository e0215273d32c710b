/*
 * Wraps Universal Image Loader's singleton. Each loading call first makes sure that loader is
 * initialised, converts the app's DisplayImageOptions with toLoaderOptions, and wraps the app's
 * listeners in the library's listener types. Initialisation happens once, with a configuration
 * whose downloader is DecryptImageDownloader, so encrypted images are decrypted as they are
 * fetched. Display calls take their context from the ImageView, while loadImage and loadImageSync
 * have no view and reach the running application instead. Failures reach the app's listener as the
 * app's FailReason, which adds whether decryption failed.
 */
package com.videogo.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.download.DecryptFileInfo;
import com.videogo.universalimageloader.core.download.DecryptImageDownloader;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * The app's image loader. Universal Image Loader does the loading, caching and decoding; this class
 * gives it the app's options and downloader (which decrypts encrypted images) and reports to the
 * app's listeners. It sets itself up with the application context the first time an image is asked
 * for.
 */
public class ImageLoader {

	private static ImageLoader instance;

	/**
	 * The library's own singleton, so every instance of this class drives the same loader.
	 */
	private final com.nostra13.universalimageloader.core.ImageLoader loader =
			com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	protected ImageLoader() {
	}

	/**
	 * Synchronized so that two first calls at once cannot both find the loader uninitialised and
	 * both call init.
	 */
	private synchronized void ensureInited(Context context) {
		if (!loader.isInited()) {
			if (context == null) {
				context = applicationContext();
			}
			// The configuration is built with the application context rather than the activity
			// context of a view.
			context = context.getApplicationContext();
			loader.init(new ImageLoaderConfiguration.Builder(context)
					.imageDownloader(new DecryptImageDownloader(context)).build());
		}
	}

	/** The running application, for loads that come without a view. */
	private static Context applicationContext() {
		try {
			// Reflection on the platform's ActivityThread returns the current Application; any
			// failure becomes an IllegalStateException, so a viewless load fails at once rather
			// than with a null context.
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("no application to load images in", e);
		}
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		displayImage(uri, imageView, options, null, null);
	}

	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		displayImage(uri, imageView, null, listener, null);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener) {
		displayImage(uri, imageView, options, listener, null);
	}

	/**
	 * All display overloads end here; a null options or listener is passed on to the library as
	 * null.
	 */
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		// imageView must not be null, since its context is read before anything is loaded.
		ensureInited(imageView.getContext());
		loader.displayImage(uri, imageView, loaderOptions(options), wrap(listener, options),
				wrap(progressListener));
	}

	public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
		ensureInited(null);
		loader.loadImage(uri, loaderOptions(options), wrap(listener, options));
	}

	public Bitmap loadImageSync(String uri) {
		return loadImageSync(uri, null);
	}

	public Bitmap loadImageSync(String uri, DisplayImageOptions options) {
		ensureInited(null);
		return loader.loadImageSync(uri, loaderOptions(options));
	}

	/**
	 * Before the first load there is nothing to cancel or clear, so these calls do nothing and do
	 * not initialise the loader.
	 */
	public void cancelDisplayTask(ImageView imageView) {
		if (loader.isInited()) {
			loader.cancelDisplayTask(imageView);
		}
	}

	public void clearMemoryCache() {
		if (loader.isInited()) {
			loader.clearMemoryCache();
		}
	}

	private static com.nostra13.universalimageloader.core.DisplayImageOptions loaderOptions(DisplayImageOptions options) {
		return options == null ? null : options.toLoaderOptions();
	}

	private static com.nostra13.universalimageloader.core.listener.ImageLoadingListener wrap(
			final ImageLoadingListener listener, final DisplayImageOptions options) {
		// No app listener means the library is given no listener at all.
		if (listener == null) {
			return null;
		}
		return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					com.nostra13.universalimageloader.core.assist.FailReason failReason) {
				// An encrypted image that cannot be decrypted or decoded is a failed decryption.
				boolean decryptFailed = options != null && options.needDecrypt
						&& (failReason.getType() == com.nostra13.universalimageloader.core.assist.FailReason.FailType.DECODING_ERROR
						|| failReason.getCause() instanceof DecryptFileInfo.DecryptException);
				// For loads whose options did not ask for decryption the flag is always false; for
				// those that did, other failure types, such as a network error, also pass with
				// false.
				listener.onLoadingFailed(imageUri, view, new FailReason(failReason, decryptFailed));
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.onLoadingComplete(imageUri, view, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				listener.onLoadingCancelled(imageUri, view);
			}
		};
	}

	private static com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener wrap(
			final ImageLoadingProgressListener listener) {
		// Same as above: no progress listener, so the library gets null.
		if (listener == null) {
			return null;
		}
		return new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				listener.onProgressUpdate(imageUri, view, current, total);
			}
		};
	}
}
