package com.welrivik.xdenvision.pre.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welrivik.xdenvision.widget.TrackBarView;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Doorbell microphone volume (read from and set on the device) and the local sensitivity slider. */
@RunWith(RobolectricTestRunner.class)
public class MicphoneVoiceActivityTest extends TestSupport.WithServer {

    @Test
    public void volumeAndSensitivity() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        server.addDevice("alice", "D00000001", "Front bell");

        // As the settings page's microphone row starts it.
        Intent start = new Intent().putExtra("com.videogo.EXTRA_BEEL_VOICE_TYPE", 0)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", "D00000001");
        MicphoneVoiceActivity voice = Robolectric.buildActivity(MicphoneVoiceActivity.class, start).setup().get();
        TestSupport.waitUntil(() -> voice.findViewById(R.id.main_content_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.main_content_layout).getVisibility());
        // Dragging the bar to its right end turns the microphone fully up on the device.
        release((TrackBarView) voice.findViewById(R.id.track_bar));
        TestSupport.waitUntil(() -> !Integer.valueOf(5).equals(server.state("D00000001").get("auIn")));
        assertTrue(((Number) server.state("D00000001").get("auIn")).intValue() > 5);

        // Sensitivity is kept on the page only.
        SensitivityActivity sensitivity = Robolectric.buildActivity(SensitivityActivity.class,
                new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "D00000001")).setup().get();
        release((TrackBarView) sensitivity.findViewById(R.id.track_bar));
        assertEquals(String.valueOf(sensitivity.sensitivity), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void releaseAfterFirstSegmentPicksOne() {
        SensitivityActivity sensitivity = Robolectric.buildActivity(SensitivityActivity.class,
                new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "D00000001")).setup().get();
        TrackBarView bar = (TrackBarView) sensitivity.findViewById(R.id.track_bar);
        // Ten segments lie between 30 px side paddings; release just past the end of the first one.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30 + (bar.getWidth() - 60) / 10 + 2, 1, 0));
        assertEquals("1", ShadowToast.getTextOfLatestToast());
    }

    private static void release(TrackBarView bar) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1, 1, 0));
    }
}
