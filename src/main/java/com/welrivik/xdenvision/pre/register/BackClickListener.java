/*
 * Title-bar back button of the area screen; it routes through onBackPressed, so the same mode
 * rules apply as for the hardware back key.
 */
package com.welrivik.xdenvision.pre.register;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AreaSelectActivity activity;

    BackClickListener(AreaSelectActivity areaSelectActivity) {this.activity = areaSelectActivity;}

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
