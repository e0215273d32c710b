package com.welrivik.xdenvision.devicemgt.wificonfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hikvision.netsdk.HCNetSDK;
import com.videogo.device.DeviceManager;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Picking the Wi-Fi network of a device over the LAN: the list the device sees, a network typed by hand, a secured one with its password. */
@RunWith(RobolectricTestRunner.class)
public class DeviceWifiListActivityTest extends TestSupport.WithServer {

    @Test
    public void deviceJoinsTheChosenNetwork() throws Exception {
        server.addDevice("alice", "C00000001", "Hall").put("model", "CS-C6");
        TestSupport.logIn(server, "alice", "secret1");

        // As the settings page's Wi-Fi row starts it.
        Intent start = new Intent().putExtra("deviceId", "C00000001");
        DeviceWifiListActivity page = Robolectric.buildActivity(DeviceWifiListActivity.class, start).setup().get();
        TestSupport.waitUntil(() -> page.findViewById(R.id.wifi_list_llt).getVisibility() == View.VISIBLE);
        ListView list = (ListView) page.findViewById(R.id.wifi_list_lv);
        assertEquals(HCNetSDK.AP_SSIDS.length + 1, list.getAdapter().getCount());

        // A network typed by hand: a name is required.
        list.getAdapter().getView(HCNetSDK.AP_SSIDS.length, null, list).findViewById(R.id.item_rlt).performClick();
        Intent other = TestSupport.waitForStart(page);
        assertEquals("C00000001", other.getStringExtra("device_serial"));
        DeviceOtherWifiListActivity byHand = Robolectric.buildActivity(DeviceOtherWifiListActivity.class, other).setup().get();
        byHand.findViewById(R.id.save_btn).performClick();
        assertEquals(byHand.getString(R.string.wifi_other_name_hint), ShadowToast.getTextOfLatestToast());

        // "home-wifi" is secured: an empty password is refused, then the device is told to join.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_rlt).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        TestSupport.waitForToast(page.getString(R.string.wifi_link_error_one));
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_rlt).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.new_password)).setText("garden42");
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The device reports "connecting" three times in a row (4 s apart), then the row is marked joined.
        TestSupport.waitUntil(() -> wifiOk(list).getVisibility() == View.VISIBLE);
        TestSupport.waitUntil(() -> wifiOk(list).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, wifiOk(list).getVisibility());
    }

    @Test
    public void networkTypedByHandReportsARefusedLogin() throws Exception {
        server.addDevice("alice", "C00000031", "Porch").put("cmdPort", 8031);
        TestSupport.logIn(server, "alice", "secret1");
        DeviceOtherWifiListActivity byHand = Robolectric.buildActivity(DeviceOtherWifiListActivity.class,
                new Intent().putExtra("device_serial", "C00000031")).setup().get();
        TestSupport.type(byHand, R.id.name_et, "office");
        HCNetSDK sdk = HCNetSDK.getInstance();
        String failed = byHand.getString(R.string.wifi_link_error_three) + " (330001)";
        try {
            // The device's admin password was changed on the LAN: the setting is refused, and the page says so.
            sdk.passwords.put("127.0.0.1:8031", "Adm1n-pass");
            byHand.findViewById(R.id.save_btn).performClick();
            TestSupport.waitForToast(failed);
            // It changes while the phone has the device open: the setting is taken, the status poll's login is refused.
            sdk.passwords.remove("127.0.0.1:8031");
            DeviceManager.getInstance().getDeviceInfoExById("C00000031").loginDevice(false);
            sdk.passwords.put("127.0.0.1:8031", "Adm1n-pass");
            ShadowToast.reset();
            byHand.findViewById(R.id.save_btn).performClick();
            TestSupport.waitForToast(failed);
        } finally {
            sdk.passwords.remove("127.0.0.1:8031");
        }
        // A later try is polled to its end: the device joins and the page hands the network back.
        byHand.findViewById(R.id.save_btn).performClick();
        TestSupport.waitUntil(byHand::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(byHand).getResultCode());
    }

    private static View wifiOk(ListView list) {
        return list.getAdapter().getView(0, null, list).findViewById(R.id.wifi_ok);
    }
}
