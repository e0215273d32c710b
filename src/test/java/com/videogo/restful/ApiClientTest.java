/*
 * Tests ApiClient, the singleton that logs in and calls the device endpoints, against the
 * in-process server inherited from TestSupport.WithServer. Each test first adds users or devices
 * to the server. It then logs in through the login helper to get a session, calls the client, and
 * checks either what the server recorded or what the client parsed. setUp clears the singleton's
 * session id so no test inherits another's login. Failures arrive as VideoGoNetSDKException, and
 * the tests compare its error code.
 */
package com.videogo.restful;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.restful.model.devicemgr.GetDevStatusResp;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The legacy client against the stand-in cloud server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest extends TestSupport.WithServer {

    @Before
    public void setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication());
        server.addUser("alice", "secret1");
        // The client is shared across tests and keeps its session id, so resetting it to empty
        // starts every test without the previous test's session.
        ApiClient.getInstance().setSessionId("");
    }

    private String login(String password) throws VideoGoNetSDKException {
        LoginInfo info = new LoginInfo();
        info.setAccount("alice");
        // The plain password is hashed with MD5 before login. The value login returns is the
        // session id the client now holds, as the first test checks.
        info.setPassword(MD5Util.getMD5String(password));
        return ApiClient.getInstance().login(info);
    }

    @Test
    public void loginKeepsTheSessionTheServerGave() throws Exception {
        String session = login("secret1");

        // server.sessions maps each issued session to its account, so this proves the returned
        // string is a session the server issued for alice.
        assertEquals("alice", server.sessions.get(session));
        assertEquals(session, ApiClient.getInstance().getSessionId());
    }

    @Test
    public void wrongPasswordFailsWithCode101014() {
        try {
            login("wrong");
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(101014, e.getErrorCode());
        }
    }

    @Test
    public void expiredSessionFailsWithCode99997() throws Exception {
        login("secret1");
        // Expiring alice's sessions on the server leaves the client holding a stale id, so the
        // next call must throw 99997 instead of filling the lists.
        server.expireSessions("alice");
        try {
            ApiClient.getInstance().getCameraAndDeviceList(new ArrayList<CameraInfoEx>(), new ArrayList<DeviceInfoEx>());
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(99997, e.getErrorCode());
        }
    }

    @Test
    public void renamedCameraComesBackInTheList() throws Exception {
        server.addDevice("alice", "C0001", "Porch");
        login("secret1");

        // The camera is addressed as the device serial with "_1" appended. The list fetched
        // afterwards holds one camera, which must now carry the new name.
        ApiClient.getInstance().updateCameraName("C0001_1", "Garden");
        List<CameraInfoEx> cameras = new ArrayList<CameraInfoEx>();
        List<DeviceInfoEx> devices = new ArrayList<DeviceInfoEx>();
        ApiClient.getInstance().getCameraAndDeviceList(cameras, devices);

        assertEquals(1, cameras.size());
        assertEquals("Garden", cameras.get(0).getCameraName());
        assertEquals("C0001", devices.get(0).getDeviceSerial());
    }

    @Test
    public void deviceStatusKeepsEachValueInItsOwnField() throws Exception {
        server.addDevice("alice", "C0001", "Porch");
        server.device("C0001").put("status", 1);
        server.device("C0001").put("privateStatus", 1);
        server.device("C0001").put("upgradeStatus", 2);
        login("secret1");

        // send takes a path, a response parser and then name/value parameter pairs. The
        // GetDevStatusResp parser yields a DeviceInfoEx, hence the cast.
        DeviceInfoEx status = (DeviceInfoEx) ApiClient.getInstance().send("/api/device/status/get",
                new GetDevStatusResp(), "deviceSerialNo", "C0001");

        // upgradeStatus is set to 2 while the other two are 1, so a field read from the wrong key
        // shows up as a failed assertion.
        assertEquals(1, status.getStatus());
        assertEquals(1, status.getPrivacyStatus());
        assertEquals(2, status.getUpgradeStatus());
    }
}
