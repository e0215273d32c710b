/*
 * Exercises the type picker in both its modes, reading back the zone map the server keeps for the
 * host. pick builds the activity from the extras the zone settings use, waits for the list to
 * fill, and clicks each row whose DefendTypeInfo id matches. checked reads the selected flag of a
 * matching row. The test sets a zone type and checks the callback extra on back, then sets a
 * detector type, then empties the zones so that a third pick shows the failure toast.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.videogo.pre.model.device.alarmhost.DefendTypeInfo;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A zone's type and its detector's type: the host's list of types is shown, the one tapped is set on the host. */
@RunWith(RobolectricTestRunner.class)
public class DetOrDefTypeSelectActivityTest extends TestSupport.WithServer {
    private Map<String, Object> zoneOnHost() {
        // Index 0 is the only zone the test adds. After the list is cleared this would throw, so
        // it is not called past that point.
        return TestSupport.zones(server, "H00000001").get(0);
    }

    /** Opens the picker as the zone's settings do (0 zone type, 1 detector type) and taps the row with this id. */
    private DetOrDefTypeSelectActivity pick(int kind, int zone, String current, String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetOrDefTypeSelectActivity.class)
                .putExtra("com.videogo.EXTRA_DEFEND_TYPE", kind)
                .putExtra("com.videogo.EXTRA_DEFEND_ID", zone)
                .putExtra("com.videogo.EXTRA_DEFEND_TYPE_ID", current);
        final DetOrDefTypeSelectActivity activity = Robolectric.buildActivity(DetOrDefTypeSelectActivity.class, intent).setup().get();
        final ListView list = activity.mDetectorTypeLv;
        // Rows come from the host's list of types, so clicking before they exist would match
        // nothing.
        TestSupport.waitUntil(() -> list.getCount() > 0);
        // Every row with a matching id is clicked. An id that is absent clicks nothing, and the
        // later checks then fail.
        for (int i = 0; i < list.getCount(); i++) {
            if (id.equals(((DefendTypeInfo) list.getItemAtPosition(i)).getId())) {
                // A row view built with a null convertView is passed in, and the index serves as
                // both position and id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        return activity;
    }

    /** Whether the screen shows this type checked (after the host said yes). */
    private static boolean checked(DetOrDefTypeSelectActivity activity, String id) {
        ListView list = activity.mDetectorTypeLv;
        for (int i = 0; i < list.getCount(); i++) {
            DefendTypeInfo info = (DefendTypeInfo) list.getItemAtPosition(i);
            if (id.equals(info.getId())) {
                // Returns the flag of the first matching row; false is returned when no row has
                // this id.
                return info.isSelect();
            }
        }
        return false;
    }

    @Test
    public void zoneAndDetectorTypesAreSetOnTheHost() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        server.addAlarmHost("alice", "H00000001", 1);
        int zone = server.addZone("H00000001", 1, "Kitchen door");
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");

        final DetOrDefTypeSelectActivity zoneType = pick(0, zone, "instantZone", "delayZone");
        // Waits for both the host's value and the checked row, so that the back press below hands
        // back the new type.
        TestSupport.waitUntil(() -> "delayZone".equals(zoneOnHost().get("zoneType")) && checked(zoneType, "delayZone"));
        assertEquals("delayZone", zoneOnHost().get("zoneType"));
        zoneType.onBackPressed();
        // Back returns the chosen zone type to the caller under the callback key.
        assertEquals("delayZone", shadowOf(zoneType).getResultIntent().getStringExtra("com.videogo.EXTRA_CALLBACK_DEFEND_TYPE"));

        final DetOrDefTypeSelectActivity detector = pick(1, zone, "magneticContact", "smokeDetector");
        TestSupport.waitUntil(() -> "smokeDetector".equals(zoneOnHost().get("detectorType")));
        assertEquals("smokeDetector", zoneOnHost().get("detectorType"));

        // the zone is gone on the host: the choice fails and says so
        TestSupport.zones(server, "H00000001").clear();
        // The third picker is built and not kept; its failure is read as the latest toast, and the
        // string is looked up through the earlier activity's app resources.
        pick(1, zone, "smokeDetector", "panicButton");
        assertEquals(detector.getString(R.string.operational_fail), TestSupport.waitForToast());
    }
}
