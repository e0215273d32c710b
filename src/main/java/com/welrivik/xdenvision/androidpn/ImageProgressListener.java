/*
 * Turns image download progress into a 0–100 value on one row's progress bar.
 */
package com.welrivik.xdenvision.androidpn;

import android.view.View;

import com.videogo.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ImageProgressListener implements ImageLoadingProgressListener
{

	ImageProgressListener(NotifierAdapter notifieradapter, com.welrivik.xdenvision.androidpn.NotifierAdapter.ViewHolder viewholder)
	{
		adapter = notifieradapter;
		holder = viewholder;
	}

	@Override
	public final void onProgressUpdate(String s, View view, int i, int j)
	{
		// A total of zero or less sets 0 and skips the division; otherwise, e.g., 512 of 2048
		// gives 51200 / 2048 = 25.
		if (j <= 0)
			holder.progressBar.setProgress(0);
		else
			holder.progressBar.setProgress((i * 100) / j);
	}

	final NotifierAdapter adapter;
	final com.welrivik.xdenvision.androidpn.NotifierAdapter.ViewHolder holder;
}
