package com.welrivik.xdenvision.androidpn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started after a reboot (any broadcast to AndroidpnReceiver other than a push): when the user has
 * set "start with the phone", logs in with the stored account on a thread, retrying until it works,
 * then starts push and stops.
 */
public class RebootService extends Service {
    static final String TAG = "RebootService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!com.videogo.util.LocalInfo.getInstance().isAutoBootEnabled()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        new Thread(new PushLoginRetryTask(this, com.videogo.util.LocalInfo.getInstance())).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
