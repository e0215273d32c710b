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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.videogo.scan.camera.CameraManager;
import com.videogo.scan.camera.OpenedCamera;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.devicelist.SeriesNumSearchActivity;
import com.welrivik.xdenvision.main.CaptureActivity;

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
import java.util.Arrays;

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
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        activity.surfaceCreated(preview.getHolder());

        CameraManager cameraManager = (CameraManager) field(CaptureActivity.class, "cameraManager").get(activity);
        Camera camera = ((OpenedCamera) field(CameraManager.class, "camera").get(cameraManager)).getCamera();
        Point size = cameraManager.getCameraResolution();
        byte[] frame = frameWithQr(size.x, size.y, "www.example.com\r\n123456789\r\nABCDEF\r\nCS-C1");

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            // each frame the page asks for is answered with the camera's picture of the code
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the scan page opened nothing", next);
        assertEquals(SeriesNumSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("123456789", next.getStringExtra("SerialNo"));
        assertEquals("ABCDEF", next.getStringExtra("very_code"));
        assertEquals("CS-C1", next.getStringExtra("device_type"));
        controller.pause().stop().destroy();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** An NV21 frame: white, with the code in the middle. */
    private static byte[] frameWithQr(int width, int height, String text) throws Exception {
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, 0, width * height, (byte) 235);
        Arrays.fill(data, width * height, data.length, (byte) 128);
        int side = Math.min(width, height) / 2;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    data[(top + y) * width + left + x] = (byte) 16;
                }
            }
        }
        return data;
    }
}
