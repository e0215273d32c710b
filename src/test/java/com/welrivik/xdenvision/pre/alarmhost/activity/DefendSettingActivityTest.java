package com.welrivik.xdenvision.pre.alarmhost.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A zone of the alarm host: its settings load from the host, and bypass switches it on the host. */
@RunWith(RobolectricTestRunner.class)
public class DefendSettingActivityTest extends TestSupport.WithServer {
    private int zone;

    @Before
    public void setUp() throws Exception {
        server.addAlarmHost("alice", "H00000001", 1);
        zone = server.addZone("H00000001", 1, "Kitchen door");
        TestSupport.logIn(server, "alice", "secret1");
        // the camera list's alarm-host icon stores the host these screens work on
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");
    }

    private Map<String, Object> zoneOnHost() {
        for (Map<String, Object> z : TestSupport.zones(server, "H00000001")) {
            if (((Number) z.get("zoneIdx")).intValue() == zone) {
                return z;
            }
        }
        return null;
    }

    @Test
    public void bypassSwitchesTheZoneOnTheHost() throws Exception {
        // as the alarm host screen opens it for a zone's settings button
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefendSettingActivity.class)
                .putExtra("com.videogo.EXTRA_DEFEND_ID", zone)
                .putExtra("com.videogo.EXTRA_DEFEND_NAME", "Kitchen door");
        final DefendSettingActivity activity = Robolectric.buildActivity(DefendSettingActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> activity.mMainContentLayout.getVisibility() == View.VISIBLE);
        assertEquals("Kitchen door", activity.mDefendName.getText().toString());

        activity.mDefendBypass.performClick();
        TestSupport.waitUntil(() -> activity.mDefendBypass.getVisibility() == View.VISIBLE);
        assertEquals(1, ((Number) zoneOnHost().get("bypassStatus")).intValue());

        // the zone was removed on the host meanwhile: ending the bypass fails and says so
        TestSupport.zones(server, "H00000001").clear();
        activity.mDefendBypass.performClick();
        assertEquals(activity.getString(R.string.host_bypass_reset_fail), TestSupport.waitForToast());
        assertEquals(View.VISIBLE, activity.mDefendBypass.getVisibility());
    }
}
