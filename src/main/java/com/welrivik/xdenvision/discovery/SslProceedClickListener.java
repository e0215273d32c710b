/*
 * Dialog button handler that answers a pending SSL error by calling proceed on the given
 * SslErrorHandler, so the WebView keeps loading the page.
 */
package com.welrivik.xdenvision.discovery;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslProceedClickListener implements DialogInterface.OnClickListener {
    final WebActivity.WebClient webClient;
    final SslErrorHandler handler;

    SslProceedClickListener(WebActivity.WebClient webClient, SslErrorHandler handler) {
        this.webClient = webClient;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
