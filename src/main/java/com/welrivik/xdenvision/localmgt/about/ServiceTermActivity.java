/*
 * Shows either the service terms or the privacy statement in a JavaScript-enabled web view, chosen
 * by the boolean com.videogo.EXTRA_FLAG extra, which defaults to true for the terms. The heading
 * text follows the same choice. The page address is a string resource picked by the language
 * LanguageHelper reports: zh, fr, it and es each have their own pair, and any other language gets
 * the English pair. The close button finishes the activity.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.widget.WebViewEx;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.LanguageHelper;

/**
 * 服务条款
 */

public class ServiceTermActivity extends RootActivity implements View.OnClickListener {

	//  close current page  
	private Button closeButton = null;

	private TextView registerText;
	
	// service term web page
	private WebViewEx termsWebView = null;
	// 是否用能看到service term
	private boolean showServiceTerm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_term_page);
		
		closeButton = (Button) findViewById(R.id.close_btn);
		closeButton.setOnClickListener(this);
		
		registerText = (TextView) findViewById(R.id.register_tv);
		termsWebView = (WebViewEx) findViewById(R.id.provisiont_wv);
		
		Intent intent = getIntent();
		// AboutActivity sends false here for its privacy row; a caller that omits the extra gets
		// the service terms.
		showServiceTerm = intent.getBooleanExtra("com.videogo.EXTRA_FLAG", true);
		
		WebSettings ws = termsWebView.getSettings();
		ws.setJavaScriptEnabled(true);

		LanguageHelper helper = new LanguageHelper(this);
		String language = helper.getLanguage();
		
		registerText.setText(showServiceTerm ? R.string.servic_item_text : R.string.about_page_privacy_statement);

		// For example, fr with the flag false loads french_privacy_url.
		if (language.equals("zh")) {
			termsWebView.loadUrl(getString(showServiceTerm ? R.string.china_provisiont_url : R.string.china_privacy_url));
		} else if (language.equals("fr")) {
			termsWebView.loadUrl(getString(showServiceTerm ? R.string.french_provisiont_url : R.string.french_privacy_url));
		} else if (language.equals("it")) {
			termsWebView.loadUrl(getString(showServiceTerm ? R.string.italy_provisiont_url : R.string.italy_privacy_url));
		} else if (language.equals("es")) {
			termsWebView.loadUrl(getString(showServiceTerm ? R.string.spain_provisiont_url : R.string.spain_privacy_url));
		} else {
			termsWebView.loadUrl(getString(showServiceTerm ? R.string.english_provisiont_url : R.string.english_privacy_url));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			finish();
			return;
		}
	}
}
