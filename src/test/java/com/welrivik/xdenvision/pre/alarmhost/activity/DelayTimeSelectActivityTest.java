package com.welrivik.xdenvision.pre.alarmhost.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** A zone's enter delay: a preset or a custom minutes-and-seconds value is set on the host and handed back. */
@RunWith(RobolectricTestRunner.class)
public class DelayTimeSelectActivityTest extends TestSupport.WithServer {
    @Test
    public void presetAndCustomDelaysAreSetOnTheHost() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        server.addAlarmHost("alice", "H00000001", 1);
        int zone = server.addZone("H00000001", 1, "Kitchen door");
        List<Map<String, Object>> zones = TestSupport.zones(server, "H00000001");
        AppConfig.getInstance().setAlarmDeviceSerial("H00000001");
        // as the zone's settings open it for the enter delay
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelayTimeSelectActivity.class)
                .putExtra("com.videogo.EXTRA_DELAY_TIME_TYPE", 0)
                .putExtra("com.videogo.EXTRA_DEFEND_ID", zone)
                .putExtra("com.videogo.EXTRA_DELAY_TIME", 0);
        final DelayTimeSelectActivity activity = Robolectric.buildActivity(DelayTimeSelectActivity.class, intent).setup().get();

        activity.findViewById(R.id.thirty_layout).performClick();
        TestSupport.waitUntil(() -> activity.mThirtyIv.getVisibility() == View.VISIBLE);
        assertEquals(30, ((Number) zones.get(0).get("inDelay")).intValue());

        // custom: the picker's wheels turned to 1m 30s, then confirmed
        activity.findViewById(R.id.custom_layout).performClick();
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) picker.getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(1);
        ((NumberPicker) wheels.getChildAt(1)).setValue(30);
        root.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> ((Number) zones.get(0).get("inDelay")).intValue() == 90);
        assertEquals(90, ((Number) zones.get(0).get("inDelay")).intValue());
        assertEquals(View.VISIBLE, activity.mCustomIv.getVisibility());

        // the zone is gone on the host: the preset fails and says so
        zones.clear();
        activity.findViewById(R.id.sixty_layout).performClick();
        assertEquals(activity.getString(R.string.operational_fail), TestSupport.waitForToast());

        // back hands the delay now set to the zone's settings
        activity.onBackPressed();
        assertEquals(90, shadowOf(activity).getResultIntent().getIntExtra("com.videogo.EXTRA_CALLBACK_DELAY_TIME", 0));
    }
}
