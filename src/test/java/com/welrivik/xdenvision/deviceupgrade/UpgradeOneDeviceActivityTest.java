package com.welrivik.xdenvision.deviceupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.sadp.Sadp;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Firmware upgrade of one device: the offered version shows, and "upgrade now" has the server start it. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeOneDeviceActivityTest extends TestSupport.WithServer {

    @Test
    public void newFirmwareIsInstalledThroughTheServer() throws Exception {
        server.addDevice("alice", "C00000001", "Hall").put("model", "CS-C6");
        server.devices.get("C00000001").put("supportExt", "{\"support_upgrade\":1}");
        server.devices.get("C00000001").put("isNeedUpgrade", 1);
        server.devices.get("C00000001").put("upgradeStatus", -1);
        offerFirmware();
        TestSupport.logIn(server, "alice", "secret1");

        // The phone has its SD card in (the package download needs it).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As the settings page's version row starts it.
        Intent start = new Intent().putExtra("deviceID", "C00000001").putExtra("deviceInfo", true);
        UpgradeOneDeviceActivity activity = Robolectric.buildActivity(UpgradeOneDeviceActivity.class, start).setup().get();
        TextView newest = (TextView) activity.findViewById(R.id.device_newest_version_tv);
        TestSupport.waitUntil(() -> "V5.1.0".contentEquals(newest.getText()));
        assertEquals("V5.1.0", newest.getText().toString());
        assertEquals("Night vision fixed", ((TextView) activity.findViewById(R.id.device_upgrade_content_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.one_key_upgrade_ly).getVisibility());

        // Asked first: cancel sends nothing; "upgrade now" has the server start the upgrade.
        activity.findViewById(R.id.one_key_upgrade_btn).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(server.requests.contains("api/device/upgrade"));
        activity.findViewById(R.id.one_key_upgrade_btn).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        TestSupport.waitUntil(() -> Integer.valueOf(1).equals(server.devices.get("C00000001").get("upgradeStatus")));
        assertEquals(1, server.devices.get("C00000001").get("upgradeStatus"));
        TestSupport.waitUntil(() -> activity.findViewById(R.id.one_upgrade_status_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.one_upgrade_status_rl).getVisibility());
        assertEquals(activity.getString(R.string.upgrade_status_waiting),
                ((TextView) activity.findViewById(R.id.one_upgrade_status_progress_tv)).getText().toString());
    }

    @Test
    public void deviceRefusingItsPasswordAsksForIt() throws Exception {
        // The device's admin password was set on the LAN; the phone does not know it.
        HCNetSDK.getInstance().passwords.put("127.0.0.1:8021", "Adm1n-pass");
        Sadp.getInstance().passwords.put("C00000021", "Adm1n-pass");
        UpgradeOneDeviceActivity activity = openLanCamera("C00000021", "Porch", 8021);
        // The device refuses the phone's password (it keeps none for it): the page says so, and retry asks for the password.
        TextView failure = (TextView) activity.findViewById(R.id.device_upgrade_fail_tv);
        TestSupport.waitUntil(() -> activity.getString(R.string.device_login_password_error).contentEquals(failure.getText()));
        activity.findViewById(R.id.upgrade_retry_btn).performClick();
        Intent next = TestSupport.waitForStart(activity);
        assertEquals(DeviceInputPwdListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C00000021", next.getStringExtra("inputPwdSerials"));
    }

    @Test
    public void deviceSetToTheAccountPasswordIsLoggedInWithIt() throws Exception {
        // The device's admin password is the account's; the phone keeps none for it yet.
        HCNetSDK.getInstance().passwords.put("127.0.0.1:8022", "secret1");
        UpgradeOneDeviceActivity activity = openLanCamera("C00000022", "Attic", 8022);
        // Refused at first, the app sets the account password and logs in with it: the upgrade is offered.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.one_key_upgrade_ly).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.one_key_upgrade_ly).getVisibility());
    }

    /** A CS-C6 of alice's reached on the LAN at that port, opened as the settings page's version row opens it. */
    private UpgradeOneDeviceActivity openLanCamera(String serial, String name, int port) throws Exception {
        server.addDevice("alice", serial, name).put("model", "CS-C6");
        server.devices.get(serial).put("localCmdPort", port);
        server.devices.get(serial).put("upgradeStatus", -1);
        offerFirmware();
        TestSupport.logIn(server, "alice", "secret1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent start = new Intent().putExtra("deviceID", serial).putExtra("deviceInfo", true);
        return Robolectric.buildActivity(UpgradeOneDeviceActivity.class, start).setup().get();
    }

    /** The server offers V5.1.0 for CS-C6 (the app keeps the offer it loaded first, so both tests offer the same). */
    private void offerFirmware() {
        java.util.Map<String, Object> pack = new java.util.HashMap<String, Object>();
        pack.put("model", "CS-C6");
        pack.put("version", "V5.1.0");
        pack.put("desc", "Night vision fixed");
        server.firmware.add(pack);
    }
}
