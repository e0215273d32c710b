/*
 * Opens a chat page in the inherited WebActivity web view, adding a random client ID to the query,
 * and copies each finished page's title into the activity title.
 */
package com.welrivik.xdenvision.localmgt;

import android.os.Bundle;
import android.webkit.WebView;

import com.welrivik.xdenvision.discovery.WebActivity;

import java.util.UUID;

public class CustomerServiceActivity extends WebActivity {
	private String chatUrl;
	public static String clientId;
	
	private final class PageTitleClient extends WebActivity.WebClient {
		@Override
		public void onPageFinished(WebView webView, String pageUrl) {
			super.onPageFinished(webView, pageUrl);
			setTitle(webView.getTitle());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// clientId is static, so the first screen to open creates it and later screens in the same
		// process send the same ID, unless something else has already set it.
		if (clientId == null) {
			clientId = UUID.randomUUID().toString();
		}
		
		chatUrl = "https://chat.example/chat/mobileChatWin.aspx?settings=CHAT_SETTINGS_PLACEHOLDER&ClientID=" + clientId;
		
		initWebSettings();
		// The title client is installed before loadUrl so the first page's title is shown too.
		setWebViewClient(new PageTitleClient());
		getWebView().loadUrl(chatUrl);

	}
}
