/*
 * Click handler that reloads the page only when the loading icon has no animation attached, so a
 * tap while it animates does nothing.
 */
package com.welrivik.xdenvision.discovery;

import android.view.View;

final class WebViewClickListener implements View.OnClickListener {
    final WebActivity webActivity;

    WebViewClickListener(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public final void onClick(View v) {
        if (webActivity.loadingIcon.getAnimation() == null)
            webActivity.reloadPage();
    }
}
