package com.welrivik.xdenvision.cameralist;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import java.util.ArrayList;
import com.videogo.main.VideoGoApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.discovery.CommonWebActivity;
import com.welrivik.xdenvision.share.ShareReceiveActivity;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        VideoGoApp.getInstance().init(RuntimeEnvironment.getApplication());
        // The caches are process-wide: start each test from an empty list.
        DeviceManager.getInstance().setDeviceList(new ArrayList<DeviceInfoEx>());
        CameraInfoManager.getInstance().setCameraList(new ArrayList<CameraInfoEx>());
        server = CloudServer.start();
        server.addUser("alice", "secret12");
        server.addDevice("alice", "C00000001", "Garage");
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

    /** Runs the main looper until the condition holds; background tasks post their results there. */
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

    @Test
    public void openingTheTabLoadsTheAccountsDevices() throws Exception {
        final CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        waitUntil(() -> activity.cameraAdapter.getCount() > 0);

        ListView list = (ListView) activity.cameraListView.getRefreshableView();
        View row = activity.cameraAdapter.getView(0, null, list);
        assertEquals("Garage", ((TextView) row.findViewById(R.id.myDeviceTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.cameraListView.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheRetryView() throws Exception {
        server.stop();
        final CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        final View failed = activity.findViewById(R.id.myGetCameraListFailed);
        waitUntil(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.cameraListView.getVisibility());
    }

    @Test
    public void tappingTheNoticeOpensItsPage() throws Exception {
        server.addNotice("New firmware", "http://localhost/notice.html");
        final CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        final View banner = activity.findViewById(R.id.cameralist_advertise_rl);
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("New firmware", ((TextView) activity.findViewById(R.id.systemMsgContent)).getText().toString());

        banner.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost/notice.html", next.getStringExtra("com.videogo.EXTRA_URL"));
    }

    @Test
    public void theSharedWithMeButtonOpensTheInbox() {
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        activity.findViewById(R.id.btnGoSharePage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareReceiveActivity.class.getName(), next.getComponent().getClassName());
    }
}
