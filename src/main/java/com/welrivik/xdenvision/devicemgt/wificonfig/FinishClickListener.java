/*
 * Closes LineConnectgIntroduceActivity by calling its finish method when the view this listener is
 * attached to is clicked.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {

    final LineConnectgIntroduceActivity activity;

    FinishClickListener(LineConnectgIntroduceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
