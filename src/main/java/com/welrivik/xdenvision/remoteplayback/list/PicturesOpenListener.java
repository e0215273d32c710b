/*
 * Click listener that logs the go-to-pictures event and opens ImagesManagerActivity. It also hides
 * the download count area when no downloads are active.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.content.Intent;
import android.view.View;

import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.welrivik.xdenvision.filesmgt.ImagesManagerActivity;

final class PicturesOpenListener implements View.OnClickListener {
    final PlayBackListActivity activity;

    PicturesOpenListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the activity starts, on every click.
        HikStat.onEvent(activity, HikAction.ACTION_PBACK_CLOUD_goPics);

        activity.startActivity(
                new Intent(activity, ImagesManagerActivity.class));
        // startActivity returns before the new screen appears. The count layout is hidden only
        // when downloadHelper.getActiveCount() is zero.
        if (activity.downloadHelper.getActiveCount() == 0) {
            // INVISIBLE keeps the layout's space, so nearby views do not shift. A nonzero count
            // leaves the layout as it was.
            activity.downloadLayout.setVisibility(View.INVISIBLE);
        }
    }
}
