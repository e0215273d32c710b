/*
 * Web screen that reads a URL and an optional post body from its launch intent. It loads by GET,
 * or by POST with the body as UTF-8 bytes when the body is non-empty, and keeps the title bar in
 * step with the page.
 */
package com.welrivik.xdenvision.discovery;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.welrivik.xdenvision.R;

import org.apache.http.util.EncodingUtils;

public class CommonWebActivity extends WebActivity {

    private String url;
    private String postData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("com.videogo.EXTRA_URL");
        postData = getIntent().getStringExtra("com.videogo.EXTRA_POST_DATA");

        initViews();
        initWebSettings();

        setWebViewClient(new PageWebViewClient());
        setWebChromeClient(new TitleChromeClient());
        // A null or empty body counts as absent, so the page is fetched with a plain loadUrl.
        if (TextUtils.isEmpty(postData)) {
            getWebView().loadUrl(url);
        }
        else {
            getWebView().postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
        }
    }

    private final class PageWebViewClient extends WebActivity.WebClient {

        @Override
        public final void onPageLoadStarted(WebView view, String url, Bitmap favicon) {
            super.onPageLoadStarted(view, url, favicon);
            // The loading text stays until onPageFinished or onReceivedTitle replaces it with the
            // page's own title.
            setTitle(R.string.loading);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setTitle(view.getTitle());
        }
    }

    private final class TitleChromeClient extends WebActivity.ChromeClient {
        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles can also arrive here, separately from onPageFinished, and the latest call
            // sets the bar.
            setTitle(title);
        }
    }
}
