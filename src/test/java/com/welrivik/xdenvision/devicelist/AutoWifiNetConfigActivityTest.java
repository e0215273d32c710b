/*
 * Runs the Wi-Fi add flow end to end, building each page from the intent that the page before it
 * started, so the extras travel as they would between real pages. Setup logs in, registers the
 * serial as free on the server with its code, and adds it to Sadp before any page opens. The
 * config page is built twice from the same intent: first with no network joined, then after
 * TestSupport.joinWifi, when it shows the joined network's name.
 */
package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.sadp.Sadp;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding a device over Wi-Fi: Wi-Fi mode, the phone's network and its password (Wi-Fi required;
 * an empty password is passed on as the placeholder "smile"), the connecting page finds the device
 * on the LAN and adds it; the reset guide opens from the same page.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiNetConfigActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        server.addFreeDevice("W00000001", "ABCDEF");
        // Added to Sadp here, before the connecting page is built at the end, which is expected to
        // find the device on the LAN.
        Sadp.getInstance().addDevice("W00000001", true);
    }

    @Test
    public void wifiPasswordReachesTheConnectingPage() throws Exception {
        Intent modeStart = new Intent().putExtra("SerialNo", "W00000001").putExtra("very_code", "ABCDEF")
                .putExtra("device_type", "CS-C1");
        ChooseDeviceModeActivity mode = Robolectric.buildActivity(ChooseDeviceModeActivity.class, modeStart).setup().get();
        mode.findViewById(R.id.wifiConnect).performClick();
        Intent configStart = shadowOf(mode).getNextStartedActivity();
        // The default false makes a missing extra fail this check as well as a false one.
        assertTrue(configStart.getBooleanExtra("support_Wifi", false));

        // Not on Wi-Fi: the page asks for it; cancel leaves.
        AutoWifiNetConfigActivity noWifi = Robolectric.buildActivity(AutoWifiNetConfigActivity.class, configStart).setup().get();
        // The page's prompt is answered with its positive button; the page then finishes, which
        // waitUntil waits for.
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(noWifi::isFinishing);
        assertTrue(noWifi.isFinishing());

        // Joined before the second build, because tvSSID is checked straight after setup.
        TestSupport.joinWifi("HomeNet");
        AutoWifiNetConfigActivity config = Robolectric.buildActivity(AutoWifiNetConfigActivity.class, configStart).setup().get();
        assertEquals("HomeNet", ((TextView) config.findViewById(R.id.tvSSID)).getText().toString());
        config.findViewById(R.id.tvReset).performClick();
        ResetIntroduceActivity guide = Robolectric.buildActivity(ResetIntroduceActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();
        guide.findViewById(R.id.btnReset).performClick();
        // The guide's reset button closes the guide itself.
        assertTrue(guide.isFinishing());

        // Clicked with the password still empty: the placeholder "smile" goes out in its place.
        // getNextStartedActivity consumes this intent, so the next click's intent is read on its
        // own.
        config.findViewById(R.id.btnNext).performClick();
        assertEquals("smile", shadowOf(config).getNextStartedActivity().getStringExtra("wifi_password"));
        ((EditText) config.findViewById(R.id.edtPassword)).setText("wlan-pass1");
        config.findViewById(R.id.btnNext).performClick();
        Intent connectStart = shadowOf(config).getNextStartedActivity();
        assertEquals(AutoWifiConnectingActivity.class.getName(), connectStart.getComponent().getClassName());
        assertEquals("wlan-pass1", connectStart.getStringExtra("wifi_password"));
        assertEquals("ABCDEF", connectStart.getStringExtra("very_code"));

        AutoWifiConnectingActivity connecting = Robolectric.buildActivity(AutoWifiConnectingActivity.class, connectStart).setup().get();
        // waitForStart waits for the connecting page's next start, which only comes once the bind
        // has run.
        assertEquals(AutoWifiSuccessActivity.class.getName(), TestSupport.waitForStart(connecting).getComponent().getClassName());
        // The device's owner on the server is now the user who logged in during setup.
        assertEquals("alice", server.devices.get("W00000001").get("owner"));
    }
}
