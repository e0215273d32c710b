/*
 * Opens the promotion page in the WebActivity web view, building its address in onCreate from the
 * server URL and the current session id. The inner WebClient sets a loading title when a page
 * starts and replaces it with the page's own title once loading finishes.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.discovery.WebActivity;

public class PromotionActivity extends WebActivity{

	
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sessionId parameter gets the value of AbstractApiClient.getInstance().getSessionId(). Two constants are then appended as
		// they are, after the fixed page path.
		url = com.videogo.util.LocalInfo.getInstance().getServerUrl() + "/mobileApp/Recommend/index.jsp?"
				+ "sessionId=" + com.videogo.restful.AbstractApiClient.getInstance().getSessionId()
				+ com.videogo.constant.ServiceUrls.CLIENT_TYPE_PARAM
				+ com.videogo.constant.ServiceUrls.LANGUAGE_PARAM;
		setTitle(R.string.promotion_activities);
		initViews();
		initWebSettings();
		// The client is set before loadUrl so that the start and finish events of the first page
		// already reach WebClient and update the title.
		setWebViewClient(new WebClient());
		getWebView().loadUrl(url);
	}

	private final class WebClient extends WebActivity.WebClient {

		WebClient() {
			super();
		}

		@Override
		public final void onPageLoadStarted(WebView view, String url, Bitmap favicon) {
			super.onPageLoadStarted(view, url, favicon);
			PromotionActivity.this.setTitle(R.string.loading);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			PromotionActivity.this.setTitle(view.getTitle());
		}
	}
}
