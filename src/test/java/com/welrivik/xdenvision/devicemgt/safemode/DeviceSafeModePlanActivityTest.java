/*
 * Runs the safe-mode schedule pages and the safe-mode password pages of one A1 device against a
 * server seeded in setUp with a single plan and a hashed password. The first test loads the plan
 * list, opens the editor through its add button, is refused a plan that clashes with the seeded
 * one, then picks a new time and days and saves. The date page runs as a separate activity, so its
 * result has to be handed back to the editor by hand. The second test walks the old-password check
 * into the new-password page and then checks that, after a reload, the new password is the one
 * that passes.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.videogo.standin.CloudServer;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.cameraalarm.CameraAlarmDateSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** An A1's safe-mode schedule (kept on the server) and its safe-mode password change. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSafeModePlanActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        server.addDevice("alice", "A00000001", "Home box").put("model", "CS-A1");
        // The one seeded plan is weekdays "1,2" at 08:00 in AT_HOME mode; the clash test below
        // depends on day 1 and 08:00.
        server.devices.get("A00000001").put("safeModePlan", "[{\"id\":1,\"weekdays\":\"1,2\",\"time\":\"08:00\",\"mode\":\"AT_HOME\"}]");
        // The stored value is MD5 applied twice to "abc123"; the check page later accepts "abc123"
        // and refuses "wrong12" against it.
        server.devices.get("A00000001").put("encryptPwd", CloudServer.md5(CloudServer.md5("abc123")));
        // Logs in only after the device and its plan and password fields are in place.
        TestSupport.logIn(server, "alice", "secret1");
    }

    @Test
    public void planIsAddedOnTheServer() throws Exception {
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "A00000001");
        DeviceSafeModePlanActivity plans = Robolectric.buildActivity(DeviceSafeModePlanActivity.class, start).setup().get();
        // The plans list is a pull-to-refresh widget whose rows sit in an inner ListView, so
        // counts are read from getRefreshableView.
        ListView list = ((com.videogo.widget.pulltorefresh.PullToRefreshListView) plans.findViewById(R.id.plans_list)).getRefreshableView();
        // The adapter count includes header and footer views, so a count above their sum means at
        // least the seeded plan row has loaded.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        plans.findViewById(R.id.add).performClick();
        Intent add = TestSupport.waitForStart(plans);
        DeviceSafeModePlanSetActivity set = Robolectric.buildActivity(DeviceSafeModePlanSetActivity.class, add).setup().get();
        // Monday 08:00 already switches to "at home": "out" at the same time clashes.
        set.findViewById(R.id.out_door_layout).performClick();
        // 08:00 matches the seeded plan's time, so with "out" chosen the save below must be
        // refused.
        TestSupport.pickTime(set.findViewById(R.id.time_layout), 8, 0);
        // The last clickable view in the title bar saves; the refusal shows as an alert carrying
        // the duplicate message instead of a request to the server.
        TestSupport.lastClickable((ViewGroup) set.findViewById(R.id.title_bar)).performClick();
        assertEquals(set.getString(R.string.safemode_plan_duplicate),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Moving the time to 21:30 takes away the clash with the 08:00 plan.
        TestSupport.pickTime(set.findViewById(R.id.time_layout), 21, 30);
        // Days: the date page returns the ticked days (Monday and Friday here).
        set.findViewById(R.id.date_layout).performClick();
        Intent days = TestSupport.waitForStart(set);
        CameraAlarmDateSetting dates = Robolectric.buildActivity(CameraAlarmDateSetting.class, days).setup().get();
        // Each click toggles one weekday; after these five the saved plan is expected to hold only
        // Monday and Friday, "1,5".
        for (int row : new int[] {R.id.tuesday_lr, R.id.wednesday_lr, R.id.thursday_lr, R.id.saturday_lr, R.id.sunday_lr}) {
            dates.findViewById(row).performClick();
        }
        // Leaving with back is what sets the date page's result code and intent.
        dates.onBackPressed();
        // Both activities are built separately under Robolectric, so the date page's result
        // reaches the editor only through this explicit receiveResult with the original request
        // intent.
        shadowOf(set).receiveResult(days, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        TestSupport.lastClickable((ViewGroup) set.findViewById(R.id.title_bar)).performClick();
        // Saving is asynchronous; the editor finishes once the server has taken the plan.
        TestSupport.waitUntil(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        String saved = (String) server.devices.get("A00000001").get("safeModePlan");
        // The saved plan string is passed as the assertion message, so a failure prints exactly
        // what the server stored.
        assertTrue(saved, saved.contains("21:30") && saved.contains("OUT_DOOR") && saved.contains("\"1,5\""));
    }

    @Test
    public void passwordChangeChecksTheOldOne() throws Exception {
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "A00000001");
        CheckOldSafeModeActivity check = Robolectric.buildActivity(CheckOldSafeModeActivity.class, start).setup().get();
        EditText old = (EditText) check.findViewById(R.id.old_safemode_passwd_et);
        old.setText("wrong12");
        // A wrong old password gives the common password-error toast and starts no page.
        check.findViewById(R.id.next_btn).performClick();
        assertEquals(check.getString(R.string.common_passwd_error), ShadowToast.getTextOfLatestToast());
        old.setText("abc123");
        check.findViewById(R.id.next_btn).performClick();
        Intent next = TestSupport.waitForStart(check);

        SetNewSafeModeActivity set = Robolectric.buildActivity(SetNewSafeModeActivity.class, next).setup().get();
        EditText fresh = (EditText) set.findViewById(R.id.new_safemode_passwd_et);
        fresh.setText("111111");
        set.findViewById(R.id.complete_btn).performClick();
        // Six identical characters are refused with the same-character message before any request
        // is made.
        assertEquals(set.getString(R.string.modify_safemode_new_same_character), ShadowToast.getTextOfLatestToast());
        fresh.setText("xyz789");
        set.findViewById(R.id.complete_btn).performClick();
        // In this confirmation dialog the negative button is the one that goes ahead with the
        // change, as the success toast below shows.
        TestSupport.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        TestSupport.waitUntil(set::isFinishing);
        assertEquals(set.getString(R.string.modify_safemode_new_sucess_tx), ShadowToast.getTextOfLatestToast());
        // The server keeps the new password as plain text under the device serial.
        assertEquals("xyz789", server.videoPasswords.get("A00000001"));
        // After a reload the new password is the one the check takes.
        TestSupport.loadDevices();
        // The same start intent is reused after loadDevices, so this check runs against the
        // reloaded device data.
        CheckOldSafeModeActivity again = Robolectric.buildActivity(CheckOldSafeModeActivity.class, start).setup().get();
        ((EditText) again.findViewById(R.id.old_safemode_passwd_et)).setText("xyz789");
        again.findViewById(R.id.next_btn).performClick();
        assertEquals(SetNewSafeModeActivity.class.getName(), TestSupport.waitForStart(again).getComponent().getClassName());
    }
}
