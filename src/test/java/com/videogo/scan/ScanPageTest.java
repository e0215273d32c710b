package com.videogo.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceView;

import com.videogo.scan.camera.CameraManager;
import com.videogo.scan.camera.OpenedCamera;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.devicelist.SeriesNumSearchActivity;
import com.welrivik.xdenvision.main.CaptureActivity;
import com.welrivik.xdenvision.main.FollowActivity;
import com.welrivik.xdenvision.pre.alarmhost.activity.SearchDefendResultActivity;
import com.welrivik.xdenvision.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

/**
 * The scan page (as the add-device button opens it): the camera shows a device's QR code, the page
 * reads it and opens the serial number search with the code's serial, verify code and type.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPageTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.init(app);
        // the beep is read from res/raw as a file descriptor, which Robolectric on Java 17 cannot close
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preferences_play_beep", false).commit();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void deviceQrCodeOpensSerialSearch() throws Exception {
        Intent next = scan(new Intent(), "www.example.com\r\n123456789\r\nABCDEF\r\nCS-C1");
        assertEquals(SeriesNumSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("123456789", next.getStringExtra("SerialNo"));
        assertEquals("ABCDEF", next.getStringExtra("very_code"));
        assertEquals("CS-C1", next.getStringExtra("device_type"));
    }

    /** As the alarm host opens it to add a zone, the code is the zone's serial; a public camera's link opens its follow page. */
    @Test
    public void zoneCodeAndFollowLink() throws Exception {
        Intent zone = scan(new Intent().putExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", 2), "Z20000001");
        assertEquals(SearchDefendResultActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(2, zone.getIntExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", -1));
        assertEquals("Z20000001", zone.getStringExtra("com.videogo.EXTRA_DEFEND_SERIAL"));

        String link = "https://www.example.com/h5/qrcode/intro?id=7";
        Intent follow = scan(new Intent(), link);
        assertEquals(FollowActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals(link, follow.getStringExtra("com.videogo.EXTRA_URL"));
    }

    /** Opens the scan page with the starter's extras, shows the camera the code and returns the screen the page opens. */
    private static Intent scan(Intent start, String code) throws Exception {
        start.setClass(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, start).setup();
        CaptureActivity activity = controller.get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        activity.surfaceCreated(preview.getHolder());

        CameraManager cameraManager = (CameraManager) field(CaptureActivity.class, "cameraManager").get(activity);
        Camera camera = ((OpenedCamera) field(CameraManager.class, "camera").get(cameraManager)).getCamera();
        Point size = cameraManager.getCameraResolution();
        byte[] frame = TestSupport.frameWithQr(size.x, size.y, code);

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            // each frame the page asks for is answered with the camera's picture of the code
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        controller.pause().stop().destroy();
        assertNotNull("the scan page opened nothing", next);
        return next;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** An NV21 frame: white, with the code in the middle. */
}
