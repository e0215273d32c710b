package com.welrivik.xdenvision.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.videogo.standin.CloudServer;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main tab's messages tab: the alarm page loads the account's alarms; in edit mode the checked ones are deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.logIn(server, "alice", "secret1");
        server.addDevice("alice", "C00000001", "Front door");
        server.addAlarm("alice", "C00000001", 10002);
        server.addAlarm("alice", "C00000001", 10002);
        TestSupport.allowTabChildren();
        // a fresh start: no alarm list kept from an earlier account's session
        com.videogo.alarm.AlarmLogInfoManager.getInstance().clearAlarmList();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editModeDeletesTheCheckedAlarms() throws Exception {
        ActivityController<MessageTabActivity> controller = Robolectric.buildActivity(MessageTabActivity.class).create();
        final MessageTabActivity tab = controller.get();
        final MessageActivity alarms = (MessageActivity) tab.getLocalActivityManager().getActivity("alarm");
        // Robolectric's getParent() ignores the group; point the pages at the tab, as on a device, before they resume
        shadowOf(alarms).setParent(tab);
        shadowOf(tab.getLocalActivityManager().getActivity("leave")).setParent(tab);
        controller.start().postCreate(null).resume().visible();

        TestSupport.waitUntil(() -> alarms.adapter.getCount() > 0 && tab.editCheck.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.editCheck.getVisibility());

        tab.editCheck.performClick();
        assertEquals(View.VISIBLE, alarms.findViewById(R.id.check_mode_top).getVisibility());
        Button delete = (Button) alarms.findViewById(R.id.del_button);
        // nothing checked yet: delete is refused
        assertFalse(delete.isEnabled());

        alarms.findViewById(R.id.check_all).performClick();
        assertTrue(delete.isEnabled());
        delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        TestSupport.waitUntil(() -> server.alarms.isEmpty() && !tab.editCheck.isChecked());
        assertTrue(server.alarms.isEmpty());
        assertFalse(tab.editCheck.isChecked());
    }
}
