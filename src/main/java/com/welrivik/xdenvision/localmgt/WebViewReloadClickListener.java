/*
 * Click handler for the title-bar refresh icon: it reloads only while the icon has no animation,
 * which is set in onLoadStarted and cleared in onPageFinished, so taps during a load are ignored.
 */
package com.welrivik.xdenvision.localmgt;

import android.view.View;

final class WebViewReloadClickListener implements android.view.View.OnClickListener {
	    final WebViewActivity activity;

	    WebViewReloadClickListener(WebViewActivity webviewactivity)
	    {
	        super();
	        activity = webviewactivity;
	    }

	    public final void onClick(View view)
	    {
	        if (activity.loadingIcon.getAnimation() == null)
	        {
	            activity.webView.reload();
	            return;
	        } else
	        {
	            return;
	        }
	    }

}
