/*
 * Supplies the pull-to-refresh loading layout for the camera list: a RefreshHeaderView when the
 * flag is true, and null when it is false.
 */
package com.welrivik.xdenvision.cameralist;

import android.content.Context;

import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

final class LoadingLayoutFactory extends PullToRefreshBase.LoadingLayoutCreator
{

    final CameraListActivity activity;

    LoadingLayoutFactory(CameraListActivity cameralistactivity)
    {
        super();
        activity = cameralistactivity;
    }

    @Override
    public final PullToRefreshLoadingLayout createLoadingLayout(Context context, boolean flag)
    {
        // Each true call builds a new view from the passed context.
        if(flag)
            return new RefreshHeaderView(context);
        else
            return null;
    }
}
