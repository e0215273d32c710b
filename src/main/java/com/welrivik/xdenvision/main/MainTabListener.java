/*
 * Forwards each dot change callback from DiscoveryDotHelper to MainTabActivity.updateDiscoveryDot,
 * on whatever thread fires it.
 */
package com.welrivik.xdenvision.main;

import com.videogo.main.DiscoveryDotHelper;

final class MainTabListener implements DiscoveryDotHelper.OnDotChangedListener {
	final MainTabActivity activity;

	MainTabListener(MainTabActivity mainTabActivity) {
		activity = mainTabActivity;
	}

	@Override
	public final void onDotChanged() {
		activity.updateDiscoveryDot();
	}
}
