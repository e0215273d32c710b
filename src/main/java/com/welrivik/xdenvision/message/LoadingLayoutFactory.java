package com.welrivik.xdenvision.message;

import android.content.Context;

import com.videogo.widget.ao;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.c;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

/**
 * Creates the pull-to-refresh loading view: a RefreshHeaderView when the flag is set, otherwise an
 * ao view built with ao.a.c.
 */
final class LoadingLayoutFactory extends PullToRefreshBase.LoadingLayoutCreator {

    final LeaveMessageListActivity activity;

    LoadingLayoutFactory(final LeaveMessageListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public c a(final Context context, final boolean flag) {
        if (flag) {
            return new RefreshHeaderView(context);
        } else {
            return new ao(context, ao.a.c);
        }
    }
}
