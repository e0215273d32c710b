/*
 * Opens the image viewer for a tapped thumbnail: the clicked view must be an ImageView whose tag
 * is the thumbnail path, which SelectImageTask matches against each image's thumbPath.
 */
package com.welrivik.xdenvision.filesmgt;

import android.view.View;
import android.widget.ImageView;

final class ImageClickListener implements View.OnClickListener {

	final ImagesManagerActivity activity;

	ImageClickListener(ImagesManagerActivity imagesManagerActivity) {
		activity = imagesManagerActivity;
	}

	@Override
	public final void onClick(View v) {
		ImageView imageView = (ImageView) v;
		String filePath = (String) imageView.getTag();

		activity.new SelectImageTask().execute2(filePath);
	}
}
