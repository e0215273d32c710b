/*
 * Forwards a view click to the activity's onBackPressed, so the tapped view acts like the back
 * key.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final StorageStateActivity activity;

    BackClickListener(StorageStateActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
