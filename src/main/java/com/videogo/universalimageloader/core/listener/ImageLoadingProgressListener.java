package com.videogo.universalimageloader.core.listener;

import android.view.View;

/** Told how many bytes of an image have been read. */
public interface ImageLoadingProgressListener {

	void onProgressUpdate(String imageUri, View view, int current, int total);
}
