package com.welrivik.xdenvision.pre.videointercom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.videogo.cameralist.CameraListCtrl;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import com.welrivik.xdenvision.R;
import com.videogo.main.VideoGoApp;

import java.util.concurrent.Callable;

/** A door bell rings: answering it on the call screen takes the call on the device and starts the talk. */
@RunWith(RobolectricTestRunner.class)
public class VideoIntercomActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        VideoGoApp.getInstance().init(RuntimeEnvironment.getApplication());
        // Robolectric plays no audio: any sound file is a 1 s clip
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = CloudServer.start();
        AppConfig.customHost = server.url();
        server.addUser("alice", "secret1");
        server.addDevice("alice", "B00000001", "Door bell");
        LoginInfo info = new LoginInfo();
        info.setAccount("alice");
        info.setPassword(MD5Util.getMD5String("secret1"));
        ApiClient.getInstance().login(info);
        CameraListCtrl.getInstance().refreshDeviceList();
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

    private VideoIntercomActivity open() {
        CallerInfo caller = new CallerInfo();
        caller.buildingNo = 3;
        caller.unitNo = 2;
        caller.zoneNo = 1;
        caller.devType = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoIntercomActivity.class)
                .putExtra("com.videogo.EXTRA_DEVICE_ID", "B00000001")
                .putExtra("com.videogo.EXTRA_CHANNEL_NO", 1)
                .putExtra("com.videogo.EXTRA_CALLER_INFO", caller);
        return Robolectric.buildActivity(VideoIntercomActivity.class, intent).setup().get();
    }

    @Test
    public void answerTakesTheCallAndStartsTalking() throws Exception {
        final VideoIntercomActivity activity = open();
        assertEquals(View.VISIBLE, activity.mAnswerButton.getVisibility());

        // the bell has stopped ringing: the device refuses the answer
        activity.mAnswerButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.video_intercom_operation_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.mAnswerButton.getVisibility());

        server.ring("B00000001", 3, 2, 5, 1);
        activity.mAnswerButton.performClick();
        waitFor(() -> activity.mMuteButton.getVisibility() == View.VISIBLE);

        assertEquals(3, ((Number) server.state("B00000001").get("callStatus")).intValue());
        assertEquals(View.GONE, activity.mAnswerButton.getVisibility());
        assertEquals(View.VISIBLE, activity.mMuteButton.getVisibility());
    }

    @Test
    public void refuseUnlockAndHangUp() throws Exception {
        server.ring("B00000001", 3, 2, 5, 1);
        final VideoIntercomActivity ringing = open();
        // while it rings, close refuses the call on the device and closes the screen
        ringing.mCloseButton.performClick();
        waitFor(ringing::isFinishing);
        assertEquals(1, ((Number) server.state("B00000001").get("callStatus")).intValue());

        server.ring("B00000001", 3, 2, 5, 1);
        final VideoIntercomActivity talking = open();
        talking.mAnswerButton.performClick();
        waitFor(() -> talking.mMuteButton.getVisibility() == View.VISIBLE);
        talking.mUnlockButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(talking.getString(R.string.video_intercom_unlocked), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Number) server.state("B00000001").get("unlocks")).intValue());
        // while talking, close hangs up
        talking.mCloseButton.performClick();
        waitFor(talking::isFinishing);
        assertEquals(1, ((Number) server.state("B00000001").get("callStatus")).intValue());
    }
}
