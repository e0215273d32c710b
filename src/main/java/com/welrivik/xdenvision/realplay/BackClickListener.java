/*
 * Click handler that sends a view tap to the select-device activity's back handling, the same as
 * pressing the system back key.
 */
package com.welrivik.xdenvision.realplay;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    BackClickListener(SelectDeviceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }

    /**
     * Set once in the constructor; every click goes to this activity.
     */
    private SelectDeviceInfoActivity activity;
}
