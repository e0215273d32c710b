/*
 * Broadcast receiver that maps intent actions to MainTabActivity updates. An unread count change
 * calls updateMessageCount, and a dot update calls refreshTabs. Any other action, including the
 * version update one, does nothing beyond the debug log.
 */
package com.welrivik.xdenvision.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.videogo.util.LogUtil;

final class MainTabReceiver
		extends BroadcastReceiver {
	final MainTabActivity activity;

	MainTabReceiver(MainTabActivity mainTabActivity) {
		activity = mainTabActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		LogUtil.debug("MyTabHostActivity", "onReceive:" + intent.getAction());

		// 表示消息数量变化
		if (intent.getAction().equals("com.vedeogo.action.MESSAGE_UNREAD_COUNT_CHANGE_ACTION")) {
			activity.updateMessageCount();
			// 表示刷新主tab显示
		} else if (intent.getAction().equals("com.vedeogo.action.UPDATE_DOT_BROADCAST_ACTION")) {
			activity.refreshTabs();
		} else if (intent.getAction().equals("com.vedeogo.action.VERSION_UPDATE_BROADCAST_ACTION")) {
		}
	}
}
