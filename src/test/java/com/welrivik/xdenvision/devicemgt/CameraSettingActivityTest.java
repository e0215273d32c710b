/*
 * Two tests build the camera settings page for one channel of a device the server holds for alice,
 * logging in first so the page has device data to read. The first checks the name and defence
 * state, turns infrared on through the server, and follows the detection and rename rows to the
 * intents they start. The second turns detection on for channel 2 of a recorder, checks that
 * channel 1 is still off, then reloads the device list and rebuilds the page to see channel 2
 * still shown as On.
 */
package com.welrivik.xdenvision.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings of one camera channel (as a hub's camera row opens them): infrared light, detection, name. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingActivityTest extends TestSupport.WithServer {

    @Test
    public void cameraChannelSettings() throws Exception {
        // The model is set on the returned map before logging in, so the device data loaded at
        // login carries it.
        server.addDevice("alice", "C00000001", "Hall").put("model", "CS-C6");
        // Defence and infrared support switch on those rows of the page.
        server.devices.get("C00000001").put("supportExt", "{\"support_defence\":1,\"support_infrared\":1}");
        TestSupport.logIn(server, "alice", "secret1");

        // the channel's defence state comes with the camera from the server
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C00000001").putExtra("com.videogo.EXTRA_CHANNEL_NO", 1);
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class, start).setup().get();
        assertEquals("Hall", ((TextView) settings.findViewById(R.id.camera_name)).getText().toString());
        // No defence was set on the device, so it reads Off.
        assertEquals(settings.getString(R.string.off), ((TextView) settings.findViewById(R.id.defence_state)).getText().toString());

        settings.findViewById(R.id.infrared_button).performClick();
        assertEquals(settings.getString(R.string.alarm_setted_success), TestSupport.waitForToast());
        // server.requests records the paths the app called, which shows the switch went to the
        // server.
        assertTrue(server.requests.contains("api/device/switchStatus"));
        // After the toggle the tip changes to the first infrared tip.
        assertEquals(settings.getString(R.string.infrared_light_tip1), ((TextView) settings.findViewById(R.id.infrared_tip)).getText().toString());

        settings.findViewById(R.id.defence_layout).performClick();
        Intent detection = TestSupport.waitForStart(settings);
        assertEquals(DetectionAlertActivity.class.getName(), detection.getComponent().getClassName());
        // The channel is passed on to the detection page; -1 makes a missing extra fail.
        assertEquals(1, detection.getIntExtra("com.videogo.EXTRA_CHANNEL_NO", -1));
        settings.findViewById(R.id.camera_info_layout).performClick();
        Intent rename = TestSupport.waitForStart(settings);
        // The camera id is the serial, an underscore and the channel: C00000001 and 1 give
        // C00000001_1.
        assertEquals("C00000001_1", rename.getStringExtra("com.videogo.EXTRA_CAMERA_ID"));
    }

    @Test
    public void aRecorderCamerasOwnDefenceStaysOnAfterAReload() throws Exception {
        // TestSupport.addRecorder adds a recorder for alice, on which the test opens channels 2
        // and 1.
        TestSupport.addRecorder(server, "alice", "N00000001");
        server.devices.get("N00000001").put("supportExt", "{\"support_defence\":1}");
        TestSupport.logIn(server, "alice", "secret1");
        Intent south = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "N00000001").putExtra("com.videogo.EXTRA_CHANNEL_NO", 2);
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class, south).setup().get();
        settings.findViewById(R.id.defence_layout).performClick();
        DetectionAlertActivity detection = Robolectric.buildActivity(DetectionAlertActivity.class,
                TestSupport.waitForStart(settings)).setup().get();
        detection.findViewById(R.id.detection_alert_button).performClick();
        TestSupport.waitForToast(detection.getString(R.string.alarm_setted_success));
        // detectionEnabled is read directly from the page once the success toast is seen.
        assertTrue(detection.detectionEnabled);
        // The other camera of the recorder keeps its own defence: off.
        Intent north = new Intent(south).putExtra("com.videogo.EXTRA_CHANNEL_NO", 1);
        assertFalse(Robolectric.buildActivity(DetectionAlertActivity.class, north).setup().get().detectionEnabled);

        // Loaded again, the camera's settings still say On.
        TestSupport.loadDevices();
        // Rebuilt after loadDevices, so the page reads the reloaded data, not the state left by
        // the switch above.
        settings = Robolectric.buildActivity(CameraSettingActivity.class, south).setup().get();
        assertEquals(settings.getString(R.string.on), ((TextView) settings.findViewById(R.id.defence_state)).getText().toString());
    }
}
