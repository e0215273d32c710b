package com.welrivik.xdenvision.message;

import android.content.Context;

import com.videogo.widget.PullToRefreshFooter;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

/**
 * Creates the pull-to-refresh loading view: a RefreshHeaderView when the flag is set, otherwise an
 * ao view built with PullToRefreshFooter.FooterMode.NO_MORE.
 */
final class LoadingLayoutFactory extends PullToRefreshBase.LoadingLayoutCreator {

    final LeaveMessageListActivity activity;

    LoadingLayoutFactory(final LeaveMessageListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public PullToRefreshLoadingLayout createLoadingLayout(final Context context, final boolean flag) {
        if (flag) {
            return new RefreshHeaderView(context);
        } else {
            return new PullToRefreshFooter(context, PullToRefreshFooter.FooterMode.NO_MORE);
        }
    }
}
