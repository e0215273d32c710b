/*
 * Supplies the loading layouts for the pull-to-refresh list. The start end gets a
 * RefreshHeaderView, and the far end gets a PullToRefreshFooter.
 */
package com.welrivik.xdenvision.message;

import android.content.Context;

import com.videogo.widget.PullToRefreshFooter;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

final class MessageLoadingLayoutCreator extends PullToRefreshBase.LoadingLayoutCreator {
   final MessageActivity activity;

   MessageLoadingLayoutCreator(MessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout createLoadingLayout(Context context, boolean fromStart) {
      if (fromStart) return new RefreshHeaderView(context);
      // Any request that is not from the start gets this footer, so the footer is always created
      // in NO_MORE mode.
      return new PullToRefreshFooter(context, PullToRefreshFooter.FooterMode.NO_MORE);
   }
}
