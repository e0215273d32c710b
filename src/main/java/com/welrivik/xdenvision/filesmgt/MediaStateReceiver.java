package com.welrivik.xdenvision.filesmgt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the images manager when the external storage is mounted or goes away.
 */
final class MediaStateReceiver extends BroadcastReceiver {

    final ImagesManagerActivity activity;

    MediaStateReceiver(ImagesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the mounted broadcast means the storage is usable; unmounted, removed, bad removal
        // and eject all mean it is not.
        activity.onMountStateChanged(!Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()));
    }
}
