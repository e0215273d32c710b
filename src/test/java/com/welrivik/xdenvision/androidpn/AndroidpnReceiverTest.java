package com.welrivik.xdenvision.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.videogo.alarm.AlarmLogInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An alarm pushed while the app is not in front becomes a status-bar notice with the push's text. */
@RunWith(RobolectricTestRunner.class)
public class AndroidpnReceiverTest {

    private static Intent push(String ext, String message) {
        return new Intent("com.videogo.androidpn.NOTIFICATION_RECEIVED_ACTION")
                .putExtra("NOTIFICATION_EXT", ext)
                .putExtra("NOTIFICATION_MESSAGE", message)
                .putExtra("NOTIFICATION_ID", "A77");
    }

    @Test
    public void alarmPushShowsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // a push without a device is dropped
        new AndroidpnReceiver().onReceive(app, push("1,2026-12-15 10:00:00,,1,10002,", "Motion"));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        new AndroidpnReceiver().onReceive(app, push("1,2026-12-15 10:00:00,C00000001,1,10002,", "Motion at Front door"));

        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Motion at Front door", shadowOf(n).getContentText());
        assertEquals(1, AlarmLogInfoManager.getInstance().getPushAlarmList().size());
    }
}
