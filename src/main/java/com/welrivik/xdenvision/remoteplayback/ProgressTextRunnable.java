/*
 * Runnable that writes a loading percentage into the activity's loadingText. The value is base
 * plus a random number from 0 to 19.
 */
package com.welrivik.xdenvision.remoteplayback;

import android.widget.TextView;

import java.util.Random;

final class ProgressTextRunnable implements Runnable {
    final RemotePlayBackActivity activity;
    final int base;

    ProgressTextRunnable(RemotePlayBackActivity activity, int base) {
        this.activity = activity;
        this.base = base;
    }

    @Override
    public void run() {
        Random random = new Random();
        TextView view = activity.loadingText;
        // The two ints are added before the concatenation with "%", so a base of 30 shows a value
        // from 30% to 49%. It touches a view, so it must run on the UI thread.
        view.setText(random.nextInt(20) + base + "%");
    }
}
