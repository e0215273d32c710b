/*
 * Click listener that lets the sensor choose the orientation again, starts playback of the
 * activity's cloudFile, and closes the download prompt popup.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.view.View;

final class OrientationResetListener implements View.OnClickListener {
    final PlayBackListActivity activity;

    OrientationResetListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // SCREEN_ORIENTATION_SENSOR releases any fixed orientation, so rotation follows the device
        // again.
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        activity.playBackHelper.startCloudFilePlayBackByFile(activity.playBackManager, activity.deviceInfo, activity.cloudFile);
        activity.downloadPromptPopup.dismiss();
    }
}
