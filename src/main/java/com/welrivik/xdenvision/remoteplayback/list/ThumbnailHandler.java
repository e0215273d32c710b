/*
 * Handles message 222, whose msg.obj carries an ImageButton. It fades the download layout, removes
 * that button from its parent, shows the active download count and restarts the downloading
 * animation. The no-argument Handler constructor binds it to the looper of the creating thread.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

final class ThumbnailHandler extends Handler {
    final PlayBackListActivity activity;

    ThumbnailHandler(PlayBackListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 222:
                ImageButton imageView = (ImageButton) msg.obj;
                // All four references must be non-null. If any is missing, the message is dropped
                // without touching any view.
                if (activity.fadeAnimation != null && activity.downloadLayout != null
                        && imageView != null && activity.downloadingCountText != null)
                {
                    activity.downloadLayout.startAnimation(activity.fadeAnimation);
                    // The button is hidden and then removed from its parent view.
                    imageView.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) imageView.getParent();
                    parent.removeView(imageView);

                    // Only an INVISIBLE label is made visible. A GONE label stays hidden, though
                    // its text is still updated.
                    if (activity.downloadingCountText.getVisibility() == View.INVISIBLE) {
                        activity.downloadingCountText.setVisibility(View.VISIBLE);
                    }
                    // The count is read from downloadHelper.getActiveCount() after the view is removed, then
                    // refreshFileCount runs.
                    activity.downloadingCountText.setText("" + activity.downloadHelper.getActiveCount());

                    activity.startDownloadingAnimation();
                }
                break;
            // Other codes are ignored.
            default:
                break;
        }
    }
}
