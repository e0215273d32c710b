package com.welrivik.xdenvision.leavemessage;

import android.content.Context;

import com.videogo.widget.PullToRefreshFooter;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

/**
 * 留言列表刷新加载布局
 *
 */
final class LeaveMessageListLoadingLayoutCreator extends PullToRefreshBase.LoadingLayoutCreator {
    final LeaveMessageListActivity activity;
    LeaveMessageListLoadingLayoutCreator(LeaveMessageListActivity leaveMessageListActivity) {
        activity = leaveMessageListActivity;
    }


    /**
     * The footer gets a default RefreshHeaderView and the start side gets ao built with PullToRefreshFooter.FooterMode.HAS_MORE, so
     * neither side is ever null.
     */
    @Override
    public final com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout createLoadingLayout(Context context, boolean isFooter) {
        return isFooter ? new RefreshHeaderView(context):new PullToRefreshFooter(context, PullToRefreshFooter.FooterMode.HAS_MORE);

    }
}
