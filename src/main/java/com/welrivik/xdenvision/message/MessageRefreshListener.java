/*
 * Turns a pull-to-refresh gesture into a loadAlarms call, passing true and whether the pull began
 * at the list's start.
 */
package com.welrivik.xdenvision.message;

import com.videogo.widget.PinnedSectionListView;

final class MessageRefreshListener implements com.videogo.widget.pulltorefresh.PullToRefreshListeners.OnRefreshListener<PinnedSectionListView> {
   final MessageActivity activity;

   MessageRefreshListener(MessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh(boolean fromStart) {
      activity.loadAlarms(true, fromStart);
   }
}
