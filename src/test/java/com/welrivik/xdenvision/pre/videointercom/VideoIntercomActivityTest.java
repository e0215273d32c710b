package com.welrivik.xdenvision.pre.videointercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hik.CASClient.CASClient;
import com.videogo.device.DeviceManager;
import com.videogo.eventbus.VideoIntercomEvent;
import com.videogo.pre.model.device.doorbell.CallerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import de.greenrobot.event.EventBus;

import java.time.Duration;

/** A door bell rings: answering it on the call screen takes the call on the device and opens a talk channel to it; mute closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoIntercomActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() throws Exception {
        // Robolectric plays no audio: any sound file is a 1 s clip
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server.addDevice("alice", "B00000001", "Door bell");
        TestSupport.logIn(server, "alice", "secret1");
    }

    /** The call screen as the push opens it; videoStart 1 waits for the user to tap play. */
    private VideoIntercomActivity open(String serial, int videoStart) {
        return start(serial, videoStart).get();
    }

    private ActivityController<VideoIntercomActivity> start(String serial, int videoStart) {
        CallerInfo caller = new CallerInfo();
        caller.buildingNo = 3;
        caller.unitNo = 2;
        caller.zoneNo = 1;
        caller.devType = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoIntercomActivity.class)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", serial)
                .putExtra("com.videogo.EXTRA_CHANNEL_NO", 1)
                .putExtra("com.videogo.EXTRA_CALLER_INFO", caller)
                .putExtra("com.videogo.EXTRA_VIDEO_START", videoStart);
        return Robolectric.buildActivity(VideoIntercomActivity.class, intent).setup();
    }

    @Test
    public void answerTakesTheCallAndStartsTalking() throws Exception {
        // the front door bell's call was on screen before, and that bell is off now: the back door's
        // call plays and talks with its own bell
        VideoIntercomActivity before = open("B00000001", 0);
        assertTrue(TestSupport.waitUntil(() -> Integer.valueOf(1).equals(before.mPlayButton.getTag())));
        before.finish();
        CASClient.getInstance().setDeviceOnline("B00000001", false);
        server.addDevice("alice", "B00000002", "Back door");
        TestSupport.logIn(server, "alice", "secret1");
        final VideoIntercomActivity activity = open("B00000002", 0);
        assertEquals(View.VISIBLE, activity.mAnswerButton.getVisibility());

        // the bell has stopped ringing: the device refuses the answer
        activity.mAnswerButton.performClick();
        assertEquals(activity.getString(R.string.video_intercom_operation_failed), TestSupport.waitForToast());
        assertEquals(View.VISIBLE, activity.mAnswerButton.getVisibility());

        server.ring("B00000002", 3, 2, 5, 1);
        activity.mAnswerButton.performClick();
        TestSupport.waitUntil(() -> activity.mMuteButton.getVisibility() == View.VISIBLE);

        assertEquals(3, ((Number) server.state("B00000002").get("callStatus")).intValue());
        assertEquals(View.GONE, activity.mAnswerButton.getVisibility());
        assertEquals(View.VISIBLE, activity.mMuteButton.getVisibility());
        // the talk channel to the door bell is open; mute closes it
        assertTrue(TestSupport.waitUntil(() -> DeviceManager.getInstance().isVoiceTalking()));
        activity.mMuteButton.performClick();
        assertTrue(TestSupport.waitUntil(() -> !DeviceManager.getInstance().isVoiceTalking()));
        CASClient.getInstance().setDeviceOnline("B00000001", true);
    }

    @Test
    public void answeringBeforeTheVideoPlaysTalksUntilHangUp() throws Exception {
        server.ring("B00000001", 3, 2, 5, 1);
        final VideoIntercomActivity activity = open("B00000001", 1);
        activity.mAnswerButton.performClick();
        // the video still waits for its tap, the talk channel to the door bell is open; hanging up closes it
        assertTrue(TestSupport.waitUntil(() -> DeviceManager.getInstance().isVoiceTalking()));
        assertEquals(2, activity.mPlayButton.getTag());
        activity.mCloseButton.performClick();
        assertTrue(TestSupport.waitUntil(() -> !DeviceManager.getInstance().isVoiceTalking()));
    }

    @Test
    public void refuseUnlockAndHangUp() throws Exception {
        server.ring("B00000001", 3, 2, 5, 1);
        final VideoIntercomActivity ringing = open("B00000001", 0);
        // while it rings, close refuses the call on the device and closes the screen
        ringing.mCloseButton.performClick();
        TestSupport.waitUntil(ringing::isFinishing);
        assertEquals(1, ((Number) server.state("B00000001").get("callStatus")).intValue());

        server.ring("B00000001", 3, 2, 5, 1);
        final VideoIntercomActivity talking = open("B00000001", 0);
        talking.mAnswerButton.performClick();
        TestSupport.waitUntil(() -> talking.mMuteButton.getVisibility() == View.VISIBLE);
        talking.mUnlockButton.performClick();
        assertEquals(talking.getString(R.string.video_intercom_unlocked), TestSupport.waitForToast());
        assertEquals(1, ((Number) server.state("B00000001").get("unlocks")).intValue());
        // while talking, close hangs up
        talking.mCloseButton.performClick();
        TestSupport.waitUntil(talking::isFinishing);
        assertEquals(1, ((Number) server.state("B00000001").get("callStatus")).intValue());
    }

    @Test
    public void aCallThatEndsLeavesNoRingingBehind() throws Exception {
        // a bell the phone has not loaded yet: the caller hangs up and the screen closes while the
        // device loads (the server answers only then); the closed screen sets up no ringing
        server.addDevice("alice", "B00000003", "Side door");
        ActivityController<VideoIntercomActivity> loading;
        synchronized (server) {
            loading = start("B00000003", 1);
            EventBus.getDefault().post(new VideoIntercomEvent());
            loading.pause().stop().destroy();
        }
        VideoIntercomActivity closed = loading.get();
        assertTrue(TestSupport.waitUntil(() -> ReflectionHelpers.getField(closed, "loadingDialog") == null));
        assertNull(ReflectionHelpers.getField(closed, "ringtone"));
        assertFalse(closed.handler.hasCallbacks(closed.ringRunnable));

        // a call ends after ringing 20 s and the next one rings: it keeps ringing past the
        // first call's 30 s
        ActivityController<VideoIntercomActivity> first = start("B00000001", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        EventBus.getDefault().post(new VideoIntercomEvent());
        first.pause().stop().destroy();
        VideoIntercomActivity next = open("B00000001", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(next.isFinishing());
    }
}
