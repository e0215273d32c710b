/*
 * Drives the alarm host settings screen end to end against the server inherited from
 * TestSupport.WithServer: a host is registered, the user logs in, and the screen is built for the
 * current device id kept in AppConfig. The single test flips the voice prompt and reads the result
 * back from the host's state, checks the intent that opens renaming, and then runs the delete flow
 * through a menu dialog and a confirm dialog until the host is gone and the main tabs start. Each
 * step polls with waitUntil before asserting, because the result is not yet in place right after
 * the click.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.devicemgt.ModifyDeviceNameActivity;
import com.welrivik.xdenvision.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The alarm host's settings: the voice prompt switches on the host, the name row opens renaming, delete removes the host. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHostSettingActivityTest extends TestSupport.WithServer {
    @Test
    public void voicePromptRenameAndDelete() throws Exception {
        server.addAlarmHost("alice", "H00000001", 1);
        TestSupport.logIn(server, "alice", "secret1");
        // nothing in the tree opens it: it works on the current device, as the device screens set it
        AppConfig.getInstance().setCurrentDeviceId("H00000001");
        final AlarmHostSettingActivity activity = Robolectric.buildActivity(AlarmHostSettingActivity.class).setup().get();
        // The main content turning visible is taken as the sign that loading has finished, and the
        // name check below depends on it.
        TestSupport.waitUntil(() -> activity.mMainContentLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.mMainContentLayout.getVisibility());
        // The name label must read the serial that was passed to addAlarmHost.
        assertEquals("H00000001", activity.mAlarmhostName.getText().toString());

        activity.mVoicePromptBtn.performClick();
        // One click is expected to turn the host's soundStatus to 0; the wait polls the server's
        // state map for this device.
        TestSupport.waitUntil(() -> ((Number) server.state("H00000001").get("soundStatus")).intValue() == 0);
        assertEquals(0, ((Number) server.state("H00000001").get("soundStatus")).intValue());

        activity.findViewById(R.id.device_info_layout).performClick();
        Intent rename = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyDeviceNameActivity.class.getName(), rename.getComponent().getClassName());
        // The rename screen receives the device through this extra key, so the key must match on
        // both sides.
        assertEquals("H00000001", rename.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));

        // "more" -> delete -> confirm: the host leaves the account and the main tabs open
        ViewGroup right = (ViewGroup) activity.findViewById(R.id.title_right);
        // The last child of the title bar's right area is taken as the "more" button, so adding a
        // view after it in the layout would change what gets clicked.
        right.getChildAt(right.getChildCount() - 1).performClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        // Row 0 of the dialog's list is the delete entry. performItemClick needs a row view, so
        // one is built with getView and no recycled view.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> !server.devices.containsKey("H00000001"));
        // The account held only this host, so the device map is empty once it is removed.
        assertTrue(server.devices.isEmpty());
        Intent next = TestSupport.waitForStart(activity);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
