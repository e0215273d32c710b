package com.videogo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A WebView whose pages open inside it. */
public class WebViewEx extends WebView {

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A client that keeps links in the web view and tells its subclass when a page starts. */
	public static class InsideWebViewClient extends WebViewClient {

		protected final WebView webView;

		public InsideWebViewClient(WebView webView) {
			this.webView = webView;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			onLoadStarted(view, url, favicon);
		}

		/** A page started loading. */
		public void onLoadStarted(WebView view, String url, Bitmap favicon) {
		}
	}
}
