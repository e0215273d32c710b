package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Adding a device by its serial number, as a user types it: a wrong serial is refused on the
 * phone; the right one is found on the server and added to the account with its verify code.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesNumSearchActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        server.addFreeDevice("123456789", "ABCDEF");
        TestSupport.logIn(server, "tester", "secret123");
    }

    @Test
    public void typedSerialIsSearchedAndAdded() throws Exception {
        SeriesNumSearchActivity activity = Robolectric.buildActivity(SeriesNumSearchActivity.class,
                new Intent().putExtra("type", 0)).setup().get();

        // A serial that is too short is refused and asked for again.
        TestSupport.answerDialog("12345");
        assertEquals(activity.getString(R.string.query_camera_fail_not_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty() || !server.requests.contains("api/device/search"));

        TestSupport.answerDialog("123456789");
        View addButton = activity.findViewById(R.id.addBtn);
        TestSupport.waitUntil(() -> addButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, addButton.getVisibility());

        addButton.performClick();
        TestSupport.answerDialog("ABCDEF");
        TestSupport.waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceTimeSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456789", next.getStringExtra("device_id"));
        Map<String, Object> device = server.devices.get("123456789");
        assertEquals("tester", device.get("owner"));
        assertFalse(server.freeDevices.containsKey("123456789"));
    }
}
