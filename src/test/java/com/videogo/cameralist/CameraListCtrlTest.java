/*
 * Checks that a camera-list refresh from the server fills DeviceManager and CameraInfoManager,
 * drops repeated cameras and forgets devices the server stops listing. setUp seeds one user with
 * two devices, adds a second channel and a repeat of the first camera, and gives ApiClient a
 * session the server knows. Each test starts from getAllCameraList, then reads the results back
 * through the manager singletons.
 */
package com.videogo.cameralist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.hik.CASClient.ST_CAPTURE_PIC_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.main.VideoGoApp;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The camera list refresh: the server's cameras and devices merged into the two managers. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class CameraListCtrlTest extends TestSupport.WithServer {

    @Before
    public void setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication());
        server.addUser("anna", "secret1");
        server.addDevice("anna", "D0001", "Hall");
        server.addDevice("anna", "D0002", "Garden");
        // a second channel of the first device, and the first camera listed twice
        Map<String, Object> second = new HashMap<String, Object>(server.camerasOf("D0001").get(0));
        second.put("channelNo", 2);
        second.put("cameraID", "D0001_2");
        second.put("cameraName", "Hall 2");
        server.cameras.add(second);
        // This untouched copy has the same serial and channel 1 as the original, which is the
        // repeat the first test expects to collapse.
        server.cameras.add(new HashMap<String, Object>(server.camerasOf("D0001").get(0)));
        // The server maps the session to the user, and ApiClient then sends that id, so the
        // refresh is made as that user.
        server.sessions.put("s-anna", "anna");
        ApiClient.getInstance().setSessionId("s-anna");
    }

    @Test
    public void refreshMergesCamerasIntoTheirDevices() throws Exception {
        // Four camera entries are served (D0001 channel 1, channel 2, channel 1 again, D0002
        // channel 1), so merging by serial and channel leaves three.
        List<CameraInfoEx> cameras = CameraListCtrl.getInstance().getAllCameraList();

        // the repeated camera (same serial and channel) is kept once
        assertEquals(3, cameras.size());
        // The lower-case serial is still expected to find the device stored as D0001.
        DeviceInfoEx hall = DeviceManager.getInstance().getDeviceInfoEx("d0001");
        assertNotNull(hall);
        assertEquals(2, hall.getCameraList().size());
        assertEquals("D0002", DeviceManager.getInstance().getDeviceInfoEx("D0002").getDeviceSerial());

        CameraInfoEx second = CameraInfoManager.getInstance().getCameraInfoEx("D0001", 2);
        assertEquals("Hall 2", second.getCameraName());
        // The manager and the device must hand back the same instance, not two copies of the
        // camera.
        assertSame(second, hall.getCameraByChannel(2));
        // A channel the device does not have gives null, not an empty object.
        assertNull(CameraInfoManager.getInstance().getCameraInfoEx("D0001", 3));
    }

    @Test
    public void aDeletedDeviceLeavesTheListOnTheNextRefresh() throws Exception {
        CameraListCtrl.getInstance().getAllCameraList();
        server.devices.remove("D0002");
        server.cameras.removeAll(server.camerasOf("D0002"));

        // This second refresh must remove what the server no longer lists, not only add to the
        // first refresh's result.
        CameraListCtrl.getInstance().getAllCameraList();

        assertNull(DeviceManager.getInstance().getDeviceInfoEx("D0002"));
        assertEquals(0, CameraInfoManager.getInstance().getCameras("D0002").size());
        assertEquals(1, DeviceManager.getInstance().getDeviceList().size());
    }

    @Test
    public void aCloudCaptureAsksThePictureServerOnItsPort() throws Exception {
        // The refresh comes first so that D0002 and its channel 1 camera exist in the managers the
        // capture call looks them up from.
        CameraListCtrl.getInstance().getAllCameraList();
        // the picture server answers HTTP on 8080; a capture is tried up to 3 times
        ServerInfo serverInfo = VideoGoApp.getInstance().getServerInfo();
        serverInfo.setHttpPort(8080);
        serverInfo.setRetryCount(3);
        ST_CAPTURE_PIC_INFO info = new ST_CAPTURE_PIC_INFO();
        CaptureManager.getInstance().capturePicture(DeviceManager.getInstance().getDeviceInfoEx("D0002"),
                CameraInfoManager.getInstance().getCameraInfoEx("D0002", 1), info, new byte[819200], 0);
        // The port set on the shared ServerInfo is expected to appear in the capture info that
        // capturePicture fills in.
        assertEquals(8080, info.iPmsPort);
    }
}
