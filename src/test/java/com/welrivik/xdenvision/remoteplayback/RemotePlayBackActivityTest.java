package com.welrivik.xdenvision.remoteplayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ezviz.player.EZMediaPlayer;
import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_FINDFILE_V17;
import com.videogo.filesmgt.Image;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.filesmgt.ImagesManagerActivity;
import com.welrivik.xdenvision.filesmgt.preview.ImageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RemotePlayBackActivityTest extends TestSupport.WithServer {

    /** The playback helper keeps the Application it was first made with (it saves typed passwords there); each test has its own. */
    @Before
    public void newPlaybackHelper() {
        ReflectionHelpers.setStaticField(com.videogo.remoteplayback.RemotePlayBackHelper.class, "instance", null);
    }

    @Test
    public void todaysCloudAndCardRecordingsPlayAndSnapshotAndRecordingAreSaved() throws Exception {
        server.addDevice("alice", "PBK0001", "Yard");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        server.addCloudFile("PBK0001", 1, today.getTimeInMillis() + 60000L, 120);
        ST_FINDFILE_V17 sdFile = new ST_FINDFILE_V17();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(today.getTime());
        sdFile.szStartTime = day + "T000500Z";
        sdFile.szStopTime = day + "T001000Z";
        CASClient.getInstance().addRecordFile("PBK0001", 1, sdFile);
        TestSupport.logIn(server, "alice", "secret1");

        // The playback button of live view.
        final RemotePlayBackActivity activity = Robolectric.buildActivity(RemotePlayBackActivity.class,
                TestSupport.playbackFromLiveView("PBK0001")).setup().get();
        TestSupport.createSurface(activity.findViewById(R.id.remoteplayback_sv));
        TestSupport.waitUntil(() -> activity.playState == 3);
        assertEquals(3, activity.playState);
        assertEquals(1, activity.playbackTask.getFileSearch().getCloudFileList().size());
        assertEquals(1, activity.playbackTask.getFileSearch().getRemoteFileList().size());

        // No memory card: the snapshot is refused.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.findViewById(R.id.remoteplayback_previously_btn).performClick();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.remoteplayback_SDCard_disable_use), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        activity.findViewById(R.id.remoteplayback_previously_btn).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.remoteplayback_capture_rl).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.remoteplayback_video_btn).performClick();
        TestSupport.waitUntil(() -> activity.recordFilePath != null);
        assertNotNull(activity.recordFilePath);
        // A recording of a few seconds.
        TestSupport.waitUntil(() -> activity.recordSeconds >= 3);
        activity.findViewById(R.id.remoteplayback_video_start_btn).performClick();
        assertEquals(null, activity.recordFilePath);
        TestSupport.waitForIoPool();

        // A picture (type 0) and a recording (type 1) of the camera are in the images provider, each with its thumbnail.
        Cursor rows = activity.getContentResolver().query(Image.ImageUriHolder.uri,
                new String[]{"type", "filePath", "thumbPath"}, "deviceID = ?", new String[]{"PBK0001"}, "type");
        assertEquals(2, rows.getCount());
        while (rows.moveToNext()) {
            assertEquals(rows.getPosition(), rows.getInt(0));
            assertTrue(new File(rows.getString(1)).length() > 0);
            assertTrue(new File(rows.getString(2)).length() > 0);
        }
        rows.close();

        // The files manager plays the recording for its own length.
        ImagesManagerActivity manager = Robolectric.buildActivity(ImagesManagerActivity.class).setup().get();
        final ListView days = (ListView) manager.findViewById(R.id.listView);
        TestSupport.waitUntil(() -> days.getChildCount() == 2);
        View slot = days.getChildAt(1).findViewById(R.id.imageview_layout1);
        if (slot.findViewById(R.id.video_file_watermark1).getVisibility() != View.VISIBLE) {
            slot = days.getChildAt(1).findViewById(R.id.imageview_layout2);
        }
        slot.findViewById(R.id.imageview1).performClick();
        final ImageDetailActivity preview = Robolectric.buildActivity(ImageDetailActivity.class,
                TestSupport.waitForStart(manager)).setup().get();
        preview.findViewById(R.id.imagedetail_play_btn).performClick();
        TestSupport.createSurface(preview.findViewById(R.id.imagedetail_playback_wnd_sv));
        TestSupport.waitUntil(() -> preview.findViewById(R.id.imagedetail_pause_btn).getVisibility() == View.VISIBLE);
        String length = ((TextView) preview.findViewById(R.id.imagedetail_end_time_tv)).getText().toString();
        assertTrue(length, length.compareTo("00:00:01") >= 0);
    }

    @Test
    public void anEncryptedCardRecordingPlaysWithThePasswordTypedOnceAndThenWithoutAsking() throws Exception {
        // Video encryption on (password ABCDEF): today's recording on the card is encrypted with it.
        server.addDevice("alice", "PBK0002", "Porch");
        TestSupport.addEncryptedCardRecording(server, "PBK0002", "ABCDEF");
        TestSupport.logIn(server, "alice", "secret1");

        // The time bar: the phone does not know the password, so it is asked for; a wrong one asks again.
        RemotePlayBackActivity activity = openTimeBar("PBK0002");
        assertTrue(answer(activity, "123456").passwordDialog.isShowing());
        // The right one, typed once, plays the recording.
        assertEquals(3, answer(activity, "ABCDEF").playState);

        // It is the device's password now: live view plays without the verify code, and after a new login
        // the time bar plays the recording without asking.
        assertTrue(TestSupport.liveViewPlays("PBK0002"));
        TestSupport.logOutAndIn(server, "alice", "secret1");
        assertEquals(3, openTimeBar("PBK0002").playState);
    }

    @Test
    public void anEncryptedCloudRecordingPlaysWithTheDevicePasswordAndAnOlderOneAsksForItsOwn() throws Exception {
        // Video encryption on (password ABCDEF): today's cloud recording at 00:01 is encrypted with it.
        server.addDevice("alice", "PBK0003", "Drive");
        server.encrypt("PBK0003", "ABCDEF");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        encrypt(server.addCloudFile("PBK0003", 1, today.getTimeInMillis() + 60000L, 120), "ABCDEF");
        TestSupport.logIn(server, "alice", "secret1");

        // The phone does not know the password: the time bar asks, and the right one plays the recording.
        RemotePlayBackActivity activity = openTimeBar("PBK0003");
        assertEquals(3, answer(activity, "ABCDEF").playState);
        // It is the device's password now: after a new login the recording plays without asking.
        TestSupport.logOutAndIn(server, "alice", "secret1");
        assertEquals(3, openTimeBar("PBK0003").playState);

        // A recording at 00:00, made while the password was OLD123, asks for that one: the device's is
        // refused, the older one plays it.
        encrypt(server.addCloudFile("PBK0003", 1, today.getTimeInMillis(), 30), "OLD123");
        activity = openTimeBar("PBK0003");
        assertTrue(answer(activity, "ABCDEF").passwordDialog.isShowing());
        assertEquals(3, answer(activity, "OLD123").playState);
    }

    @Test
    public void anAlarmRecordingShorterThanItsWindowPlaysAgainFromItsStartAfterItEnds() throws Exception {
        // An alarm at 00:01:00 today; the cloud recording holds only its first 3 s of the 130 s window.
        server.addDevice("alice", "PBK0004", "Gate");
        Calendar alarm = Calendar.getInstance();
        alarm.set(Calendar.HOUR_OF_DAY, 0);
        alarm.set(Calendar.MINUTE, 1);
        alarm.set(Calendar.SECOND, 0);
        server.addCloudFile("PBK0004", 1, alarm.getTimeInMillis(), 3);
        TestSupport.logIn(server, "alice", "secret1");

        // The alarm message's video button.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), RemotePlayBackActivity.class);
        intent.putExtra("com.videogo.EXTRA_ALARM_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(alarm.getTime()));
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", "PBK0004");
        intent.putExtra("com.videogo.EXTRA_CHANNEL_NO", 1);
        final RemotePlayBackActivity activity = Robolectric.buildActivity(RemotePlayBackActivity.class, intent).setup().get();
        TestSupport.createSurface(activity.findViewById(R.id.remoteplayback_sv));
        final SeekBar progress = (SeekBar) activity.findViewById(R.id.remoteplayback_progress_seekbar);
        TestSupport.waitUntil(() -> activity.playState == 3);
        assertEquals(3, progress.getMax());
        // It plays to its end.
        TestSupport.waitUntil(() -> activity.playState == 2);
        assertEquals(3, progress.getProgress());

        // Play again: it plays from the start of the recording.
        activity.findViewById(R.id.remoteplayback_play_btn).performClick();
        TestSupport.waitUntil(() -> activity.playState == 3 && progress.getProgress() < 3);
        assertEquals(3, activity.playState);
        assertTrue(progress.getProgress() < 3);
    }

    @Test
    public void theDataUsedStaysShownWhenTheDataWarningStopsPlayback() throws Exception {
        server.addDevice("alice", "PBK0005", "Lane");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        server.addCloudFile("PBK0005", 1, today.getTimeInMillis() + 60000L, 120);
        TestSupport.logIn(server, "alice", "secret1");
        // Not on Wi-Fi, with the data-usage warning on at each 1 MB; the stream brings 1 MB a second.
        AppConfig.getInstance().setFlowLimitEnabled(true);
        AppConfig.getInstance().setFlowLimit(1);
        EZMediaPlayer.bytesPerMs = 1024;
        try {
            final RemotePlayBackActivity activity = Robolectric.buildActivity(RemotePlayBackActivity.class,
                    TestSupport.playbackFromLiveView("PBK0005")).setup().get();
            TestSupport.createSurface(activity.findViewById(R.id.remoteplayback_sv));
            TestSupport.waitUntil(() -> activity.netWarnDialog != null && activity.netWarnDialog.isShowing());
            // "Stop": playback stops, and the data used so far (over 1 MB) is still shown.
            activity.netWarnDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, activity.playState);
            TextView flow = (TextView) activity.findViewById(R.id.remoteplayback_flow_tv);
            assertEquals(View.VISIBLE, flow.getVisibility());
            String shown = flow.getText().toString();
            assertTrue(shown, shown.matches("0\\.0k/s [1-9][0-9]*\\.[0-9]+MB"));
        } finally {
            EZMediaPlayer.bytesPerMs = 64;
        }
    }

    /** Opens the time bar of the device and waits until it plays or asks for the password. */
    private static RemotePlayBackActivity openTimeBar(String serial) throws Exception {
        final RemotePlayBackActivity activity = Robolectric.buildActivity(RemotePlayBackActivity.class,
                TestSupport.playbackFromLiveView(serial)).setup().get();
        TestSupport.createSurface(activity.findViewById(R.id.remoteplayback_sv));
        TestSupport.waitUntil(() -> activity.playState == 3 || activity.passwordDialog != null);
        return activity;
    }

    /** Types the password at the time bar's prompt and confirms; waits until it plays or asks again. */
    private static RemotePlayBackActivity answer(RemotePlayBackActivity activity, String password) throws Exception {
        final AlertDialog asked = activity.passwordDialog;
        activity.passwordEditText.setText(password);
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitUntil(() -> activity.playState == 3 || (activity.passwordDialog != null && activity.passwordDialog != asked));
        return activity;
    }

    /** The cloud file is encrypted with this password. */
    private static void encrypt(java.util.Map<String, Object> cloudFile, String password) {
        cloudFile.put("crypt", 1);
        cloudFile.put("key_checksum", CloudServer.md5(CloudServer.md5(password)));
    }
}
