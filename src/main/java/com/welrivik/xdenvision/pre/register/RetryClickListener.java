/*
 * Click handler for the retry text on the area screen; a click only sets that view unclickable and
 * does nothing else.
 */
package com.welrivik.xdenvision.pre.register;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final AreaSelectActivity activity;

    RetryClickListener(AreaSelectActivity areaSelectActivity) {this.activity = areaSelectActivity;}

    @Override
    public final void onClick(View v) {
        activity.areaRetry.setClickable(false);
    }
}
