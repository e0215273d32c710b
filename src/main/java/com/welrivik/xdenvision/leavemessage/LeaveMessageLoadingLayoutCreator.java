/*
 * Supplies pull-to-refresh loading layouts for the leave-message screen: the footer gets a
 * RefreshHeaderView in MODE_FOOTER, and the start side gets null.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.Context;

import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

/**
 * 刷新加载布局
 *
 */
final class LeaveMessageLoadingLayoutCreator extends PullToRefreshBase.LoadingLayoutCreator {
    final LeaveMessageActivity activity;
    LeaveMessageLoadingLayoutCreator(LeaveMessageActivity leaveMessageActivity) {
        activity = leaveMessageActivity;
    }


    @Override
    public final com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout createLoadingLayout(Context context, boolean isFooter) {
        // Null is returned for every request that is not the footer.
        return (isFooter) ? new RefreshHeaderView(context, RefreshHeaderView.HeaderMode.MODE_FOOTER):null;

    }

}
