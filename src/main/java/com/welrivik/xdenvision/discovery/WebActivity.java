/*
 * Hosts one WebView under a title bar whose refresh icon spins while a page loads, and covers the
 * page with a retry button when loading fails. onCreate installs a WebClient at once, but the
 * icon, its animation, the listeners and the web settings are set up only when initViews and
 * initWebSettings are called. On an error WebClient stores the failing URL in failedUrl;
 * callRetryLoad reads it back, shows the WebView again and loads that URL.
 */
package com.welrivik.xdenvision.discovery;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

/**
 * Base of the web screens: a title bar with a loading icon, one WebView, and a retry button that
 * covers the page when loading fails.
 */
public class WebActivity extends RootActivity {

    private TitleBar titleBar;
    private WebView webView;
    private View retryButton;
    /**
     * Null until initViews runs; WebClient checks it before starting or stopping the animation, so
     * pages can load before it exists.
     */
    ImageView loadingIcon;
    private Animation loadingAnimation;
    /**
     * Set by WebClient.onReceivedError to the last failing URL and read by callRetryLoad; it stays
     * null until a load fails.
     */
    private String failedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_page);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        webView = (WebView) findViewById(R.id.webview);
        retryButton = findViewById(R.id.btnRetry);
        // Installed here so failure handling works from the first load; setWebViewClient can
        // replace it, but only with WebClient subclasses, which keep the icon and retry behaviour.
        webView.setWebViewClient(new WebClient());
    }

    protected void initViews() {
        titleBar.addBackButton(new BackClickListener());
        loadingIcon = titleBar.addRefreshIcon();
        loadingIcon.setOnClickListener(new WebViewClickListener(this));
        retryButton.setOnClickListener(new WebRetryClickListener(this));

        // Two full turns around the icon's centre per 1800 ms cycle, about 400 degrees a second at
        // constant speed, repeated until onPageFinished clears it.
        loadingAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setDuration(1800);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
    }

    protected void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // JavaScript runs in pages, but file access through the WebView is turned off.
        settings.setAllowFileAccess(false);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebViewClient(WebClient client) {
        webView.setWebViewClient(client);
    }

    public void setWebChromeClient(ChromeClient client) {
        webView.setWebChromeClient(client);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (title != null) {
            titleBar.setTitle(title);
        }
    }

    void reloadPage() {
        webView.reload();
    }

    /** Loads the page that failed again and uncovers the WebView. */
    static void callRetryLoad(WebActivity activity) {
        activity.retryButton.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        // Without a recorded failure there is no URL to return to, so the current page is reloaded
        // instead.
        if (activity.failedUrl != null) {
            activity.webView.loadUrl(activity.failedUrl);
        } else {
            activity.webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and leaves the activity only when there is
        // nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private final class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    public class WebClient extends WebViewClient {

        /** Called when a page starts loading, after the loading icon starts turning. */
        public void onPageLoadStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * Final so the icon always starts turning before any subclass code runs; subclasses hook
         * in through onPageLoadStarted.
         */
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (loadingIcon != null) {
                loadingIcon.startAnimation(loadingAnimation);
            }
            onPageLoadStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingIcon != null) {
                loadingIcon.clearAnimation();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            failedUrl = failingUrl;
            // INVISIBLE keeps the WebView's place in the layout while the retry button covers it;
            // callRetryLoad makes it visible again.
            webView.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
            builder.setMessage("The site's certificate is not trusted. Continue?");
            builder.setNegativeButton(R.string.cancel, new SslCancelClickListener(this, handler));
            builder.create().show();
        }
    }

    public class ChromeClient extends WebChromeClient {
    }
}
