/*
 * Toggles the playback controls on click. If isPaused is set, it shows them for the current
 * playMode and clears the flag; otherwise it hides them and sets the flag.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.view.View;

final class PlayToggleClickListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    PlayToggleClickListener(ImageDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isPaused) {
            activity.showControls(activity.playMode);
            activity.isPaused = false;
        } else {
            activity.hideControls(activity.playMode);
            activity.isPaused = true;
        }
    }
}
