/*
 * Plays live video from a device over CASClient with RealPlayer and records the what of each
 * message the player sends to a main-looper Handler. player() sets the handler, the device and
 * camera, a surface and play type 1 before any start call. Tests cover start then stop with the
 * stream flow counter, an offline device raising a VideoGoException, and a stream report surviving
 * a Parcel round trip.
 */
package com.videogo.realplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.view.SurfaceView;

import com.hik.CASClient.CASClient;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.VideoGoException;
import com.videogo.report.realplay.RealPlayStreamInfo;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A live view over CAS on the stand-in device: the messages and states the play screen reads. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class RealPlayerTest {
    private final List<Integer> messages = new ArrayList<Integer>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    /**
     * Channel 1 and status 1 are the only playing details given; the serial comes from the device
     * so the two match.
     */
    private static CameraInfoEx camera(String serial) {
        CameraInfoEx camera = new CameraInfoEx();
        camera.setDeviceSerial(serial);
        camera.setChannelNo(1);
        camera.setStatus(1);
        camera.setCameraName("Front");
        return camera;
    }

    private RealPlayer player(DeviceInfoEx device) {
        RealPlayer player = new RealPlayer(RuntimeEnvironment.getApplication());
        player.setHandler(handler);
        player.setCameraInfo(device, camera(device.getDeviceSerial()));
        // The surface comes from a fresh SurfaceView's holder; no layout or window is involved.
        player.setPlaySurface(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder());
        player.setRealPlayType(1);
        return player;
    }

    @Before
    public void setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startShowsTheFirstFrameAndStopEndsThePlay() throws Exception {
        RealPlayer player = player(TestSupport.device("V0001"));

        // The start call returns first; the first frame is then waited for through the handler.
        player.newDeviceStartPlay();
        TestSupport.waitUntil(() -> messages.contains(102));

        // 125 = connecting, 102 = the first frame is shown
        assertTrue(messages.contains(125));
        assertTrue(messages.contains(102));
        // The player is expected to report status 3 while playing and 2 once stopped.
        assertEquals(3, player.getStatus());
        assertTrue(player.getStreamFlow() > 0);

        player.newDeviceStopPlay();
        assertEquals(2, player.getStatus());
        // The first pause lets any data already in flight arrive; the flow read after it must stay
        // the same through the next 400 ms.
        Thread.sleep(300);
        long flow = player.getStreamFlow();
        Thread.sleep(400);
        // the session is closed: no more stream comes
        assertEquals(flow, player.getStreamFlow());
        // The whole run, start and stop included, must not have produced message 103.
        assertFalse(messages.contains(103));
    }

    @Test
    public void anOfflineDeviceFailsWithTheCasError() {
        // The device is marked offline in the CASClient singleton before the player is built.
        CASClient.getInstance().setDeviceOnline("V0002", false);
        RealPlayer player = player(TestSupport.device("V0002"));
        try {
            player.newDeviceStartPlay();
            fail("an offline device must not play");
        } catch (VideoGoException e) {
            // The player's code is the CAS error plus 380000, so the CAS code can be recovered by
            // subtracting that base.
            assertEquals(380000 + CASClient.ERROR_DEVICE_OFFLINE, e.getErrorCode());
        }
    }

    @Test
    public void aStreamReportKeepsItsTypeThroughAParcel() {
        RealPlayer player = player(TestSupport.device("V0001"));
        // Type 5 replaces the type 1 set in player(), so the report must carry 5 through the
        // parcel.
        player.setRealPlayType(5);
        RealPlayStreamInfo info = (RealPlayStreamInfo) player.getRealPlayInfo();

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed because writing leaves the position at the end, where reading
        // would find nothing.
        parcel.setDataPosition(0);
        // The objects are compared through their JSON form, since the test does not rely on their
        // equals.
        assertEquals(info.toJson(RealPlayStreamInfo.class), RealPlayStreamInfo.CREATOR.createFromParcel(parcel)
                .toJson(RealPlayStreamInfo.class));
    }
}
