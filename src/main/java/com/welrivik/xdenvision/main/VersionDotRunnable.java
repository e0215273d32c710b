/*
 * Runnable that shows the version_new_iv image when AppConfig reports a new version or a pending
 * update. It never hides the image, so a dot already shown stays visible. It must run on the main
 * thread because it changes a view.
 */
package com.welrivik.xdenvision.main;

import android.view.View;
import android.widget.ImageView;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;

final class VersionDotRunnable implements Runnable {
	final MainTabActivity activity;

	VersionDotRunnable(MainTabActivity mainTabActivity) {
		activity = mainTabActivity;
	}

	@Override
	public final void run() {
		if (AppConfig.getInstance().hasNewVersion() || AppConfig.getInstance().hasPendingUpdate()) {
			((ImageView) activity.findViewById(R.id.version_new_iv)).setVisibility(View.VISIBLE);
		}
	}
}
