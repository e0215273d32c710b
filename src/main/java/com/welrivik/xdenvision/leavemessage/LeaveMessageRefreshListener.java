package com.welrivik.xdenvision.leavemessage;

import android.widget.ListView;

import com.videogo.util.ConnectionDetector;

/**
 * 上下拉刷新监听
 *
 */
final class LeaveMessageRefreshListener implements com.videogo.widget.pulltorefresh.b.b_2<ListView> {
    final LeaveMessageActivity activity;
    LeaveMessageRefreshListener(LeaveMessageActivity leaveMessageActivity) {
        activity = leaveMessageActivity;
    }


    /**
     * flag is ignored. The offline check comes before the loading guard, so an offline pull always
     * shows the error, even mid-load.
     */
    @Override
    public final void a(boolean flag) {
        if (!ConnectionDetector.b(activity)) {
            LeaveMessageActivity.showNoNetworkError(activity);
            return;
        }
        if (activity.isLoadingList) {
            return;
        }

        // Anchors on the first item's r(). A null r() sends no request and shows no loading state.
        // An empty list requests with an empty anchor.
        if (activity.messageAdapter.getCount() > 0) {
            String msgId = activity.messageAdapter.getItemAt(0).r();
            if (msgId != null) {
                activity.leaveMessageHelper.getLeaveMessageListBySerial(activity.deviceSerial, msgId, 10, 0, activity.handler);
                LeaveMessageActivity.showLoadingState(activity);
            }
        } else {
            activity.leaveMessageHelper.getLeaveMessageListBySerial(activity.deviceSerial, "", 10, 0, activity.handler);
            LeaveMessageActivity.showLoadingState(activity);
        }
    }
}
