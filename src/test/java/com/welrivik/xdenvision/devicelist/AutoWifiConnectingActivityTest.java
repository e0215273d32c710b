package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hikvision.sadp.Sadp;
import com.hikvision.wifi.UdpClient.UdpClient;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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

    @Test
    public void wifiSettingsReachTheWaitingDevice() throws Exception {
        server.addFreeDevice("W00000003", "ABCDEF");
        UdpClient.getInstance().addWaitingDevice("W00000003");
        // As the Wi-Fi page starts it for a device waiting for its network.
        Intent start = new Intent().putExtra("SerialNo", "W00000003").putExtra("very_code", "ABCDEF")
                .putExtra("wifi_ssid", "HomeNet").putExtra("wifi_password", "wlan-pass1").putExtra("support_Wifi", true);
        ActivityController<AutoWifiConnectingActivity> page = Robolectric.buildActivity(AutoWifiConnectingActivity.class, start).setup();
        // The device is not on the LAN yet: once the LAN inquiry is over the page sends it the Wi-Fi settings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(AutoWifiSuccessActivity.class.getName(), TestSupport.waitForStart(page.get()).getComponent().getClassName());
        TestSupport.waitUntil(() -> Sadp.getInstance().isOnLan("W00000003"));
        assertTrue(Sadp.getInstance().isOnLan("W00000003"));
        page.pause().stop().destroy();
    }

    @Test
    public void aShortOpenNetworkReachesTheWaitingDevice() throws Exception {
        server.addFreeDevice("W00000004", "ABCDEF");
        UdpClient.getInstance().addWaitingDevice("W00000004");
        // A three-letter network without a password: name and key make a packet shorter than its header.
        Intent start = new Intent().putExtra("SerialNo", "W00000004").putExtra("very_code", "ABCDEF")
                .putExtra("wifi_ssid", "Net").putExtra("wifi_password", "").putExtra("support_Wifi", true);
        ActivityController<AutoWifiConnectingActivity> page = Robolectric.buildActivity(AutoWifiConnectingActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        TestSupport.waitUntil(() -> Sadp.getInstance().isOnLan("W00000004"));
        assertTrue(Sadp.getInstance().isOnLan("W00000004"));
        page.pause().stop().destroy();
    }
}
