package com.welrivik.xdenvision.pre.alarmhost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The alarm host screen: its subsystem's state comes from the host, and "away" arms it there. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMainActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start();
        AppConfig.customHost = server.url();
        server.addUser("alice", "secret1");
        server.addAlarmHost("alice", "H00000001", 1);
        server.addZone("H00000001", 1, "Kitchen door");
        LoginInfo info = new LoginInfo();
        info.setAccount("alice");
        info.setPassword(MD5Util.getMD5String("secret1"));
        ApiClient.getInstance().login(info);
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
    private int guardType() {
        List<Map<String, Object>> subs = (List<Map<String, Object>>) server.state("H00000001").get("subsystems");
        return ((Number) subs.get(0).get("guardType")).intValue();
    }

    @Test
    public void awayArmsTheSubsystemOnTheHost() throws Exception {
        // the camera list's alarm-host icon stores the host it opens
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");
        final AlarmMainActivity activity = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        waitFor(() -> activity.mMainLayout.getVisibility() == View.VISIBLE && activity.mDefendList.getCount() > 0);

        // disarmed: the disarm tab is the active one and cannot be asked again
        assertFalse(activity.mDisarmingStateTv.isEnabled());
        activity.findViewById(R.id.out_state_tv).performClick();
        waitFor(() -> guardType() == 1 && !activity.mOutStateTv.isEnabled());

        assertEquals(1, guardType());
        assertFalse(activity.mOutStateTv.isEnabled());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void stayDisarmAndClearTheAlarm() throws Exception {
        List<Map<String, Object>> zones = (List<Map<String, Object>>) server.state("H00000001").get("zones");
        zones.get(0).put("zoneAlarm", 1);
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");
        final AlarmMainActivity activity = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        waitFor(() -> activity.mMainLayout.getVisibility() == View.VISIBLE && activity.mDefendList.getCount() > 0);

        activity.mHomeStateTv.performClick();
        waitFor(() -> guardType() == 2 && !activity.mHomeStateTv.isEnabled());
        assertEquals(2, guardType());
        activity.mDisarmingStateTv.performClick();
        waitFor(() -> guardType() == 0 && !activity.mDisarmingStateTv.isEnabled());
        assertFalse(activity.mDisarmingStateTv.isEnabled());

        activity.mDeleteAlarmLayout.performClick();
        waitFor(() -> ((Number) zones.get(0).get("zoneAlarm")).intValue() == 0);
        assertEquals(0, ((Number) zones.get(0).get("zoneAlarm")).intValue());

        // the subsystem is gone on the host: arming fails and says so, the tabs stay
        ((List<?>) server.state("H00000001").get("subsystems")).clear();
        activity.mOutStateTv.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.host_switch_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.mDisarmingStateTv.isEnabled());
    }
}
