/*
 * Follows an offline device from the reset guide through the Wi-Fi config page to the offline
 * page, building each page from the intent its predecessor started. Setup makes alice own the
 * device with deviceStatus 0 and joins HomeNet, so the config page has a network. The offline
 * page's OK button is clicked twice: first while the server map still has status 0, which shows
 * the retry and wired buttons, then after the test sets status 1 in that same map, which shows the
 * success tip. The controller is kept so the page can be torn down at the end.
 */
package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.devicemgt.wificonfig.LineConnectgIntroduceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * An offline device gets the phone's Wi-Fi again: reset guide, network and password, then the
 * offline page; while the server still sees the device offline the page offers the wired help,
 * once it is online the page reports success and closes the setup pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiOfflineDeviceActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        // addDevice returns the device's map itself, so the puts below change what the server
        // holds.
        java.util.Map<String, Object> porch = server.addDevice("alice", "F00000001", "Porch");
        porch.put("deviceStatus", 0);
        porch.put("model", "CS-C6"); // a model that can also be wired
        TestSupport.logIn(server, "alice", "secret1");
        TestSupport.joinWifi("HomeNet");
    }

    @Test
    public void offlineDeviceRejoinsTheNetwork() throws Exception {
        // fromPageKey true starts the guide in its offline form, checked by its title below.
        Intent guideStart = new Intent().putExtra(ResetIntroduceActivity.fromPageKey, true).putExtra("SerialNo", "F00000001");
        ResetIntroduceActivity guide = Robolectric.buildActivity(ResetIntroduceActivity.class, guideStart).setup().get();
        assertEquals(guide.getString(R.string.reset_device_offline), ((TextView) guide.findViewById(R.id.tvTitle)).getText().toString());
        guide.findViewById(R.id.btnReset).performClick();
        AutoWifiNetConfigActivity config = Robolectric.buildActivity(AutoWifiNetConfigActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        // Coming from the guide, the config page hides its own reset link.
        assertEquals(View.GONE, config.findViewById(R.id.tvReset).getVisibility());
        ((EditText) config.findViewById(R.id.edtPassword)).setText("wlan-pass1");
        config.findViewById(R.id.btnNext).performClick();
        Intent offlineStart = shadowOf(config).getNextStartedActivity();
        assertEquals(AutoWifiOfflineDeviceActivity.class.getName(), offlineStart.getComponent().getClassName());
        // The network joined in setUp is passed on to the offline page.
        assertEquals("HomeNet", offlineStart.getStringExtra("wifi_ssid"));

        ActivityController<AutoWifiOfflineDeviceActivity> controller =
                Robolectric.buildActivity(AutoWifiOfflineDeviceActivity.class, offlineStart).setup();
        AutoWifiOfflineDeviceActivity offline = controller.get();
        // The user says the device is connected, but the server still has it offline.
        offline.findViewById(R.id.btnLineConnetOk).performClick();
        View wired = offline.findViewById(R.id.btnLineConnet);
        // The online check answers later, so the test waits for the wired button to appear.
        TestSupport.waitUntil(() -> wired.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.btnRetry).getVisibility());
        wired.performClick();
        LineConnectgIntroduceActivity help = Robolectric.buildActivity(LineConnectgIntroduceActivity.class,
                shadowOf(offline).getNextStartedActivity()).setup().get();
        assertEquals(help.getString(R.string.connect_device_to_router),
                ((TextView) help.findViewById(R.id.tvIntroduce1)).getText().toString());

        // Changed in the server map before the second click, so that click's check finds the
        // device online.
        server.devices.get("F00000001").put("deviceStatus", 1);
        offline.findViewById(R.id.btnLineConnetOk).performClick();
        View tip = offline.findViewById(R.id.tvDeviceWifiConfigTip);
        TestSupport.waitUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(offline.getString(R.string.device_wifi_connecting_success),
                ((TextView) offline.findViewById(R.id.tvStatus)).getText().toString());
        offline.onBackPressed();
        // One back press on the offline page finishes all three pages, including the guide and
        // config page kept from earlier.
        assertTrue(offline.isFinishing() && config.isFinishing() && guide.isFinishing());
        // Driven through the controller so the page's pause, stop and destroy steps run.
        controller.pause().stop().destroy();
    }
}
