/*
 * Checks which pages the web screens load and how; every test logs in first, so a session exists.
 * The help page loads by URL. The mall page is posted with the session in the body, which
 * PostRecordingWebView records since the stock shadow keeps no POST. The chat page carries a fixed
 * client id. The last test sends a link through the screen's web client and expects it loaded
 * unchanged.
 */
package com.welrivik.xdenvision.localmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/** The help and mall pages load from the server the app is set to; customer chat opens its chat page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
    }

    /** Robolectric's WebView keeps no POST: this one records it. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Last posted URL and body; null until postUrl is called.
         */
        String url;
        byte[] data;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.data = postData;
        }
    }

    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void helpMallAndChatPagesLoad() {
        WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        String helpUrl = shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl();
        assertTrue(helpUrl, helpUrl.startsWith(server.url()) && helpUrl.endsWith("mobileApp/help"));

        // Type 4 in the extra switches the screen from the loaded help page to the posted mall
        // page.
        WebViewActivity mall = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("com.videogo.EXTRA_WEBVIEW_TYPE", 4)).setup().get();
        PostRecordingWebView posted = Shadow.extract(mall.findViewById(R.id.help_webview));
        assertTrue(posted.url, posted.url.startsWith(server.url()) && posted.url.endsWith("mobileApp/mall"));
        // The body is form-encoded with the account name, the session id and clientType=1; the
        // first session key is the right one because setUp logs in just once.
        assertEquals("un=alice&ssid=" + server.sessions.keySet().iterator().next() + "&clientType=1",
                new String(posted.data, StandardCharsets.UTF_8));

        CustomerServiceActivity chat = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        String chatUrl = shadowOf(chat.getWebView()).getLastLoadedUrl();
        assertTrue(chatUrl, chatUrl.contains("mobileChatWin.aspx") && chatUrl.endsWith("ClientID=" + CustomerServiceActivity.clientId));
        // A second chat screen loads the same URL, so the client id stays the same across screens.
        CustomerServiceActivity again = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        assertEquals(chatUrl, shadowOf(again.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aLinkWithAPercentSignOpensAsItIs() {
        WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        WebView view = (WebView) help.findViewById(R.id.help_webview);
        // The link holds a lone percent sign and an encoded plus; it must load as given, neither
        // decoded nor encoded again.
        String link = server.url() + "mobileApp/help?off=50%&q=a%2Bb";
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
    }
}
