/*
 * Drives the scanner's camera-to-decoder path under Robolectric. openBackCamera registers a shadow
 * back camera, opens and starts the CameraManager, and pulls out the underlying Camera by
 * reflection so the test can push synthetic frames into its preview callback. Each frame needs its
 * own requestPreviewFrame call first. The frame then reaches a Handler as a Message carrying the
 * bytes and size, and the test decodes it with ZBarDecoder over the framing rectangle. tearDown
 * closes the driver and clears the shadow camera info so the next test starts with no registered
 * camera.
 */
package com.videogo.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.dtr.zbar.build.ZBarDecoder;
import com.google.zxing.BarcodeFormat;
import com.videogo.scan.camera.CameraManager;
import com.videogo.scan.camera.OpenedCamera;
import com.videogo.scan.main.DecodeFormatManager;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The scanner core as the scan page runs it: the camera manager hands a preview frame to the decode
 * handler, which decodes the framing rectangle of it with ZBarDecoder (as DecodeHandler does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrScanTest {

    /**
     * Set only by openBackCamera. It stays null in tests that never open a camera, hence the null
     * check in tearDown.
     */
    private CameraManager cameraManager;

    @After
    public void tearDown() {
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void previewFrameWithDeviceQrCodeDecodesToItsText() throws Exception {
        String code = "www.example.com\r\n123456789\r\nABCDEF\r\nCS-C1";
        Camera camera = openBackCamera();
        Point size = cameraManager.getCameraResolution();
        Rect rect = cameraManager.getFramingRect();
        assertNotNull(rect);
        // decodeCrop below crops by these coordinates, so they are checked to lie within the
        // size.x by size.y frame.
        assertTrue(rect.width() > 0 && rect.left >= 0 && rect.right <= size.x && rect.bottom <= size.y);

        List<Message> frames = new ArrayList<Message>();
        // One request yields one delivered frame, which is why exactly one recorded message is
        // expected.
        cameraManager.requestPreviewFrame(recorder(frames), R.id.decode);
        shadowOf(camera).invokePreviewCallback(TestSupport.frameWithQr(size.x, size.y, code));
        // The recorder runs on the main looper, so the message is only recorded once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, frames.size());
        Message frame = frames.get(0);
        assertEquals(R.id.decode, frame.what);
        // arg1 and arg2 carry the frame width and height, which decodeCrop needs to index the byte
        // array.
        assertEquals(size.x, frame.arg1);
        assertEquals(size.y, frame.arg2);
        String text = ZBarDecoder.getInstance().decodeCrop((byte[]) frame.obj, frame.arg1, frame.arg2,
                rect.left, rect.top, rect.width(), rect.height());
        assertEquals(code, text);

        // a frame with no code in it: nothing is read, the page asks for the next frame
        frames.clear();
        // The previous request was used up by the first frame, so a new one is made before the
        // second.
        cameraManager.requestPreviewFrame(recorder(frames), R.id.decode);
        // Passing null builds a frame with no code. The frame still arrives, but decodeCrop
        // returns null.
        shadowOf(camera).invokePreviewCallback(TestSupport.frameWithQr(size.x, size.y, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frames.size());
        assertNull(ZBarDecoder.getInstance().decodeCrop((byte[]) frames.get(0).obj, size.x, size.y,
                rect.left, rect.top, rect.width(), rect.height()));
    }

    @Test
    public void scanIntentChoosesFormats() {
        Intent qrOnly = new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_MODE", "QR_CODE_MODE");
        assertEquals(EnumSet.of(BarcodeFormat.QR_CODE), DecodeFormatManager.parseIntentFormats(qrOnly));

        Intent named = new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_FORMATS", "EAN_13,CODE_128");
        Set<BarcodeFormat> formats = DecodeFormatManager.parseIntentFormats(named);
        assertEquals(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.CODE_128), formats);

        // no formats asked for: the decode thread takes the defaults from the preferences
        assertNull(DecodeFormatManager.parseIntentFormats(new Intent("com.google.zxing.client.android.SCAN")));
    }

    private Camera openBackCamera() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The shadow camera reports a back-facing sensor mounted at 90 degrees.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Application app = RuntimeEnvironment.getApplication();
        cameraManager = new CameraManager(app);
        cameraManager.openDriver(new SurfaceView(app).getHolder());
        cameraManager.startPreview();
        // CameraManager keeps the opened camera in its private field "camera". Reflection reaches
        // it so the test can drive the Camera's shadow.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return ((OpenedCamera) field.get(cameraManager)).getCamera();
    }

    private static Handler recorder(final List<Message> frames) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a Message after handleMessage returns, so a copy is stored
                // rather than msg itself.
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                frames.add(copy);
            }
        };
    }

    /** An NV21 frame (luminance plane, then chroma at 128): white, with the code in the middle. */
}
