/*
 * Tests the voice reply screen; each test logs in with one camera and opens the screen for it by
 * serial. The first test opens it for a serial not in the account and expects it to finish during
 * setup. It then holds the record button two seconds and lets go, and expects one message on the
 * server and one row in the list. The second test ends the hold with a cancelled touch instead of
 * a release, and expects the volume panel hidden at once and the recording still sent.
 */
package com.welrivik.xdenvision.leavemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** A voice reply to a leave message: held record button, let go, the recording is sent to the device. */
@RunWith(RobolectricTestRunner.class)
public class LeaveVoiceActivityTest extends TestSupport.WithServer {
    private static Intent reply(String serial) {
        // as the video leave message's "reply" opens it
        return new Intent(RuntimeEnvironment.getApplication(), LeaveVoiceActivity.class).putExtra("deviceSerial", serial);
    }

    /**
     * Runs before each test, so both tests start logged in with the camera added and external
     * storage mounted.
     */
    @Before
    public void logInWithTheFrontDoorCamera() throws Exception {
        server.addDevice("alice", "C00000001", "Front door");
        TestSupport.logIn(server, "alice", "secret1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void recordedReplyIsSentToTheDevice() throws Exception {
        // a device no longer in the account: the screen closes at once
        LeaveVoiceActivity gone = Robolectric.buildActivity(LeaveVoiceActivity.class, reply("C99999999")).setup().get();
        assertTrue(gone.isFinishing());

        final LeaveVoiceActivity activity = Robolectric.buildActivity(LeaveVoiceActivity.class, reply("C00000001")).setup().get();
        View record = activity.findViewById(R.id.voicemail_control_btn);
        TestSupport.touch(record, MotionEvent.ACTION_DOWN);
        // The two-second hold is waited out in real time, so the recording is long enough to be
        // sent.
        final long end = System.currentTimeMillis() + 2000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        TestSupport.touch(record, MotionEvent.ACTION_UP);
        TestSupport.waitUntil(() -> server.leaves.size() == 1);
        assertEquals(1, server.leaves.size());
        assertEquals(2, server.leaves.get(0).get("msgDirection"));
        // The sent reply also appears in the screen's own list.
        assertEquals(1, activity.adapter.getCount());
    }

    @Test
    public void aCancelledTouchEndsTheRecording() throws Exception {
        LeaveVoiceActivity activity = Robolectric.buildActivity(LeaveVoiceActivity.class, reply("C00000001")).setup().get();
        View record = activity.findViewById(R.id.voicemail_control_btn);
        TestSupport.touch(record, MotionEvent.ACTION_DOWN);
        final long end = System.currentTimeMillis() + 2000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        // the window loses the touch while the button is held
        TestSupport.touch(record, MotionEvent.ACTION_CANCEL);
        // Checked at once, without waiting: the cancel hides the panel right away.
        assertEquals(View.INVISIBLE, activity.volumePanel.getVisibility());
        // A cancel still sends what was recorded, the same as a release.
        TestSupport.waitUntil(() -> server.leaves.size() == 1);
        assertEquals(1, server.leaves.size());
    }
}
