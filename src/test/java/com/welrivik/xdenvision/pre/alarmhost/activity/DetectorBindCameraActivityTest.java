/*
 * Checks linking a camera to a zone and unlinking it again, against the zones kept by the server.
 * The first activity opens with an empty camera serial and channel 0. A camera row is tapped, its
 * selection animation is forced to finish through endAnimations, and the operate button then links
 * the camera. A second activity is built from the same intent with the linked serial and channel
 * 1, and its operate button asks for confirmation before it clears the link on the host.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A zone's linked camera: one of the account's cameras is picked and linked on the host, then unlinked. */
@RunWith(RobolectricTestRunner.class)
public class DetectorBindCameraActivityTest extends TestSupport.WithServer {
    private Map<String, Object> zoneOnHost() {
        return TestSupport.zones(server, "H00000001").get(0);
    }

    /** Runs the screen's animations to their end (Robolectric draws no frames by itself). */
    private static void endAnimations(View root, View animated) {
        // An off-screen bitmap canvas lets the view tree be drawn, which starts any view animation
        // that is pending.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        // Idling the main looper runs whatever the first draw posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Pushing the start offset far into the past makes the next draw treat the animation as
        // finished, so its end handling runs.
        animated.getAnimation().setStartOffset(-100000);
        root.draw(canvas);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linksAndUnlinksACamera() throws Exception {
        server.addAlarmHost("alice", "H00000001", 1);
        int zone = server.addZone("H00000001", 1, "Kitchen door");
        server.addDevice("alice", "C00000001", "Front door");
        TestSupport.logIn(server, "alice", "secret1");
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");
        // as the zone's settings open it for a zone without a linked camera
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectorBindCameraActivity.class)
                .putExtra("com.videogo.EXTRA_DEFEND_ID", zone)
                .putExtra("com.videogo.EXTRA_DEFEND_NAME", "Kitchen door")
                .putExtra("com.videogo.EXTRA_DEVICE_SERIAL", "")
                .putExtra("com.videogo.EXTRA_CHANNEL_NO", 0);
        final DetectorBindCameraActivity activity = Robolectric.buildActivity(DetectorBindCameraActivity.class, intent).setup().get();
        // nothing picked yet: linking is not offered
        assertTrue(!activity.operateButton.isEnabled());

        ViewGroup devices = (ViewGroup) activity.findViewById(R.id.llyDevices);
        View frontDoor = null;
        for (int i = 0; i < devices.getChildCount(); i++) {
            // Only children with a tag count as camera rows, and the name label picks the camera
            // added above. If none matches, frontDoor stays null and the click below throws.
            if (devices.getChildAt(i).getTag() != null
                    && "Front door".equals(((android.widget.TextView) devices.getChildAt(i).findViewById(R.id.tvDeviceName)).getText().toString())) {
                frontDoor = devices.getChildAt(i);
            }
        }
        frontDoor.performClick();
        // The enabled check below runs only after the selection animation has been finished.
        endAnimations(activity.getWindow().getDecorView(), activity.selectedDeviceAnim);
        assertTrue(activity.operateButton.isEnabled());
        activity.operateButton.performClick();
        TestSupport.waitUntil(() -> "C00000001".equals(zoneOnHost().get("chanSerialNum")));
        // The host records channel 1 for the linked camera, alongside its serial.
        assertEquals(1, ((Number) zoneOnHost().get("linkChanIdx")).intValue());
        assertEquals("Front door", activity.deviceNameText.getText().toString());

        // opened again for the linked zone: unlinking asks first, then clears the link on the host
        intent.putExtra("com.videogo.EXTRA_DEVICE_SERIAL", "C00000001").putExtra("com.videogo.EXTRA_CHANNEL_NO", 1);
        // The same intent object is reused with its extras replaced, so this screen opens as it
        // would for a zone that already has a link.
        final DetectorBindCameraActivity linked = Robolectric.buildActivity(DetectorBindCameraActivity.class, intent).setup().get();
        assertEquals("Front door", linked.deviceNameText.getText().toString());
        linked.operateButton.performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Unlinking sets the serial to an empty string and the channel to 0 on the host.
        TestSupport.waitUntil(() -> "".equals(zoneOnHost().get("chanSerialNum")));
        assertEquals(0, ((Number) zoneOnHost().get("linkChanIdx")).intValue());
    }
}
