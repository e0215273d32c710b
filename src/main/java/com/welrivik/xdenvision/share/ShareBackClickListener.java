/*
 * Title-bar back button handler that sends every click to the share activity's onBackPressed().
 */
package com.welrivik.xdenvision.share;

import android.view.View;

final class ShareBackClickListener implements View.OnClickListener {
    final ShareReceiveActivity shareActivity;

    ShareBackClickListener(ShareReceiveActivity shareReceiveActivity) {
        super();
        shareActivity = shareReceiveActivity;
    }

    public final void onClick(View view) {
        shareActivity.onBackPressed();
    }
}
