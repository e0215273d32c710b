/*
 * Dispatches clicks on the image screen's controls by view id. Tapping the image toggles the bars,
 * and the other buttons start alarm playback, live view, saving or sharing, each using the
 * activity's current alarmInfo. Unlisted ids do nothing.
 */
package com.welrivik.xdenvision.message;

import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.remoteplayback.RemotePlayBackUtils;

final class MessageImageMenuClickListener implements View.OnClickListener {
   final MessageImageActivity activity;

   MessageImageMenuClickListener(MessageImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      int enId = v.getId();
      switch (enId) {
         case R.id.image:
            activity.toggleBars();
            break;
         case R.id.video_button:
            RemotePlayBackUtils.startPlaybackFromAlarm(activity, activity.alarmInfo);
            // The transition is overridden right after playback starts, so the new screen slides
            // in from the right while this one fades out.
            activity.overridePendingTransition(R.anim.window_anim_slide_in_right, R.anim.window_anim_fade_out);
            break;
         case R.id.menu_play:
            activity.playLive(activity.alarmInfo);
            break;
         case R.id.menu_download:
            activity.saveImage();
            break;
         case R.id.menu_share:
            activity.shareImage();
      }

   }
}
