/*
 * Tests the alarm pop-up with exactly one saved push alarm. The test builds a push intent, parses
 * it and saves it so the pop-up has a row to show. Older pushes are cleared first so the list
 * count is one. A first pop-up is closed to show that closing starts nothing. A second pop-up is
 * built from the same opening intent, and its only row is checked for camera name and time before
 * the row's button is pressed. That press must start the message screen for the row's device and
 * channel and finish the pop-up.
 */
package com.welrivik.xdenvision.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AnalyzePushMessageManager;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.message.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The in-app alarm pop-up lists the pushed alarms with their camera and time; a row opens that camera's alarms, close just closes. */
@RunWith(RobolectricTestRunner.class)
public class NotifierActivityTest extends TestSupport.WithServer {

    /**
     * The id extra is the same string as the NOTIFICATION_ID of the push that the test saves.
     */
    private static Intent opened(Application app) {
        // as AndroidpnReceiver opens it for an alarm pushed while the app is in front
        return new Intent(app, NotifierActivity.class)
                .putExtra("NOTIFICATION_TYPE", 1)
                .putExtra("NOTIFICATION_ID", "A77")
                .putExtra("isFromInside", true)
                .putExtra("ALARM_TYPE", 10002);
    }

    @Test
    public void rowOpensTheCamerasAlarms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addDevice("alice", "C00000001", "Front door");
        TestSupport.logIn(server, "alice", "secret1");
        Intent push = new Intent("com.videogo.androidpn.NOTIFICATION_RECEIVED_ACTION")
                .putExtra("NOTIFICATION_EXT", "1,2026-12-15 10:00:00,C00000001,1,10002,")
                .putExtra("NOTIFICATION_MESSAGE", "Motion at Front door")
                .putExtra("NOTIFICATION_ID", "A77");
        // one pushed alarm waits (none from an earlier test)
        com.videogo.alarm.AlarmLogInfoManager.getInstance().clearPushMessages(1);
        // Parsing the intent and saving the result is what gives the pop-up its one row. Without
        // it the adapter count would not be one.
        AnalyzePushMessageManager.saveAlarm(app, (AlarmLogInfoEx) AnalyzePushMessageManager.parsePushMessage(push), true);

        // closing does not open anything
        ActivityController<NotifierActivity> first = Robolectric.buildActivity(NotifierActivity.class, opened(app)).setup();
        first.get().findViewById(R.id.alarm_close_btn).performClick();
        assertTrue(first.get().isFinishing());
        // A null next start means the close button only finished the pop-up.
        assertNull(shadowOf(first.get()).getNextStartedActivity());

        NotifierActivity activity = Robolectric.buildActivity(NotifierActivity.class, opened(app)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.alarmlist_lv);
        assertEquals(1, list.getAdapter().getCount());
        // Passing a null convert view makes getView build a fresh row, so the row can be read and
        // clicked without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Front door", ((TextView) row.findViewById(R.id.camera_name_tv)).getText().toString());
        // The time column shows the time field of the push's extension string unchanged.
        assertEquals("2026-12-15 10:00:00", ((TextView) row.findViewById(R.id.time_tv)).getText().toString());
        row.findViewById(R.id.camera_item_btn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C00000001", next.getStringExtra("deviceSerial"));
        // The default of 0 makes a missing channel extra fail this check. The expected 1 is the
        // channel field of the push's extension string.
        assertEquals(1, next.getIntExtra("channelno", 0));
        assertTrue(activity.isFinishing());
    }
}
