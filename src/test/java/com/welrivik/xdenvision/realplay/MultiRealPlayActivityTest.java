/*
 * Opens the live view on one camera seeded directly into the DeviceManager and CameraInfoManager
 * singletons, with no fake server, then checks playing, stopping and leaving when the camera is
 * unknown. Play state 3 is reached once the stream plays, and the play button brings it to 2, the
 * stopped state.
 */
package com.welrivik.xdenvision.realplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiRealPlayActivityTest {

    @Before
    public void setUp() {
        DeviceInfoEx device = new DeviceInfoEx();
        device.setDeviceSerial("V1001");
        device.setName("Garage");
        device.setType("IPC");
        device.setDeviceStatus(1);
        device.setCasIp("127.0.0.1");
        device.setCasPort(6500);
        List<DeviceInfoEx> devices = new ArrayList<DeviceInfoEx>();
        devices.add(device);
        // Replaces the whole device list, so V1001 is the only device the activity can find in
        // each test.
        DeviceManager.getInstance().setDeviceList(devices);

        CameraInfoEx camera = new CameraInfoEx();
        camera.setDeviceSerial("V1001");
        camera.setChannelNo(1);
        camera.setStatus(1);
        camera.setCameraId("V1001_1");
        camera.setCameraName("Garage door");
        List<CameraInfoEx> cameras = new ArrayList<CameraInfoEx>();
        cameras.add(camera);
        // The title shows the camera's name, not the device's, as the first test checks.
        CameraInfoManager.getInstance().setCameraList(cameras);
    }

    @Test
    public void theCameraPlaysAndTheStopButtonStopsIt() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("deviceSerial", "V1001");
        intent.putExtra("channelNo", 1);
        final MultiRealPlayActivity activity = Robolectric.buildActivity(MultiRealPlayActivity.class, intent).setup().get();
        assertEquals("Garage door", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        final RealPlayControl first = activity.screens.get(0);
        // Playing starts asynchronously, so the state is polled until it reaches 3.
        assertTrue(TestSupport.waitUntil(() -> first.getPlayState() == 3));
        assertTrue(activity.findViewById(R.id.play_btn).isEnabled());

        activity.findViewById(R.id.play_btn).performClick();
        // Stopping takes effect within the click: the state is 2 without any waiting.
        assertEquals(2, first.getPlayState());
    }

    @Test
    public void aCameraThatIsGoneLeavesWithBack() {
        Intent intent = new Intent();
        // No device or camera V1009 was seeded, so the screen has nothing to play but must still
        // leave on back.
        intent.putExtra("deviceSerial", "V1009");
        intent.putExtra("channelNo", 1);
        MultiRealPlayActivity activity = Robolectric.buildActivity(MultiRealPlayActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
