package com.welrivik.xdenvision.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.cameralist.CameraListCtrl;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** An alarm's picture screen: deleting the alarm removes it on the server; without a network it stays. */
@RunWith(RobolectricTestRunner.class)
public class MessageImageActivityTest {
    private CloudServer server;
    private AlarmLogInfoEx alarm;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start();
        AppConfig.customHost = server.url();
        server.addUser("alice", "secret1");
        server.addDevice("alice", "C00000001", "Front door");
        server.addAlarm("alice", "C00000001", 10002);
        LoginInfo info = new LoginInfo();
        info.setAccount("alice");
        info.setPassword(MD5Util.getMD5String("secret1"));
        ApiClient.getInstance().login(info);
        CameraListCtrl.getInstance().getAllCameraList();
        List<AlarmLogInfoEx> alarms = new ArrayList<AlarmLogInfoEx>();
        com.videogo.message.MessageManager.getInstance().loadAlarmLogs(alarms, "");
        alarm = alarms.get(0);
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.customHost = "";
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MessageImageActivity open() {
        // as the alarm list opens it for a tapped alarm
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageImageActivity.class)
                .putExtra("com.videogo.EXTRA_ALARM_INFO", alarm);
        return Robolectric.buildActivity(MessageImageActivity.class, intent).setup().get();
    }

    private static void confirmDelete(MessageImageActivity activity) {
        activity.findViewById(R.id.title_bar).findViewWithTag("right").performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void deleteRemovesTheAlarm() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        final MessageImageActivity offline = open();
        confirmDelete(offline);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(offline.getString(R.string.alarm_message_del_fail_network_exception), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.alarms.size());
        assertFalse(offline.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        final MessageImageActivity activity = open();
        confirmDelete(activity);
        waitFor(() -> server.alarms.isEmpty() && activity.isFinishing());
        assertTrue(server.alarms.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
