/*
 * Covers adding a detector by a typed serial across two screens. The input screen is opened for
 * subsystem 2, its search button starts the result screen, and that intent is used to build the
 * result screen directly. Adding records a zone on the server with the subsystem index and the
 * serial. A second result screen built from the same intent tries the same serial, the host
 * refuses it, and one zone remains.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Adding a zone by its serial: typed on the input screen, added to the subsystem on the result screen, which shows the result. */
@RunWith(RobolectricTestRunner.class)
public class SearchDefendIdActivityTest extends TestSupport.WithServer {
    @Test
    public void typedSerialAddsAZoneToTheHost() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        server.addAlarmHost("alice", "H00000001", 2);
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");
        // as the scan page's "enter the number" opens it for subsystem 2 of the host
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDefendIdActivity.class)
                .putExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", 2);
        SearchDefendIdActivity input = Robolectric.buildActivity(SearchDefendIdActivity.class, intent).setup().get();
        input.mSeriesNumberEt.setText("Z12345678");
        input.mSearchBtn.performClick();

        // Robolectric does not launch the next activity by itself, so the intent is taken here and
        // the activity is built by hand.
        Intent result = shadowOf(input).getNextStartedActivity();
        assertEquals(SearchDefendResultActivity.class.getName(), result.getComponent().getClassName());
        final SearchDefendResultActivity activity = Robolectric.buildActivity(SearchDefendResultActivity.class, result).setup().get();
        // Live list of the host's zones, read after each add.
        final List<Map<String, Object>> zones = TestSupport.zones(server, "H00000001");
        activity.mAddBtn.performClick();
        // adding, then added
        assertEquals(View.VISIBLE, activity.mAddProgress.getVisibility());
        TestSupport.waitUntil(() -> activity.mAddSuccessIv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mAddBtn.getVisibility());
        // The status text is compared as a fixed literal, so changing the string resource or the
        // screen's text breaks this check.
        assertEquals("添加成功", activity.mAddStateTv.getText().toString());
        assertEquals(1, zones.size());
        assertEquals(2, ((Number) zones.get(0).get("subsysIdx")).intValue());
        assertEquals("Z12345678", zones.get(0).get("serialNum"));

        // the same detector again: the host has it already
        final SearchDefendResultActivity again = Robolectric.buildActivity(SearchDefendResultActivity.class, result).setup().get();
        again.mAddBtn.performClick();
        // The duplicate is reported through the status text, no success icon appears, and the zone
        // count stays at 1.
        TestSupport.waitUntil(() -> "此设备已添加".equals(again.mAddStateTv.getText().toString()));
        assertEquals("此设备已添加", again.mAddStateTv.getText().toString());
        assertEquals(View.GONE, again.mAddSuccessIv.getVisibility());
        assertEquals(1, zones.size());
    }
}
