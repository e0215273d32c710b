/*
 * Dialog button handler that answers a WebView SSL error by rejecting it through the
 * SslErrorHandler it was built with, alongside the CustomWebViewClient that created it.
 */
package com.welrivik.xdenvision.localmgt;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final  WebViewActivity.CustomWebViewClient client;
    final SslErrorHandler handler;

    SslCancelListener(WebViewActivity.CustomWebViewClient webViewClient, SslErrorHandler errorHandler)
    {
        super();
        client = webViewClient;
        handler = errorHandler;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Cancelling makes the WebView stop the load that raised the certificate error.
        handler.cancel();
    }
}
