/*
 * Robolectric test of the messages tab host. setUp logs in, adds one device with two alarms and
 * clears the alarm list held in the app's manager, so only this account's alarms load. The test
 * opens the tab with its "alarm" and "leave" pages and waits for alarms and the edit toggle to
 * appear. It then enters edit mode, checks all and confirms the delete, and expects the server's
 * alarms gone and the toggle unchecked.
 */
package com.welrivik.xdenvision.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main tab's messages tab: the alarm page loads the account's alarms; in edit mode the checked ones are deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        server.addDevice("alice", "C00000001", "Front door");
        server.addAlarm("alice", "C00000001", 10002);
        server.addAlarm("alice", "C00000001", 10002);
        // a fresh start: no alarm list kept from an earlier account's session
        com.videogo.alarm.AlarmLogInfoManager.getInstance().clearAlarmList();
    }

    @Test
    public void editModeDeletesTheCheckedAlarms() throws Exception {
        final MessageTabActivity tab = TestSupport.openTabs(MessageTabActivity.class, "alarm", "leave");
        // The alarm page is fetched from the tab's local activity manager under the same "alarm"
        // id that was passed to openTabs.
        final MessageActivity alarms = (MessageActivity) tab.getLocalActivityManager().getActivity("alarm");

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
        // The negative button confirms the delete in this dialog.
        TestSupport.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);

        // Both conditions are polled together, because the edit toggle is expected to uncheck
        // itself once the checked alarms are deleted.
        TestSupport.waitUntil(() -> server.alarms.isEmpty() && !tab.editCheck.isChecked());
        assertTrue(server.alarms.isEmpty());
        assertFalse(tab.editCheck.isChecked());
    }
}
