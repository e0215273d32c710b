/*
 * Handles pulls on the message list activity. A start pull reloads from the newest message; an end
 * pull pages on from the last item's creation time. Each pull first checks the network and the
 * activity's loading flag, then sets the flag and asks the helper for 10 messages, with replies
 * going to activity.handler.
 */
package com.welrivik.xdenvision.leavemessage;

import android.widget.ListView;

import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.util.ConnectionDetector;

/**
 * 上下拉刷新监听
 *
 */
final class LeaveMessageListRefreshListener implements com.videogo.widget.pulltorefresh.PullToRefreshListeners.OnRefreshListener<ListView> {
    final LeaveMessageListActivity activity;
    LeaveMessageListRefreshListener(LeaveMessageListActivity leaveMessageListActivity) {
        activity = leaveMessageListActivity;
    }


    @Override
    public final void onRefresh(boolean isStart) {
        if (isStart) {
            // Offline reports 400012 through onGetListFailed and returns before loading is set. A
            // pull while loading is already true is ignored.
            if (!ConnectionDetector.isNetworkAvailable(activity)) {
                LeaveMessageListActivity.onGetListFailed(activity, 400012);
                return;
            } else if (activity.loading) {
                return;
            }
            activity.loading = true;
            if (activity.listView != null) {
                // After a start pull, the list accepts only pulls from the start.
                activity.listView.setMode(com.videogo.widget.pulltorefresh.PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // An empty anchor requests the newest page.
            activity.lastMessageId = "";
        } else {
            if (!ConnectionDetector.isNetworkAvailable(activity)) {
                LeaveMessageListActivity.onGetListFailed(activity, 400012);
                return;
            } else if (activity.loading) {
                return;
            }
            activity.loading = true;
            activity.lastMessageId = "";
            if (activity.adapter != null && activity.adapter.getCount() > 0) {
                // The last item's getCreateTime() becomes the anchor. An empty adapter or a null
                // item keeps the empty anchor.
                LeaveMessageItem item = activity.adapter.getMessageAt(activity.adapter.getCount() - 1);
                if (item != null) {
                    activity.lastMessageId = item.getCreateTime();
                }
            }
        }
        // Both branches end in this single request with a page size of 10.
        activity.leaveMessageHelper.getLeaveMessageList(activity.lastMessageId, 10, activity.handler);
    }
}
