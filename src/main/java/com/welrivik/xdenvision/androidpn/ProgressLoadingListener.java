/*
 * Ties one adapter row's progress bar to the image loader's lifecycle callbacks. onLoadingStarted
 * resets the bar and shows it, and the three end callbacks each set it to GONE so it also takes no
 * layout space. The percentage in between is set by a separate progress listener, such as
 * ImageProgressListener, working on the same ViewHolder.
 */
package com.welrivik.xdenvision.androidpn;

import android.graphics.Bitmap;
import android.view.View;

import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the row's progress bar while its image loads and hides it once loading ends, whether by
 * success, failure or cancellation.
 */
final class ProgressLoadingListener implements ImageLoadingListener
{

	ProgressLoadingListener(NotifierAdapter notifieradapter, com.welrivik.xdenvision.androidpn.NotifierAdapter.ViewHolder viewholder)
	{
		adapter = notifieradapter;
		holder = viewholder;
	}

	@Override
	public final void onLoadingStarted(String s, View view)
	{
		// Reset before showing so the bar never opens with a value left from an earlier load.
		holder.progressBar.setProgress(0);
		holder.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingFailed(String s, View view, FailReason failreason)
	{
		holder.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingComplete(String s, View view, Bitmap bitmap)
	{
		holder.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingCancelled(String s, View view)
	{
		holder.progressBar.setVisibility(View.GONE);
	}

	final NotifierAdapter adapter;
	final com.welrivik.xdenvision.androidpn.NotifierAdapter.ViewHolder holder;
}
