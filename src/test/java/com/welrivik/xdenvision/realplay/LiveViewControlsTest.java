package com.welrivik.xdenvision.realplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hik.CASClient.CASClient;
import com.videogo.device.DeviceManager;
import com.videogo.filesmgt.Image;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.login.DeviceVerifyCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Live view's own controls: quality sent to the server, snapshot and recording saved for the files manager, PTZ, the verify code. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewControlsTest extends TestSupport.WithServer {

    @Test
    public void qualitySnapshotAndRecording() throws Exception {
        server.addDevice("alice", "LV00001", "Porch");
        // The camera offers fluent, balanced and HD (its quality capability).
        server.camerasOf("LV00001").get(0).put("capability", "1-1-1");
        TestSupport.logIn(server, "alice", "secret1");

        // As a camera row of the camera list opens it.
        Intent intent = new Intent().putExtra("deviceSerial", "LV00001").putExtra("channelNo", 1);
        final MultiRealPlayActivity activity = Robolectric.buildActivity(MultiRealPlayActivity.class, intent).setup().get();
        final RealPlayControl screen = activity.screens.get(0);
        TestSupport.waitUntil(() -> screen.getPlayState() == 3);
        assertEquals(3, screen.getPlayState());

        // Quality: fluent is sent to the server.
        activity.findViewById(R.id.realplay_quality_btn).performClick();
        activity.layoutHelper.qualityPopup.popupWindow.getContentView().findViewById(R.id.quality_flunet_btn).performClick();
        TestSupport.waitUntil(() -> Integer.valueOf(0).equals(server.camerasOf("LV00001").get(0).get("videoLevel")));
        assertEquals(0, server.camerasOf("LV00001").get(0).get("videoLevel"));

        // Snapshot without a memory card is refused; with one it is saved.
        activity.findViewById(R.id.realplay_previously_btn).performClick();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.remoteplayback_SDCard_disable_use), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        activity.findViewById(R.id.realplay_previously_btn).performClick();
        TestSupport.waitForToast(activity.getString(R.string.realplay_capture_saved));
        activity.findViewById(R.id.realplay_video_btn).performClick();
        // the recording's clock has run a second: the stream has reached the file
        TextView recordTime = (TextView) activity.findViewById(R.id.realplay_record_tv);
        TestSupport.waitUntil(() -> screen.isRecording() && !"00:00".equals(recordTime.getText().toString()));
        assertTrue(screen.isRecording());
        activity.findViewById(R.id.realplay_video_start_btn).performClick();
        assertEquals(activity.getString(R.string.realplay_record_saved), ShadowToast.getTextOfLatestToast());

        // The picture (type 0) and the recording (type 1) are in the files manager's provider, with content.
        Cursor rows = activity.getContentResolver().query(Image.ImageUriHolder.uri, new String[]{"type", "filePath"},
                "deviceID = ?", new String[]{"LV00001"}, "type");
        assertEquals(2, rows.getCount());
        while (rows.moveToNext()) {
            assertEquals(rows.getPosition(), rows.getInt(0));
            assertTrue(new File(rows.getString(1)).length() > 0);
        }
        rows.close();
    }

    @Test
    public void thePlayingStreamShowsItsTime() throws Exception {
        server.addDevice("alice", "LV00004", "Yard");
        MultiRealPlayActivity activity = playingLiveView("LV00004");
        TextView time = (TextView) activity.findViewById(R.id.current_time_tv);
        TestSupport.waitUntil(() -> time.getText().length() > 0);
        assertTrue(time.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void aPtzMoveThatSucceedsSaysNothingAndOneThatFailsSaysSo() throws Exception {
        server.addDevice("alice", "LV00002", "Gate").put("supportExt", "{\"support_ptz\":1}");
        MultiRealPlayActivity activity = playingLiveView("LV00002");

        // Up pressed and let go; then, with the device out of reach, pressed again: only that move is reported.
        activity.findViewById(R.id.realplay_ptz_btn).performClick();
        View up = activity.findViewById(R.id.ptz_top_btn);
        TestSupport.touch(up, MotionEvent.ACTION_DOWN);
        TestSupport.touch(up, MotionEvent.ACTION_UP);
        TestSupport.waitForIoPool();
        CASClient.getInstance().setDeviceOnline("LV00002", false);
        TestSupport.touch(up, MotionEvent.ACTION_DOWN);
        TestSupport.waitForToastStarting(activity.getString(R.string.ptz_operation_failed));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aCancelledPtzPressStopsTheMove() throws Exception {
        server.addDevice("alice", "LV00005", "Drive").put("supportExt", "{\"support_ptz\":1}");
        MultiRealPlayActivity activity = playingLiveView("LV00005");

        // Up is pressed, then the system cancels the gesture: the move stops and the pad is plain again.
        activity.findViewById(R.id.realplay_ptz_btn).performClick();
        View up = activity.findViewById(R.id.ptz_top_btn);
        View pad = activity.findViewById(R.id.ptz_control_ly);
        TestSupport.touch(up, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.ptz_up_sel, shadowOf(pad.getBackground()).getCreatedFromResId());
        TestSupport.touch(up, MotionEvent.ACTION_CANCEL);
        assertEquals(R.drawable.ptz_bg, shadowOf(pad.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aCancelledTalkPressStopsSending() throws Exception {
        server.addDevice("alice", "LV00006", "Door");
        MultiRealPlayActivity activity = playingLiveView("LV00006");

        // Talk opens; the talk button is held, then the system cancels the gesture: the ring goes.
        activity.findViewById(R.id.realplay_talk_btn).performClick();
        View talkPanel = activity.findViewById(R.id.realplay_talk_layout);
        TestSupport.waitUntil(() -> talkPanel.getVisibility() == View.VISIBLE);
        View talk = activity.findViewById(R.id.talkback_control_btn);
        View ring = activity.findViewById(R.id.talkback_rv);
        TestSupport.touch(talk, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, ring.getVisibility());
        TestSupport.touch(talk, MotionEvent.ACTION_CANCEL);
        assertEquals(View.GONE, ring.getVisibility());
        // Closing the panel ends the talk.
        activity.findViewById(R.id.talkback_close_btn).performClick();
        assertTrue(TestSupport.waitUntil(() -> !DeviceManager.getInstance().isVoiceTalking()));
    }

    @Test
    public void anEncryptedCameraAsksForItsVerifyCodeAndPlaysWithIt() throws Exception {
        server.addDevice("alice", "LV00003", "Hall");
        server.encrypt("LV00003", "ABCDEF");
        TestSupport.logIn(server, "alice", "secret1");
        Intent intent = new Intent().putExtra("deviceSerial", "LV00003").putExtra("channelNo", 1);
        MultiRealPlayActivity activity = Robolectric.buildActivity(MultiRealPlayActivity.class, intent).setup().get();
        RealPlayControl screen = activity.screens.get(0);

        // No password known: no picture, the screen asks for the verify code and a tap opens its page.
        TextView tip = (TextView) screen.getScreenLayout().findViewById(R.id.realplay_tip_tv);
        String ask = activity.getString(R.string.realplay_verify_code_tip);
        TestSupport.waitUntil(() -> ask.equals(tip.getText().toString()));
        assertEquals(ask, tip.getText().toString());
        assertEquals(0, screen.getPlayState());
        screen.getScreenLayout().findViewById(R.id.realplay_control).performClick();
        Intent verify = TestSupport.waitForStart(activity);

        // The SMS code entered there brings the password back; live view plays with it.
        DeviceVerifyCodeActivity page = Robolectric.buildActivity(DeviceVerifyCodeActivity.class, verify).setup().get();
        TestSupport.waitUntil(() -> server.smsCodes.containsKey("alice"));
        TestSupport.type(page, R.id.verify_code_et, server.smsCodes.get("alice"));
        page.findViewById(R.id.next_btn).performClick();
        TestSupport.waitUntil(page::isFinishing);
        shadowOf(activity).receiveResult(verify, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        TestSupport.waitUntil(() -> screen.getPlayState() == 3);
        assertEquals(3, screen.getPlayState());
        assertEquals("ABCDEF", screen.getDeviceInfo().getPassword());
    }

    /** Alice logs in and opens live view on the device's first camera, as a camera row does; returned once it plays. */
    private MultiRealPlayActivity playingLiveView(String serial) throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        Intent intent = new Intent().putExtra("deviceSerial", serial).putExtra("channelNo", 1);
        MultiRealPlayActivity activity = Robolectric.buildActivity(MultiRealPlayActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> activity.screens.get(0).getPlayState() == 3);
        return activity;
    }
}
