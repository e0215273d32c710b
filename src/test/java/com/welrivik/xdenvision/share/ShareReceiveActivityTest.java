package com.welrivik.xdenvision.share;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import java.util.ArrayList;
import com.videogo.main.VideoGoApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareReceiveActivityTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        VideoGoApp.getInstance().init(RuntimeEnvironment.getApplication());
        // The caches are process-wide: start each test from an empty list.
        DeviceManager.getInstance().setDeviceList(new ArrayList<DeviceInfoEx>());
        CameraInfoManager.getInstance().setCameraList(new ArrayList<CameraInfoEx>());
        server = CloudServer.start();
        server.addUser("alice", "secret12");
        server.addUser("bob", "secret34");
        server.addDevice("bob", "C00000002", "Front door");
        server.addInvite("alice", "C00000002", "bob");
        AppConfig.customHost = server.url();
        LoginInfo login = new LoginInfo();
        login.setAccount("alice");
        login.setPassword(String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest("secret12".getBytes("UTF-8")))));
        ApiClient.getInstance().login(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private boolean aliceSeesCamera() {
        for (Map<String, Object> c : server.cameras) {
            if ("alice".equals(c.get("owner")) && "C00000002".equals(c.get("deviceSerialNo"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void acceptingAnInviteAddsTheCamera() throws Exception {
        ShareReceiveActivity activity = Robolectric.buildActivity(ShareReceiveActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.share_receive_list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Front door", ((TextView) row.findViewById(R.id.share_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.share_receive_from_friend_number)).getText().toString().contains("1"));

        row.findViewById(R.id.accept_button).performClick();
        waitUntil(() -> server.invites.isEmpty());
        waitUntil(this::aliceSeesCamera);
    }

    @Test
    public void aListThatCannotLoadSaysSo() throws Exception {
        server.stop();
        ShareReceiveActivity activity = Robolectric.buildActivity(ShareReceiveActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.get_invite_list_fail)));
    }
}
