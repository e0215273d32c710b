/*
 * Stops the selected message once its row scrolls out of view. The message id is looked up in the
 * adapter to find the row's position, and that position is compared with the visible range after
 * each scroll.
 */
package com.welrivik.xdenvision.leavemessage;

import android.widget.AbsListView;

/**
 * 列表滑动时，正在播放的留言滑出屏幕则停止播放
 *
 */
final class LeaveMessageScrollListener implements AbsListView.OnScrollListener {
    final LeaveMessageActivity activity;
    int scrollState;

    LeaveMessageScrollListener(LeaveMessageActivity leaveMessageActivity) {
        activity = leaveMessageActivity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing to track when no item is selected or its getPlayState() is 0.
        if (activity.selectedItem == null || activity.selectedItem.getPlayState() == 0) {
            return;
        }
        int index = activity.messageAdapter.indexOfSerial(activity.selectedItem.getMessageId());
        // The adapter index is shifted by one before comparing. Index 3 becomes 4:
        // firstVisibleItem 5 stops playback, and so do firstVisibleItem 0 with 3 visible, since 3
        // < 4.
        index += 1;
        if (firstVisibleItem > index) {
            activity.stopMessage(activity.selectedItem);
        } else if (firstVisibleItem + visibleItemCount < index) { //滑出屏幕
            activity.stopMessage(activity.selectedItem);
        }
    }
}
