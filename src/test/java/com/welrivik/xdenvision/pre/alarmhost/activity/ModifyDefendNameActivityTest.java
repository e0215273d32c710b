/*
 * Checks renaming a zone. The activity is opened with the zone's index and name, and the confirm
 * button in the title bar is clicked first with a blank name, then with a new one; the zone map on
 * the server is read after each click. A blank name shows a toast and leaves the host unchanged,
 * while a new name reaches the host, finishes the screen with the name as its result, and sends at
 * least one broadcast.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A zone's name: an empty name is refused, a new one is set on the host and handed back. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDefendNameActivityTest extends TestSupport.WithServer {
    private Map<String, Object> zoneOnHost() {
        return TestSupport.zones(server, "H00000001").get(0);
    }

    @Test
    public void renamesTheZoneOnTheHost() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        server.addAlarmHost("alice", "H00000001", 1);
        int zone = server.addZone("H00000001", 1, "Kitchen door");
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");
        // as the zone's settings open it from the name row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyDefendNameActivity.class)
                .putExtra("com.videogo.EXTRA_DEFEND_ID", zone)
                .putExtra("com.videogo.EXTRA_DEFEND_NAME", "Kitchen door");
        final ModifyDefendNameActivity activity = Robolectric.buildActivity(ModifyDefendNameActivity.class, intent).setup().get();
        assertEquals("Kitchen door", activity.nameEdit.getText().toString());
        ViewGroup confirm = (ViewGroup) activity.findViewById(R.id.title_right);

        // Three spaces must count as empty, so the screen's check has to trim the text before
        // testing it.
        activity.nameEdit.setText("   ");
        // The first child of the title bar's right area is the confirm button.
        confirm.getChildAt(0).performClick();
        // The toast is read with no wait, so the refusal has to happen on the click itself.
        assertEquals(activity.getString(R.string.company_addr_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("Kitchen door", zoneOnHost().get("zoneName"));

        activity.nameEdit.setText("Back door");
        confirm.getChildAt(0).performClick();
        // Waiting on isFinishing covers the round trip to the host before the checks below run.
        TestSupport.waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("Back door", zoneOnHost().get("zoneName"));
        assertEquals("Back door", shadowOf(activity).getResultIntent().getStringExtra("com.videogo.EXTRA_DEFEND_NAME"));
        // Only that some broadcast was sent is checked here, not which one.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
