package com.welrivik.xdenvision.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.devicelist.ResetIntroduceActivity;
import com.welrivik.xdenvision.main.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * The device settings hub: it shows the device; deleting it from the "more" menu asks first (cancel
 * keeps the device), and confirming removes it from the account and goes back to the main tabs.
 * Managed dialogs run through the framework's own Activity.showDialog (create, onCreate, prepare,
 * show), as on a device: Robolectric's stand-in prepares the dialog before it has built its views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSettingActivityTest.DeviceDialogs.class)
public class DeviceSettingActivityTest extends TestSupport.WithServer {

    @Implements(Activity.class)
    public static class DeviceDialogs extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        protected boolean showDialog(int id, Bundle args) {
            return Reflector.reflector(FrameworkDialogs.class, activity).showDialog(id, args);
        }
    }

    @ForType(Activity.class)
    interface FrameworkDialogs {
        @Direct
        boolean showDialog(int id, Bundle args);
    }

    @Before
    public void setUp() throws Exception {
        server.addDevice("tester", "C00000001", "Front door");
        TestSupport.logIn(server, "tester", "secret123");
    }

    @Test
    public void deviceIsDeletedAfterConfirming() throws Exception {
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C00000001");
        DeviceSettingActivity activity = Robolectric.buildActivity(DeviceSettingActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Front door", ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
        View more = TestSupport.findText(activity.findViewById(R.id.title_bar), activity.getString(R.string.tab_more));

        // Cancel keeps the device.
        confirmDelete(more).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.devices.containsKey("C00000001"));

        confirmDelete(more).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(server.devices.containsKey("C00000001"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void switchRowsReachTheServer() throws Exception {
        server.devices.get("C00000001").put("supportExt", "{\"support_infrared\":1,\"support_encrypt\":1,\"support_defenceplan\":1}");
        server.devices.get("C00000001").put("model", "CS-C6");
        TestSupport.loadDevices();
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C00000001");
        DeviceSettingActivity activity = Robolectric.buildActivity(DeviceSettingActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The offline-notice row stays hidden on this page (refreshViews always hides it).
        assertEquals(View.GONE, activity.findViewById(R.id.offline_notify_layout).getVisibility());

        // Infrared light on: the switch goes to the server and the row says so.
        activity.findViewById(R.id.infrared_button).performClick();
        TestSupport.waitForToast(activity.getString(R.string.alarm_setted_success));
        assertTrue(server.requests.contains("api/device/switchStatus"));
        assertEquals(activity.getString(R.string.infrared_light_tip1),
                ((TextView) activity.findViewById(R.id.infrared_tip)).getText().toString());
        // Opened again after a reload, the row shows the light on as the device's switches say.
        TestSupport.loadDevices();
        DeviceSettingActivity again = Robolectric.buildActivity(DeviceSettingActivity.class, start).setup().get();
        TextView tip = (TextView) again.findViewById(R.id.infrared_tip);
        TestSupport.waitUntil(() -> again.getString(R.string.infrared_light_tip1).contentEquals(tip.getText()));
        assertEquals(again.getString(R.string.infrared_light_tip1), tip.getText().toString());

        // Encryption on asks first; with no password stored yet it opens the password page.
        activity.findViewById(R.id.encrypt_button).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Intent next = TestSupport.waitForStart(activity);
        assertEquals(DeviceEncryptPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C00000001", next.getStringExtra("deviceID"));
    }

    @Test
    public void wifiRowOfASmartConfigDeviceOpensTheResetGuide() throws Exception {
        server.devices.get("C00000001").put("supportWifi", 3);
        server.devices.get("C00000001").put("wifiConfigType", 3);
        TestSupport.loadDevices();
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C00000001");
        DeviceSettingActivity activity = Robolectric.buildActivity(DeviceSettingActivity.class, start).setup().get();
        activity.findViewById(R.id.wifi_layout).performClick();
        Intent next = TestSupport.waitForStart(activity);
        assertEquals(ResetIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C00000001", next.getStringExtra("SerialNo"));
    }

    /** Opens the "more" menu, picks its delete row and returns the confirmation dialog. */
    private static AlertDialog confirmDelete(View more) {
        more.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) menu.findViewById(R.id.content_list);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
