package com.welrivik.xdenvision.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hik.CASClient.CASClient;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.PeripheralInfo;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The A1 hub page: its detector opens its settings, "+" adds a detector or links a camera to the A1. */
@RunWith(RobolectricTestRunner.class)
public class NonVideoDeviceInfoActivityTest extends TestSupport.WithServer {

    @Test
    public void hubOpensSettingsAndLinksACamera() throws Exception {
        server.addDevice("alice", "A00000001", "Home box").put("model", "CS-A1");
        server.devices.get("A00000001").put("supportExt", "{\"support_defence\":1,\"support_alarm_mode\":1,\"support_disarm_mode\":1}");
        server.addDetector("A00000001", "P00000001", "Door sensor");
        server.addDevice("alice", "C00000001", "Hall").put("model", "CS-C6");
        server.devices.get("C00000001").put("supportExt", "{\"support_device_level_defence\":1}");
        server.camerasOf("C00000001").get(0).put("videoLevel", 1);
        TestSupport.logIn(server, "alice", "secret1");

        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "A00000001");
        NonVideoDeviceInfoActivity hub = Robolectric.buildActivity(NonVideoDeviceInfoActivity.class, start).setup().get();
        ListView list = (ListView) hub.findViewById(R.id.associated_device_list);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > 1);

        // The detector row opens its settings; only its section header has an add button.
        assertTrue(list.getAdapter().getItem(1) instanceof PeripheralInfo);
        assertNull(list.getAdapter().getView(1, null, list).findViewById(R.id.device_add));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = TestSupport.waitForStart(hub);
        assertEquals(DetectorSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Door sensor", ((PeripheralInfo) next.getParcelableExtra("com.videogo.EXTRA_DETECTOR_INFO")).getName());

        // "+" offers a detector (scan its code) or a camera; the camera is linked to the A1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.device_add).performClick();
        View chooser = shadowOf(hub.getApplication()).getLatestPopupWindow().getContentView();
        chooser.findViewById(R.id.chooseProbePage).performClick();
        assertEquals("A00000001", TestSupport.waitForStart(hub).getStringExtra("a1_device_series"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.device_add).performClick();
        chooser.findViewById(R.id.chooseDevicePage).performClick();
        Intent link = TestSupport.waitForStart(hub);
        AddIpcActivity add = Robolectric.buildActivity(AddIpcActivity.class, link).setup().get();
        add.findViewById(R.id.btnConnect).performClick();
        TestSupport.waitForToast(add.getString(R.string.bind_camera_success));
        // The A1 now has the hall camera besides its own channel.
        assertEquals(2, server.camerasOf("A00000001").size());
        add.findViewById(R.id.btnFinish).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void recorderCameraOpensItsSettings() throws Exception {
        server.addDevice("alice", "X00000001", "Recorder").put("model", "CS-X2");
        NonVideoDeviceInfoActivity recorder = openHub("X00000001");
        ListView list = (ListView) recorder.findViewById(R.id.associated_device_list);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > 1);

        // The recorder's own channel is listed and opens its camera's settings.
        int row = list.getAdapter().getCount() - 1;
        assertTrue(list.getAdapter().getItem(row) instanceof CameraInfoEx);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = TestSupport.waitForStart(recorder);
        assertEquals("X00000001", next.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class, next).setup().get();
        assertFalse(settings.isFinishing());

        // The title button opens the recorder's own settings.
        TestSupport.lastClickable((ViewGroup) recorder.findViewById(R.id.title_bar)).performClick();
        DeviceSettingActivity own = Robolectric.buildActivity(DeviceSettingActivity.class, TestSupport.waitForStart(recorder)).setup().get();
        assertEquals("Recorder", ((TextView) own.findViewById(R.id.device_name)).getText().toString());
    }

    @Test
    public void camerasToLinkAreRowsOfTheirOwn() throws Exception {
        for (String serial : new String[] {"C00000004", "C00000005"}) {
            server.addDevice("alice", serial, "Cam " + serial).put("supportExt", "{\"support_device_level_defence\":1}");
            server.camerasOf(serial).get(0).put("videoLevel", 1);
        }
        AddIpcActivity add = linkPage("A00000004");

        // Each camera is a row with its name; an unlinked one shows no mask and the rows hold no page buttons.
        ViewGroup rows = (ViewGroup) add.findViewById(R.id.llyA1Devices);
        View row = rows.getChildAt(0);
        assertEquals("Cam C00000004", ((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.linkMarsk).getVisibility());
        assertNull(TestSupport.findText(rows, "Connect"));
    }

    @Test
    public void linkingWithNoCameraToOfferSaysSo() throws Exception {
        AddIpcActivity add = linkPage("A00000003");
        assertEquals(add.getString(R.string.add_ipc_no_available), ((TextView) add.findViewById(R.id.tvInfo)).getText().toString());
    }

    @Test
    public void defenceSwitchArmsTheHub() throws Exception {
        server.addDevice("alice", "A00000002", "Home box").put("model", "CS-A1");
        server.devices.get("A00000002").put("supportExt", "{\"support_defence\":1}");
        NonVideoDeviceInfoActivity hub = openHub("A00000002");

        // A tap on the switch's first part: "at home"; the hub is told and keeps it.
        View modes = hub.findViewById(R.id.mode_switch);
        TestSupport.touch(modes, MotionEvent.ACTION_DOWN);
        TestSupport.touch(modes, MotionEvent.ACTION_UP);
        TestSupport.waitUntil(() -> hub.device.getDefence() == 8);
        assertEquals(8, hub.device.getDefence());
        assertEquals("AtHome", CASClient.getInstance().defence.get("A00000002:1").szDefenceType);
        // Loaded again at a new login, the hub is still armed at home.
        assertEquals(8, openHub("A00000002").device.getDefence());
    }

    /** Logs alice in and opens the page of her device, its list loaded. */
    private NonVideoDeviceInfoActivity openHub(String serial) throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        NonVideoDeviceInfoActivity hub = Robolectric.buildActivity(NonVideoDeviceInfoActivity.class,
                new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", serial)).setup().get();
        ListView list = (ListView) hub.findViewById(R.id.associated_device_list);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > 0);
        return hub;
    }

    /** An A1 that links cameras only: its "+" goes straight to the linking page. */
    private AddIpcActivity linkPage(String serial) throws Exception {
        server.addDevice("alice", serial, "Home box").put("model", "CS-A1");
        server.devices.get(serial).put("supportExt", "{\"support_alarm_mode\":1}");
        NonVideoDeviceInfoActivity hub = openHub(serial);
        ListView list = (ListView) hub.findViewById(R.id.associated_device_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.device_add).performClick();
        return Robolectric.buildActivity(AddIpcActivity.class, TestSupport.waitForStart(hub)).setup().get();
    }
}
