/*
 * Checks the alarm host's main screen against the server. setUp registers a host with one zone and
 * logs in; each test then stores the host serial in AppConfig before building the activity, which
 * picks the host to show from there. The tests tap the arming tabs and the clear-alarm row and
 * read the outcome back from the host's subsystem and zone maps, where the clicks show guardType 1
 * for away, 2 for stay and 0 for disarm. A tab being disabled marks it as the active one.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The alarm host screen: its subsystem's state comes from the host, and "away" arms it there. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMainActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() throws Exception {
        server.addAlarmHost("alice", "H00000001", 1);
        server.addZone("H00000001", 1, "Kitchen door");
        TestSupport.logIn(server, "alice", "secret1");
    }

    @SuppressWarnings("unchecked")
    private int guardType() {
        // Reads the guard type of the first subsystem. Index 0 needs at least one subsystem, and
        // the list is never emptied before a call here.
        List<Map<String, Object>> subs = (List<Map<String, Object>>) server.state("H00000001").get("subsystems");
        return ((Number) subs.get(0).get("guardType")).intValue();
    }

    @Test
    public void awayArmsTheSubsystemOnTheHost() throws Exception {
        // the camera list's alarm-host icon stores the host it opens
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");
        final AlarmMainActivity activity = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        // Waiting for both the layout and at least one zone row means the host status and the zone
        // list have both arrived before the tabs are read.
        TestSupport.waitUntil(() -> activity.mMainLayout.getVisibility() == View.VISIBLE && activity.mDefendList.getCount() > 0);

        // disarmed: the disarm tab is the active one and cannot be asked again
        assertFalse(activity.mDisarmingStateTv.isEnabled());
        activity.findViewById(R.id.out_state_tv).performClick();
        // Both conditions are waited on together, because the host can change before the tab is
        // disabled, and asserting in between would race the UI update.
        TestSupport.waitUntil(() -> guardType() == 1 && !activity.mOutStateTv.isEnabled());

        assertEquals(1, guardType());
        assertFalse(activity.mOutStateTv.isEnabled());
    }

    @Test
    public void stayDisarmAndClearTheAlarm() throws Exception {
        List<Map<String, Object>> zones = TestSupport.zones(server, "H00000001");
        // TestSupport.zones returns the live zone maps on the server, so setting zoneAlarm to 1
        // before the screen opens gives it an alarm to clear, and the same reference shows the
        // host's value later on.
        zones.get(0).put("zoneAlarm", 1);
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");
        final AlarmMainActivity activity = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        TestSupport.waitUntil(() -> activity.mMainLayout.getVisibility() == View.VISIBLE && activity.mDefendList.getCount() > 0);

        activity.mHomeStateTv.performClick();
        TestSupport.waitUntil(() -> guardType() == 2 && !activity.mHomeStateTv.isEnabled());
        assertEquals(2, guardType());
        activity.mDisarmingStateTv.performClick();
        // Stay sets 2 and disarm sets 0 on the host; each step waits until the matching tab is
        // disabled.
        TestSupport.waitUntil(() -> guardType() == 0 && !activity.mDisarmingStateTv.isEnabled());
        assertFalse(activity.mDisarmingStateTv.isEnabled());

        activity.mDeleteAlarmLayout.performClick();
        // Clearing the alarm sets the zone's zoneAlarm back from 1 to 0 on the server.
        TestSupport.waitUntil(() -> ((Number) zones.get(0).get("zoneAlarm")).intValue() == 0);
        assertEquals(0, ((Number) zones.get(0).get("zoneAlarm")).intValue());

        // the subsystem is gone on the host: arming fails and says so, the tabs stay
        ((List<?>) server.state("H00000001").get("subsystems")).clear();
        // With the subsystem list emptied on the server, arming away must fail. The toast holds
        // the failure string and the disarm tab stays the active one.
        activity.mOutStateTv.performClick();
        assertEquals(activity.getString(R.string.host_switch_fail), TestSupport.waitForToast());
        assertFalse(activity.mDisarmingStateTv.isEnabled());
    }

    @Test
    public void zoneStatesReadTheSameOnLowPower() throws Exception {
        // a bypassed zone (3) and a faulty one (2), each with a low battery too
        server.addZone("H00000001", 1, "Back door");
        List<Map<String, Object>> zones = TestSupport.zones(server, "H00000001");
        // The first zone has normal power and shows bypass in its first slot. With zonePower 1,
        // the second zone shows low battery in its first slot and the fault in its second.
        zones.get(0).put("zoneAlarm", 3);
        zones.get(1).put("zoneAlarm", 2);
        zones.get(1).put("zonePower", 1);
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");
        final AlarmMainActivity activity = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        // A count above 1 waits for both zones to be listed.
        TestSupport.waitUntil(() -> activity.mMainLayout.getVisibility() == View.VISIBLE && activity.mDefendList.getCount() > 1);

        assertEquals(activity.getString(R.string.host_bypass), state(activity, 0, R.id.state_one_tv));
        assertEquals(activity.getString(R.string.host_electricity_low), state(activity, 1, R.id.state_one_tv));
        assertEquals(activity.getString(R.string.host_break_down), state(activity, 1, R.id.state_two_tv));
    }

    private static String state(AlarmMainActivity activity, int row, int id) {
        // Builds a row from the adapter with no recycled view, so the check does not depend on
        // which rows the list has laid out.
        View item = activity.mDefendList.getAdapter().getView(row, null, activity.mDefendList);
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
