/*
 * Handles taps on the storage state screen's two rows. The cloud row opens CloudManageActivity and
 * the disk row opens StorageActivity, each for a result after logging a stat event. The device is
 * read from the activity at click time.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.content.Intent;
import android.view.View;

import com.videogo.stat.HikStat;
import com.welrivik.xdenvision.R;

final class LayoutClickListener implements View.OnClickListener {
    final StorageStateActivity activity;

    LayoutClickListener(StorageStateActivity activity) {
        this.activity = activity;
    }

    /**
     * Any other view id falls through the switch and does nothing.
     */
    public final void onClick(View view) {
        // Request codes 1 and 2 tell the two results apart. Both pass device.getDeviceSerial(), under different
        // extra keys.
        switch(view.getId()) {
            case R.id.cloud_layout:
                // When getCloudVersion() is 0, a not-supported notice replaces the cloud screen.
                if(this.activity.device.getCloudVersion() == 0) {
                    this.activity.showNeedUpdateToOpenCloud();
                } else {
                    // The stat event is logged only when the cloud screen actually opens, not for
                    // the not-supported notice.
                    HikStat.onEvent(this.activity, com.videogo.stat.HikAction.ACTION_SETTING_webcloud);
                    Intent cloudIntent = new Intent(this.activity, CloudManageActivity.class);
                    cloudIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", this.activity.device.getDeviceSerial());
                    this.activity.startActivityForResult(cloudIntent, 1);
                }
                break;
            // This row has no version check, so the storage screen opens for any device.
            case R.id.disk_layout:
                HikStat.onEvent(this.activity, com.videogo.stat.HikAction.DD_storageInit);
                Intent storageIntent = new Intent(this.activity, StorageActivity.class);
                storageIntent.putExtra("serialno", this.activity.device.getDeviceSerial());
                this.activity.startActivityForResult(storageIntent, 2);
        }

    }
}
