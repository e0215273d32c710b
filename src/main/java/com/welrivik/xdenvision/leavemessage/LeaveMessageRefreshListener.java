/*
 * Handles pulls on the leave-message activity's list. The flag argument is ignored, so pulls from
 * either end behave the same. When online and not already loading, it asks the helper for 10
 * messages for the device serial with 0 as the fourth argument, and shows the loading state.
 */
package com.welrivik.xdenvision.leavemessage;

import android.widget.ListView;

import com.videogo.util.ConnectionDetector;
import com.welrivik.xdenvision.R;

/**
 * 上下拉刷新监听
 *
 */
final class LeaveMessageRefreshListener implements com.videogo.widget.pulltorefresh.PullToRefreshListeners.OnRefreshListener<ListView> {
    final LeaveMessageActivity activity;
    LeaveMessageRefreshListener(LeaveMessageActivity leaveMessageActivity) {
        activity = leaveMessageActivity;
    }


    @Override
    public final void onRefresh(boolean flag) {
        // Offline shows a toast and passes 400012 to updateListState without sending a request.
        if (!ConnectionDetector.isNetworkAvailable(activity)) {
            activity.showToast(R.string.offline_warn_text);
            activity.updateListState(400012);
            return;
        }
        // isLoadingList is only read here; this listener never sets it.
        if (activity.isLoadingList) {
            return;
        }

        // Anchors on the first item's getCreateTime(). A null getCreateTime() sends no request and shows no loading state.
        // An empty list requests with an empty anchor.
        if (activity.messageAdapter.getCount() > 0) {
            String msgId = activity.messageAdapter.getItemAt(0).getCreateTime();
            if (msgId != null) {
                activity.leaveMessageHelper.getLeaveMessageListBySerial(activity.deviceSerial, msgId, 10, 0, activity.handler);
                activity.showLoading();
            }
        } else {
            activity.leaveMessageHelper.getLeaveMessageListBySerial(activity.deviceSerial, "", 10, 0, activity.handler);
            activity.showLoading();
        }
    }
}
