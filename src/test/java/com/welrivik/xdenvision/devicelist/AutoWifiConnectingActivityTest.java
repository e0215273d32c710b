package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding a device that is wired to the network: the user picks the cable mode, the connecting page
 * waits for the device on the server and adds it; a wrong verify code is reported and the device
 * stays unbound.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiConnectingActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        server.addFreeDevice("987654321", "QWERTY");
        TestSupport.logIn(server, "tester", "secret123");
    }

    @Test
    public void wiredDeviceIsAddedAfterAWrongCode() throws Exception {
        Intent modeStart = new Intent().putExtra("SerialNo", "987654321").putExtra("very_code", "WRONG1")
                .putExtra("device_type", "CS-C1");
        ChooseDeviceModeActivity mode = Robolectric.buildActivity(ChooseDeviceModeActivity.class, modeStart).setup().get();
        mode.findViewById(R.id.lineConnect).performClick();
        Intent connectStart = shadowOf(mode).getNextStartedActivity();
        assertEquals(AutoWifiConnectingActivity.class.getName(), connectStart.getComponent().getClassName());

        AutoWifiConnectingActivity connecting = Robolectric.buildActivity(AutoWifiConnectingActivity.class, connectStart)
                .setup().get();
        View retry = connecting.findViewById(R.id.btnRetry);
        TestSupport.waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(connecting.getString(R.string.add_device_bind_to_your_account_failed),
                ((TextView) connecting.findViewById(R.id.tvStatus)).getText().toString());
        assertNull(server.devices.get("987654321"));

        // Retry asks for the code again; the right one adds the device and opens the success page.
        retry.performClick();
        TestSupport.answerDialog("QWERTY");
        TestSupport.waitUntil(connecting::isFinishing);
        Intent success = shadowOf(connecting).getNextStartedActivity();
        assertNotNull(success);
        assertEquals(AutoWifiSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("tester", server.devices.get("987654321").get("owner"));
    }
}
