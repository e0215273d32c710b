/*
 * Checks that VideoTestActivity opens only when DeviceManager holds the fixed test device, seeding
 * the device list directly rather than through a server.
 */
package com.welrivik.xdenvision.pre.videotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The video test screen plays the fixed test device; without it the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class VideoTestActivityTest {

    @Before
    public void setUp() {
        // Empties the shared DeviceManager list so that a device left by another test cannot keep
        // the screen open.
        DeviceManager.getInstance().setDeviceList(new ArrayList<DeviceInfoEx>());
    }

    @Test
    public void theTestDeviceOpensStoppedWithItsControls() {
        DeviceInfoEx device = new DeviceInfoEx();
        // The screen looks for this one serial; with any other serial the list would lack the test
        // device.
        device.setDeviceSerial("528375043");
        device.setDeviceStatus(1);
        List<DeviceInfoEx> devices = new ArrayList<DeviceInfoEx>();
        devices.add(device);
        DeviceManager.getInstance().setDeviceList(devices);

        VideoTestActivity activity = Robolectric.buildActivity(VideoTestActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // 2 = stopped: the play button starts the stream on its first press.
        assertEquals(2, ((Integer) activity.mPlayButton.getTag()).intValue());
    }

    @Test
    public void withoutTheTestDeviceTheScreenCloses() {
        // The list is still empty from setUp, so the screen finishes during setup itself.
        VideoTestActivity activity = Robolectric.buildActivity(VideoTestActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
