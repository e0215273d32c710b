package com.welrivik.xdenvision.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AlarmLogInfoManager;
import com.videogo.alarm.AnalyzePushMessageManager;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.localmgt.LocalMgtActivity;
import com.welrivik.xdenvision.message.MessageActivity;
import com.welrivik.xdenvision.pre.videointercom.VideoIntercomActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An alarm pushed while the app is not in front becomes a status-bar notice with the push's text and the alarm sound. */
@RunWith(RobolectricTestRunner.class)
public class AndroidpnReceiverTest extends TestSupport.WithServer {
    @After
    public void tearDown() {
        // the pushed alarm this leaves would open the notifier on the next main tab
        AlarmLogInfoManager.getInstance().clearPushMessages(1);
    }

    private static Intent push(String ext, String message, String id) {
        return new Intent("com.videogo.androidpn.NOTIFICATION_RECEIVED_ACTION")
                .putExtra("NOTIFICATION_EXT", ext)
                .putExtra("NOTIFICATION_MESSAGE", message)
                .putExtra("NOTIFICATION_ID", id);
    }

    @Test
    public void alarmPushShowsANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent alarm = push("1,2026-12-15 10:00:00,C00000001,1,10002,", "Motion at Front door", "A" + System.nanoTime());

        // the app is not in front (Robolectric reports its process as foreground by default)
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // and no screen of it is showing (an earlier test's screen may still be noted as the last started)
        com.videogo.util.Utils.onActivityStart(null);
        // no earlier pushed alarm is waiting (with more than one the notice shows their count)
        AlarmLogInfoManager.getInstance().clearPushMessages(1);
        // nobody logged in and no stored account: the push is dropped
        AppConfig.getInstance().clearLoginState();
        new AndroidpnReceiver().onReceive(app, alarm);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        server.addDevice("alice", "C00000001", "Front door");
        TestSupport.logIn(server, "alice", "secret1");
        AppConfig.getInstance().setLoudEnabled(true);
        new AndroidpnReceiver().onReceive(app, alarm);

        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Motion at Front door", shadowOf(n).getContentText());
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.notice_strong), n.sound);
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(AlarmLogInfoManager.getInstance().containsPushAlarm((AlarmLogInfoEx) AnalyzePushMessageManager.parsePushMessage(alarm)));
    }

    @Test
    public void alarmPushAfterTheUserLeavesAScreenShowsANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        server.addDevice("alice", "C00000001", "Front door");
        TestSupport.logIn(server, "alice", "secret1");
        // the user goes home from a screen: it is stopped, not finished
        Robolectric.buildActivity(LocalMgtActivity.class).setup().pause().stop();

        new AndroidpnReceiver().onReceive(app, push("1,2026-12-15 10:00:00,C00000001,1,10002,", "Motion at Front door", "A" + System.nanoTime()));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void doorBellCallPushOpensTheCallScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addDevice("alice", "B00000001", "Door bell");
        TestSupport.logIn(server, "alice", "secret1");
        Intent call = push("3,2026-12-15 10:00:00,B00000001,1,3,", "Door bell calling", "D" + System.nanoTime());

        // the app is in front; the bell has already stopped ringing: no call screen
        new AndroidpnReceiver().onReceive(app, call);
        TestSupport.waitUntil(() -> server.requests.contains("api/device/transmit"));
        assertNull(shadowOf(app).getNextStartedActivity());

        server.ring("B00000001", 3, 2, 5, 1);
        new AndroidpnReceiver().onReceive(app, call);
        Intent opened = TestSupport.waitForStart(app);
        assertEquals(VideoIntercomActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("B00000001", opened.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        assertEquals(3, ((CallerInfo) opened.getSerializableExtra("com.videogo.EXTRA_CALLER_INFO")).buildingNo);
    }
}
