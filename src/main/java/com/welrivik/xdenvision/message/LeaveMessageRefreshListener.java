/*
 * Pull-to-refresh callback for the leave-message list. It passes the flag from the pull widget
 * straight to LeaveMessageListActivity.loadMessages, which does the loading.
 */
package com.welrivik.xdenvision.message;

import com.videogo.widget.PinnedSectionListView;

final class LeaveMessageRefreshListener implements com.videogo.widget.pulltorefresh.PullToRefreshListeners.OnRefreshListener<PinnedSectionListView> {

    final LeaveMessageListActivity activity;

    LeaveMessageRefreshListener(LeaveMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(boolean flag) {
        LeaveMessageListActivity.loadMessages(activity, flag);
    }
}
