/*
 * Shows the registration terms page: a web view loads a terms URL chosen from the app's language,
 * and a cancel button closes the screen.
 */
package com.welrivik.xdenvision.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.videogo.main.RootActivity;
import com.videogo.widget.WebViewEx;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.LanguageHelper;

/**
 * 注册协议显示界面
 */
public class RegisterDealActivity extends RootActivity implements
        View.OnClickListener {
    private Button cancelButton = null;
    private WebViewEx provisionWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_deal);
        initViews();

    }

    private void initViews() {
        cancelButton = (Button) this.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);

        provisionWebView = (WebViewEx) findViewById(R.id.provisiont_wv);
        // JavaScript is enabled before loading so the terms page can run its scripts.
        provisionWebView.getSettings().setJavaScriptEnabled(true);
        LanguageHelper languageHelper = new LanguageHelper(this);
        String language = languageHelper.getLanguage();
        // Only the exact codes zh, fr, it and es get their own URL string; any other language,
        // such as de, falls through to the English URL.
        if (language.equals("zh")) {
            provisionWebView
                    .loadUrl(getString(R.string.china_provisiont_url));
        } else if (language.equals("fr")) {
            provisionWebView
                    .loadUrl(getString(R.string.french_provisiont_url));
        } else if (language.equals("it")) {
            provisionWebView
                    .loadUrl(getString(R.string.italy_provisiont_url));
        } else if (language.equals("es")) {
            provisionWebView
                    .loadUrl(getString(R.string.spain_provisiont_url));
        } else {
            provisionWebView
                    .loadUrl(getString(R.string.english_provisiont_url));
        }
    }

    /**
     * Only the cancel button is registered with this listener, so other ids fall into the empty
     * default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                this.finish();
                break;
            default:
                break;
        }

    }

}
