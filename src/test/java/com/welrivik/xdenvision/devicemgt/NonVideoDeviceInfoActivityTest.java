package com.welrivik.xdenvision.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

        // The detector row opens its settings.
        assertTrue(list.getAdapter().getItem(1) instanceof PeripheralInfo);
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
}
