package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.sadp.Sadp;
import com.videogo.accountmgt.AccountManager;
import com.videogo.standin.CloudServer;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Adding a device over Wi-Fi: Wi-Fi mode, the phone's network and its password (Wi-Fi required;
 * an empty password is passed on as the placeholder "smile"), the connecting page finds the device
 * on the LAN and adds it; the reset guide opens from the same page.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiNetConfigActivityTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.logIn(server, "alice", "secret1");
        AccountManager.getInstance().fetchUserInfo();
        server.addFreeDevice("W00000001", "ABCDEF");
        Sadp.getInstance().addDevice("W00000001", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wifiPasswordReachesTheConnectingPage() throws Exception {
        Intent modeStart = new Intent().putExtra("SerialNo", "W00000001").putExtra("very_code", "ABCDEF")
                .putExtra("device_type", "CS-C1");
        ChooseDeviceModeActivity mode = Robolectric.buildActivity(ChooseDeviceModeActivity.class, modeStart).setup().get();
        mode.findViewById(R.id.wifiConnect).performClick();
        Intent configStart = shadowOf(mode).getNextStartedActivity();
        assertTrue(configStart.getBooleanExtra("support_Wifi", false));

        // Not on Wi-Fi: the page asks for it; cancel leaves.
        AutoWifiNetConfigActivity noWifi = Robolectric.buildActivity(AutoWifiNetConfigActivity.class, configStart).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(noWifi::isFinishing);
        assertTrue(noWifi.isFinishing());

        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        AutoWifiNetConfigActivity config = Robolectric.buildActivity(AutoWifiNetConfigActivity.class, configStart).setup().get();
        assertEquals("HomeNet", ((TextView) config.findViewById(R.id.tvSSID)).getText().toString());
        config.findViewById(R.id.tvReset).performClick();
        ResetIntroduceActivity guide = Robolectric.buildActivity(ResetIntroduceActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();
        guide.findViewById(R.id.btnReset).performClick();
        assertTrue(guide.isFinishing());

        config.findViewById(R.id.btnNext).performClick();
        assertEquals("smile", shadowOf(config).getNextStartedActivity().getStringExtra("wifi_password"));
        ((EditText) config.findViewById(R.id.edtPassword)).setText("wlan-pass1");
        config.findViewById(R.id.btnNext).performClick();
        Intent connectStart = shadowOf(config).getNextStartedActivity();
        assertEquals(AutoWifiConnectingActivity.class.getName(), connectStart.getComponent().getClassName());
        assertEquals("wlan-pass1", connectStart.getStringExtra("wifi_password"));
        assertEquals("ABCDEF", connectStart.getStringExtra("very_code"));

        AutoWifiConnectingActivity connecting = Robolectric.buildActivity(AutoWifiConnectingActivity.class, connectStart).setup().get();
        assertEquals(AutoWifiSuccessActivity.class.getName(), TestSupport.waitForStart(connecting).getComponent().getClassName());
        assertEquals("alice", server.devices.get("W00000001").get("owner"));
    }
}
