/*
 * In-app browser screen. onCreate reads a URL (falling back to the help URL) and a type extra
 * (falling back to 2), sets up the WebViewEx and loads according to the type: 1 and 4 POST the
 * user name and session id, 2 and 3 use a plain GET, 3 also hides the about_tools_ryt layout, and
 * other values load nothing. CustomWebViewClient keeps the title, the spinning refresh icon and
 * the back and forward buttons in step with navigation, swallows one payment link scheme and
 * answers SSL errors with a dialog. Downloads go to any app that can view the URL.
 */
package com.welrivik.xdenvision.localmgt;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.videogo.main.RootActivity;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WebViewEx;
import com.welrivik.xdenvision.R;

import java.net.URLDecoder;

import org.apache.http.util.EncodingUtils;

public class WebViewActivity extends RootActivity implements View.OnClickListener {

	/**
	 * Package-private so WebViewReloadClickListener can check whether it is spinning.
	 */
	ImageView loadingIcon;

	private ImageButton goBackButton = null;

	private ImageButton goForwardButton = null;

	private ImageButton refreshButton = null;

	/**
	 * Package-private so WebViewReloadClickListener can reload it.
	 */
	WebViewEx webView = null;

	private String url = null;

	/**
	 * Stays -1 until onCreate reads the extra; type 3 also changes what the back key does in
	 * onBackPressed.
	 */
	private int webViewType = -1;

	private Animation loadingAnimation;

	private com.videogo.constant.ServiceUrls appConstants;

	private TitleBar titleBar;

	private ViewGroup aboutToolsLayout;

	/**
	 * When non-empty it is loaded again on every onResume.
	 */
	private String pendingUrl;

	/**
	 * Page-load callbacks that keep this activity's title bar, refresh icon and navigation buttons
	 * matching the WebView's state.
	 */
	final class CustomWebViewClient extends WebViewEx.InsideWebViewClient {
		@Override
		public final void onLoadStarted(WebView view, String url, Bitmap favicon) {
			super.onLoadStarted(view, url, favicon);
			// The title reads "loading" until onPageFinished puts in the page title.
			titleBar.setTitle(R.string.loading);
			
			goBackButton.setEnabled(webView.canGoBack());
			goForwardButton.setEnabled(webView.canGoForward());
			
			// The icon spins until onPageFinished clears it; while it spins,
			// WebViewReloadClickListener ignores taps.
			loadingIcon.startAnimation(loadingAnimation);
		}

		public CustomWebViewClient() {
			// The superclass receives this activity's webView, so the client must be built after
			// webView is found in onCreate.
			super(WebViewActivity.this.webView);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			// A page with no title leaves the "loading" text in place.
			if (webView.getTitle() != null) {
				titleBar.setTitle(webView.getTitle());
			}
			loadingIcon.clearAnimation();
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			String utf8Url;
			try {
				utf8Url = URLDecoder.decode(url);
			} catch (IllegalArgumentException e) {
				utf8Url = url;
			}
			LogUtil.debugLog("pbmall", utf8Url);
			// Returning true stops the WebView from loading the link, and nothing else is done
			// with it.
			if (utf8Url.startsWith("shipin7://wxpay?p=")) {
				// 拦截微信支付链接
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			// History changes here as well as in onLoadStarted, so the buttons follow every visit
			// and reload.
			goBackButton.setEnabled(webView.canGoBack());
			goForwardButton.setEnabled(webView.canGoForward());
		}

		@Override
		public final void onReceivedSslError(WebView arg0, SslErrorHandler handler, SslError error) {
			// Each SSL error opens a new dialog whose cancel button rejects the load through
			// SslCancelListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
			builder.setMessage("error ssl , is continue?");
			builder.setNegativeButton("cancel",new SslCancelListener(this,handler));
			builder.create().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_page);
		titleBar= (TitleBar) findViewById(R.id.title_bar);
		aboutToolsLayout = (ViewGroup) findViewById(R.id.about_tools_ryt);
		webView = (WebViewEx) findViewById(R.id.help_webview);
		goBackButton = (ImageButton) findViewById(R.id.goback_btn);
		goForwardButton = (ImageButton) findViewById(R.id.gohead_btn);
		refreshButton = (ImageButton) findViewById(R.id.refresh_btn);
		
		appConstants = com.videogo.constant.ServiceUrls.getInstance();
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// A missing or empty extra falls back to the help page URL.
		if (TextUtils.isEmpty(url)) {
			url = com.videogo.constant.ServiceUrls.getUrl(com.videogo.constant.ServiceUrls.HELP);
		}
		// Without the extra the type is 2, a plain GET of url.
		webViewType=intent.getIntExtra("com.videogo.EXTRA_WEBVIEW_TYPE", 2);
	

		// Two full turns (0 to 720 degrees) around the icon's centre every 1800 ms at constant
		// speed, repeating until cleared.
		loadingAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		loadingAnimation.setInterpolator(new LinearInterpolator());
		loadingAnimation.setDuration(1800);
		loadingAnimation.setRepeatCount(Animation.INFINITE);
		loadingAnimation.setRepeatMode(Animation.RESTART);
		titleBar.setTitle(R.string.localmgt_video_square_txt);
		titleBar.addBackButton(new WebViewBackClickListener(this));
		
		loadingIcon = titleBar.addRefreshIcon();
		
		loadingIcon.setOnClickListener(new WebViewReloadClickListener(this));
	

		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAllowFileAccess(false);

		// The client and download listener are set before any load below, so the first page
		// already updates the title and buttons.
		webView.setWebViewClient(new CustomWebViewClient());
		webView.setDownloadListener(new FileDownloadHandler());
	
		switch (webViewType) {
		case 1: 
			String httpUrl=url;
			// Example: user name "u1" and session id "s1" give "un=u1&ssid=s1" followed by
			// CLIENT_TYPE_PARAM, sent as a UTF-8 form body.
			String postData = "un=" + com.videogo.util.LocalInfo.getInstance().getUserName() + "&ssid="
					+ com.videogo.restful.AbstractApiClient.getInstance().getSessionId() + com.videogo.constant.ServiceUrls.CLIENT_TYPE_PARAM;
			webView.postUrl(httpUrl, EncodingUtils.getBytes(postData, "UTF-8"));
			break;
		case 3:
			// With no break this falls through to case 2 and loads url with GET.
			aboutToolsLayout.setVisibility(View.GONE);
			// 继续加载页面
		case 2:
			webView.loadUrl(url);
			break;
			
		case 4:
		   // Type 4 ignores the url extra: it posts to the MALL URL, with EXTRA_URL appended as is
		   // when present.
		   String mallUrl = com.videogo.constant.ServiceUrls.getUrl(com.videogo.constant.ServiceUrls.MALL);
			String murl =getIntent().getStringExtra("com.videogo.EXTRA_URL");
			//防止未带入参数
			if(!TextUtils.isEmpty(murl)){
			   mallUrl+=murl;
			}
			String postMoreData = "un=" + com.videogo.util.LocalInfo.getInstance().getUserName() + "&ssid="
					+ com.videogo.restful.AbstractApiClient.getInstance().getSessionId() + com.videogo.constant.ServiceUrls.CLIENT_TYPE_PARAM;
			webView.postUrl(mallUrl, EncodingUtils.getBytes(postMoreData, "UTF-8"));
			break;

		// Any other type loads nothing, leaving the page blank.
		default:
			break;
		}

		goBackButton.setOnClickListener(this);
		goForwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the three toolbar ids are handled; other views passed in are ignored.
		switch (v.getId()) {
		case R.id.refresh_btn:
			webView.reload();
			break;
		case R.id.goback_btn:
			 webView.goBack();
			break;
		case R.id.gohead_btn:
			 webView.goForward();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A null or empty pendingUrl skips the load.
		if(!TextUtils.isEmpty(pendingUrl)) {
			webView.loadUrl(pendingUrl);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onBackPressed() {
		// Only type 3 steps back through page history on the back key; every other type, or a page
		// with no history, closes the activity.
		if (webViewType == 3 && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Opens each download URL with ACTION_VIEW so another app handles it; if no app can, the
	 * download is only logged and dropped.
	 */
	private final class FileDownloadHandler implements DownloadListener {
		@Override
		public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				LogUtil.debugLog("WebViewActivity", "no activity for download: " + url);
			}
		}
	}

}
