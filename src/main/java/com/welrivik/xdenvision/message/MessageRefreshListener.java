package com.welrivik.xdenvision.message;

import com.videogo.widget.PinnedSectionListView;

final class MessageRefreshListener implements com.videogo.widget.pulltorefresh.b.b_2<PinnedSectionListView> {
   final MessageActivity activity;

   MessageRefreshListener(MessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(boolean fromStart) {
      // Passes the pull-direction flag unchanged to the activity's refresh handling.
      MessageActivity.access$6200(activity, fromStart);
   }
}
