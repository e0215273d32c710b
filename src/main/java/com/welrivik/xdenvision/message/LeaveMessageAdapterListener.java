/*
 * Routes list-adapter events from the leave-message list back into its activity. Selection changes
 * refresh the check state, a menu request records the position, and a click marks the item read
 * and then toggles voice playback. Play state is kept on each item, and the activity's handler
 * drives progress updates by posting progressRunnable.
 */
package com.welrivik.xdenvision.message;

import android.widget.BaseAdapter;

import com.videogo.leavemessage.LeaveMessageItem;

import java.io.IOException;

final class LeaveMessageAdapterListener implements MessageListAdapter.AdapterListener {
   final LeaveMessageListActivity activity;

   LeaveMessageAdapterListener(LeaveMessageListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSelectionChanged() {
      LeaveMessageListActivity.updateCheckState(activity);
   }

   @Override
   public void onItemMenuRequested(int position) {
      activity.selectedPosition = position;
   }

   @Override
   public void onItemClicked(BaseAdapter adapter, int position) {
      LeaveMessageItem item = (LeaveMessageItem) adapter.getItem(position);
      activity.selectedId = item.getMessageId();
      LeaveMessageListActivity.markReadIfUnread(activity, item);
      activity.voicePlayer = VoicePlayer.getInstance(activity);
      // 如果正在播放
      if (item.getPlayState() == 2) {
         // 停止播放
         item.setProgress(activity.voicePlayer.stop());
         // A stopped item keeps the position returned by stop() as its progress, so it is not
         // reset to zero.
         item.setPlayState(1);
         activity.handler.removeCallbacks(activity.progressRunnable);
      } else {//开始播放
         try {
            activity.voicePlayer.play("/sdcard/at/你的微笑.mp3");
         } catch (IOException e) {
            e.printStackTrace();
            // If play() fails, the method returns before any item state changes or any adapter
            // refresh.
            return;
         }
         // Every item is reset first, so at most one item shows as playing and all others start
         // again from zero progress.
         for (LeaveMessageItem i : activity.messages) {
            i.setPlayState(1);
            i.setProgress(0);
         }
         item.setPlayState(2);
         // Removing before posting leaves only one progress runnable queued, even if one was
         // already running for another item.
         activity.handler.removeCallbacks(activity.progressRunnable);
         activity.handler.post(activity.progressRunnable);
      }
      activity.adapter.notifyDataSetChanged();
   }
}
