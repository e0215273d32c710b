/*
 * Dialog button handler that answers a pending SSL error by calling cancel on the given
 * SslErrorHandler, so the WebView stops loading that page.
 */
package com.welrivik.xdenvision.discovery;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelClickListener implements DialogInterface.OnClickListener {
    final WebActivity.WebClient webClient;
    final SslErrorHandler handler;

    SslCancelClickListener(WebActivity.WebClient webClient, SslErrorHandler handler) {
        this.webClient = webClient;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
