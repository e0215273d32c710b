package com.welrivik.xdenvision.pre.alarmhost.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.videogo.main.VideoGoApp;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** A zone of the alarm host: its settings load from the host, and bypass switches it on the host. */
@RunWith(RobolectricTestRunner.class)
public class DefendSettingActivityTest {
    private CloudServer server;
    private int zone;

    @Before
    public void setUp() throws Exception {
        VideoGoApp.getInstance().init(RuntimeEnvironment.getApplication());
        server = CloudServer.start();
        AppConfig.customHost = server.url();
        server.addUser("alice", "secret1");
        server.addAlarmHost("alice", "H00000001", 1);
        zone = server.addZone("H00000001", 1, "Kitchen door");
        LoginInfo info = new LoginInfo();
        info.setAccount("alice");
        info.setPassword(MD5Util.getMD5String("secret1"));
        ApiClient.getInstance().login(info);
        // the camera list's alarm-host icon stores the host these screens work on
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.customHost = "";
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> zoneOnHost() {
        for (Map<String, Object> z : (List<Map<String, Object>>) server.state("H00000001").get("zones")) {
            if (((Number) z.get("zoneIdx")).intValue() == zone) {
                return z;
            }
        }
        return null;
    }

    @Test
    public void bypassSwitchesTheZoneOnTheHost() throws Exception {
        // as the alarm host screen opens it for a zone's settings button
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefendSettingActivity.class)
                .putExtra("com.videogo.EXTRA_DEFEND_ID", zone)
                .putExtra("com.videogo.EXTRA_DEFEND_NAME", "Kitchen door");
        final DefendSettingActivity activity = Robolectric.buildActivity(DefendSettingActivity.class, intent).setup().get();
        waitFor(() -> activity.mMainContentLayout.getVisibility() == View.VISIBLE);
        assertEquals("Kitchen door", activity.mDefendName.getText().toString());

        activity.mDefendBypass.performClick();
        waitFor(() -> activity.mDefendBypass.getVisibility() == View.VISIBLE);
        assertEquals(1, ((Number) zoneOnHost().get("bypassStatus")).intValue());

        // the zone was removed on the host meanwhile: ending the bypass fails and says so
        ((List<?>) server.state("H00000001").get("zones")).clear();
        activity.mDefendBypass.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.host_bypass_reset_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.mDefendBypass.getVisibility());
    }
}
