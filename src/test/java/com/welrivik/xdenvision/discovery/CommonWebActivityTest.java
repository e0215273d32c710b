/*
 * Checks the screen that shows a notice page from the address in its start intent. The page loads
 * that address, and after a load error a retry control appears; clicking it hides the control and
 * loads the address that failed.
 */
package com.welrivik.xdenvision.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welrivik.xdenvision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    /**
     * Builds the start intent, with the page address under the extra key the activity reads.
     */
    private static Intent notice(String url) {
        Intent intent = new Intent();
        intent.putExtra("com.videogo.EXTRA_URL", url);
        return intent;
    }

    @Test
    public void theNoticePageLoadsItsAddress() {
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class,
                notice("http://localhost/notice/1.html")).setup().get();
        ShadowWebView web = shadowOf(activity.getWebView());
        assertEquals("http://localhost/notice/1.html", web.getLastLoadedUrl());
    }

    @Test
    public void aPageThatFailsCanBeLoadedAgain() {
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class,
                notice("http://localhost/notice/2.html")).setup().get();
        WebView webView = activity.getWebView();
        ShadowWebView web = shadowOf(webView);
        // The failing address is not the one first loaded, so the later check shows that retry
        // reloads the address that failed rather than the start address.
        web.getWebViewClient().onReceivedError(webView, -2, "host lookup", "http://localhost/notice/2/next.html");
        View retry = activity.findViewById(R.id.btnRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("http://localhost/notice/2/next.html", web.getLastLoadedUrl());
    }
}
