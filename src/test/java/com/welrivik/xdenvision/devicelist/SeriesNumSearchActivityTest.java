package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hikvision.sadp.Sadp;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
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
        // the device is on the network (it answers on the LAN)
        Sadp.getInstance().addDevice("123456789", true);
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

        // A wrong verify code is refused; the next try asks for the code again.
        addButton.performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.answerDialog("WRONG1");
        TestSupport.waitForToastStarting(activity.getString(R.string.add_camera_fail_server_exception));
        addButton.performClick();
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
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

    @Test
    public void deviceNotOnTheNetworkIsOfferedAConnection() throws Exception {
        server.addFreeDevice("W00000011", "ABCDEF");
        // As the scan page starts it with a device's code.
        SeriesNumSearchActivity activity = Robolectric.buildActivity(SeriesNumSearchActivity.class, new Intent()
                .putExtra("type", 1).putExtra("SerialNo", "W00000011").putExtra("very_code", "ABCDEF")).setup().get();
        assertEquals(ChooseDeviceModeActivity.class.getName(), TestSupport.waitForStart(activity).getComponent().getClassName());
        assertEquals(activity.getString(R.string.query_camera_fail_not_online),
                ((TextView) activity.findViewById(R.id.txtResult)).getText().toString());
    }
}
