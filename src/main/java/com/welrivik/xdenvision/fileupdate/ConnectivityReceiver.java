package com.welrivik.xdenvision.fileupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welrivik.xdenvision.fileupdate.util.CompletionCallback;

/**
 * Tells the upload screen, through the service's transfer listener, when the phone has joined a
 * Wi-Fi network (the device's FTP server is reached over Wi-Fi).
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    final UploadService service;

    ConnectivityReceiver(UploadService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        CompletionCallback listener = service.transferListener;
        if (listener != null && info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI) {
            listener.onComplete();
        }
    }
}
