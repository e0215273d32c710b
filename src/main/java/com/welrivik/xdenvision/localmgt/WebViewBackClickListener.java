/*
 * Title-bar back button handler that goes through WebViewActivity.onBackPressed, so type 3 pages
 * step back in history before the screen closes.
 */
package com.welrivik.xdenvision.localmgt;

import android.view.View;

final class WebViewBackClickListener implements android.view.View.OnClickListener {
	    final WebViewActivity activity;

	    WebViewBackClickListener(WebViewActivity webviewactivity)
	    {
	        super();
	        activity = webviewactivity;
	    }

	    public final void onClick(View view) {
			this.activity.onBackPressed();
		}

}
