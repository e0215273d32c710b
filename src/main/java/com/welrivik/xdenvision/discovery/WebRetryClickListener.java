/*
 * Click handler that asks the web activity to retry its page load through the static
 * WebActivity.callRetryLoad helper.
 */
package com.welrivik.xdenvision.discovery;

import android.view.View;

final class WebRetryClickListener implements View.OnClickListener {
    final WebActivity webActivity;

    WebRetryClickListener(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public final void onClick(View v) {
        WebActivity.callRetryLoad(webActivity);
    }
}
