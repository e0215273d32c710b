/*
 * Exercises PlayBackListActivity, opened as if from the live view's playback button, against the
 * test server and the CASClient singleton. Each test seeds cloud files or card recordings and logs
 * in. It then clicks rows and waits on the activity's playStatus, its dialogs and its list views.
 * The checks cover the day's cloud list, play and download, an encrypted file's password, a failed
 * card play that restarts when the device comes back, the data-usage warning, a page for an
 * unknown device and the rows of a busy day. Some tests raise EZMediaPlayer.bytesPerMs, and
 * tearDown puts it back.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ezviz.player.EZMediaPlayer;
import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_FINDFILE_V17;
import com.videogo.device.DeviceManager;
import com.videogo.filesmgt.Image;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.localmgt.download.DownloadHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PlayBackListActivityTest extends TestSupport.WithServer {

    @After
    public void tearDown() {
        // Restores the player's rate of 64 bytes per ms, so a test that set 1024 does not carry
        // that rate into the next one.
        EZMediaPlayer.bytesPerMs = 64;
    }

    @Test
    public void theDaysCloudFilesAreListedAndOneIsPlayedAndDownloaded() throws Exception {
        // A device with cloud storage: live view's playback button opens the file list.
        addPlaybackDevice("PBL0001", "Gate");
        // A 30 s cloud file at 08:00 (8 hours after midnight) with a download address, so it is
        // listed first and can be downloaded.
        Calendar today = startOfToday();
        server.addCloudFile("PBL0001", 1, today.getTimeInMillis() + 8 * 3600000L, 30).put("downloadPath", "127.0.0.1:9000");
        // A 1 s file at 09:30 (9 hours plus 1800000 ms), marked encrypted with a checksum that is
        // the MD5 of the MD5 of ABCDEF.
        java.util.Map<String, Object> enc = server.addCloudFile("PBL0001", 1, today.getTimeInMillis() + 9 * 3600000L + 1800000L, 1);
        enc.put("downloadPath", "127.0.0.1:9000");
        enc.put("crypt", 1);
        enc.put("key_checksum", com.videogo.util.MD5Util.getMD5String(com.videogo.util.MD5Util.getMD5String("ABCDEF")));
        // The device itself also gets ABCDEF as its encryption password.
        server.encrypt("PBL0001", "ABCDEF");
        TestSupport.logIn(server, "alice", "secret1");
        // A mounted card with free space registered for its directory, so the download has
        // somewhere to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);

        // The surface is created right after setup, as in every test here that plays a file.
        final PlayBackListActivity activity = Robolectric.buildActivity(PlayBackListActivity.class,
                TestSupport.playbackFromLiveView("PBL0001")).setup().get();
        TestSupport.createSurface(activity.findViewById(R.id.remote_playback_wnd_sv));
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        // More than one child means both rows are laid out, which the start-time checks below
        // need.
        TestSupport.waitUntil(() -> list.getChildCount() > 1);
        assertEquals("08:00", ((TextView) list.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        assertEquals("09:30", ((TextView) list.getChildAt(1).findViewById(R.id.text1)).getText().toString());

        // The first cloud file (30 s): the download hint shows once, then it plays.
        list.getChildAt(0).findViewById(R.id.image1).performClick();
        // The hint is a popup held in downloadPromptPopup, and its button must be clicked before
        // play goes on.
        activity.downloadPromptPopup.getContentView().findViewById(R.id.i_know_btn).performClick();
        // Waits until playStatus reaches 5, the value that every play check in this file expects.
        TestSupport.waitUntil(() -> activity.playStatus == 5);
        assertEquals(5, activity.playStatus);

        // Not on Wi-Fi: the download asks first; cancelled, nothing is downloaded.
        activity.findViewById(R.id.remote_playback_download_btn).performClick();
        // The positive button cancels this prompt, so no completed row appears in the images
        // provider.
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(activity));
        activity.findViewById(R.id.remote_playback_download_btn).performClick();
        // The second try goes ahead: the test waits for one completed row and for the task found
        // by that row's file path to report a retry count of 3.
        TestSupport.waitUntil(() -> count(activity) == 1
                && DownloadHelper.getInstance().findTaskByPath(path(activity)).getRetryCount() == 3);
        assertEquals(3, DownloadHelper.getInstance().findTaskByPath(path(activity)).getRetryCount());
        assertTrue(new File(path(activity)).length() > 0);

        // The second file is encrypted: playing asks for the video password; a wrong one is refused.
        list.getChildAt(1).findViewById(R.id.image1).performClick();
        // The phone holds no password for this device yet, so playing the encrypted row opens the
        // prompt.
        TestSupport.waitUntil(() -> activity.passwordDialog != null && activity.passwordDialog.isShowing());
        activity.safePwdEditText.setText("123456");
        ((AlertDialog) activity.passwordDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong password brings up a separate alert, fetched as the latest one shown, whose
        // positive button returns to the prompt.
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.common_passwd_error), shadowOf(retry).getMessage());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second try types into the same safePwdEditText and confirms the same passwordDialog
        // field.
        activity.safePwdEditText.setText("ABCDEF");
        ((AlertDialog) activity.passwordDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The right password reloads the day's list.
        TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 1);
        // The device now keeps ABCDEF as its cloud-file password.
        assertEquals("ABCDEF", DeviceManager.getInstance().getDeviceInfoEx("PBL0001").getCloudFilePassword());
        // Row 1 is clicked again and now plays without a prompt.
        list.getChildAt(1).findViewById(R.id.image1).performClick();
        TestSupport.waitUntil(() -> activity.playStatus == 5);
        assertEquals(5, activity.playStatus);
        // It is the device's password now: live view plays without the verify code.
        assertTrue(TestSupport.liveViewPlays("PBL0001"));
    }

    @Test
    public void aFailedPlayRestartsByItselfAndTheDataWarningStopsOrGoesOn() throws Exception {
        addPlaybackDevice("PBL0002", "Shed");
        // A recording on the device's card today.
        ST_FINDFILE_V17 sdFile = new ST_FINDFILE_V17();
        // A card recording with today's date and the fixed times 10:00:00 to 10:10:00.
        sdFile.szStartTime = new SimpleDateFormat("yyyyMMdd'T'100000'Z'", Locale.US).format(new Date());
        sdFile.szStopTime = new SimpleDateFormat("yyyyMMdd'T'101000'Z'", Locale.US).format(new Date());
        CASClient.getInstance().addRecordFile("PBL0002", 1, sdFile);
        TestSupport.logIn(server, "alice", "secret1");
        // Not on Wi-Fi, with the data-usage warning on at each 1 MB.
        AppConfig.getInstance().setFlowLimitEnabled(true);
        // Sets the warning to every 1 MB of mobile data.
        AppConfig.getInstance().setFlowLimit(1);

        final PlayBackListActivity activity = Robolectric.buildActivity(PlayBackListActivity.class,
                TestSupport.playbackFromLiveView("PBL0002")).setup().get();
        TestSupport.createSurface(activity.findViewById(R.id.remote_playback_wnd_sv));
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        // Waits until the card row is drawn with its play image before clicking it.
        TestSupport.waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.image1) != null);

        // The device drops off line: the play fails with the link error, then starts again by itself.
        CASClient.getInstance().setDeviceOnline("PBL0002", false);
        // With the device off line, the click fails and the error view shows the link-error text
        // followed by code 380045.
        list.getChildAt(0).findViewById(R.id.image1).performClick();
        final TextView error = (TextView) activity.findViewById(R.id.error_info_tv);
        TestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.remoteplayback_over_link) + "(380045)", error.getText().toString());
        // Bringing the device back on line is enough; play starts again with no further click.
        CASClient.getInstance().setDeviceOnline("PBL0002", true);
        TestSupport.waitUntil(() -> activity.playStatus == 5);
        assertEquals(5, activity.playStatus);
        assertEquals(View.GONE, error.getVisibility());

        // 1 MB over the mobile network: the warning; "continue" keeps playing, at the next MB "stop" stops.
        EZMediaPlayer.bytesPerMs = 1024;
        // At 1024 bytes per ms the stream brings about 1 MB a second, so the 1 MB warning comes
        // quickly.
        TestSupport.waitUntil(() -> activity.flowWarnDialog != null && activity.flowWarnDialog.isShowing());
        AlertDialog first = activity.flowWarnDialog;
        // The negative button continues: the dialog closes and playStatus stays 5.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertEquals(5, activity.playStatus);
        // A different dialog object means that the next MB raised a new warning.
        TestSupport.waitUntil(() -> activity.flowWarnDialog != null && activity.flowWarnDialog != first);
        // The positive button stops play: the dialog field is cleared and playStatus drops to 1.
        activity.flowWarnDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.flowWarnDialog);
        assertEquals(1, activity.playStatus);
    }

    @Test
    public void anEncryptedCardRecordingPlaysWithTheVideoPasswordTypedOnce() throws Exception {
        // Video encryption on (password ABCDEF): today's recording on the card is encrypted with it.
        addPlaybackDevice("PBL0003", "Porch");
        TestSupport.addEncryptedCardRecording(server, "PBL0003", "ABCDEF");
        TestSupport.logIn(server, "alice", "secret1");

        final PlayBackListActivity activity = Robolectric.buildActivity(PlayBackListActivity.class,
                TestSupport.playbackFromLiveView("PBL0003")).setup().get();
        TestSupport.createSurface(activity.findViewById(R.id.remote_playback_wnd_sv));
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        TestSupport.waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.image1) != null);

        // The phone does not know the password: playing asks for it, and the right one plays the recording.
        list.getChildAt(0).findViewById(R.id.image1).performClick();
        // The phone holds no password for this card recording, so the first click opens the
        // prompt.
        TestSupport.waitUntil(() -> activity.passwordDialog != null && activity.passwordDialog.isShowing());
        final Dialog asked = activity.passwordDialog;
        // Typed once, the right password must play the recording without a second prompt.
        activity.safePwdEditText.setText("ABCDEF");
        ((AlertDialog) asked).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits for either play or a new prompt, so a refused password makes the assertions fail
        // instead of waiting on.
        TestSupport.waitUntil(() -> activity.playStatus == 5 || activity.passwordDialog != asked);
        assertEquals(5, activity.playStatus);
        // The field still holds the same dialog, so no second prompt was made.
        assertEquals(asked, activity.passwordDialog);
    }

    @Test
    public void aPageForADeviceThatIsNoLongerThereCloses() throws Exception {
        // The page opens for a device that the phone no longer holds (its list was not loaded again).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBackListActivity.class);
        intent.putExtra("deviceSerial", "PBL0009");
        intent.putExtra("channelNo", 1);
        intent.putExtra("queryDate", new Date());
        // Only create runs, and the page must already be finishing by then; destroy then ends the
        // lifecycle that the controller began.
        ActivityController<PlayBackListActivity> page = Robolectric.buildActivity(PlayBackListActivity.class, intent).create();
        assertTrue(page.get().isFinishing());
        page.destroy();
    }

    @Test
    public void aBusyDaysRowKeepsItsThreeFilesWhenOneFileGetsItsDetails() throws Exception {
        // Over 100 cloud files today, a minute apart; the first one comes without its details (no download path).
        addPlaybackDevice("PBL0005", "Drive");
        Calendar today = startOfToday();
        // The file at 00:00 has its downloadPath removed, so its details arrive later through
        // cloudListTask.
        server.addCloudFile("PBL0005", 1, today.getTimeInMillis(), 30).remove("downloadPath");
        // Adds 100 more files from 00:01 to 01:40, one a minute, making 101 in all.
        for (int i = 1; i <= 100; i++) {
            server.addCloudFile("PBL0005", 1, today.getTimeInMillis() + i * 60000L, 30);
        }
        TestSupport.logIn(server, "alice", "secret1");

        final PlayBackListActivity activity = Robolectric.buildActivity(PlayBackListActivity.class,
                TestSupport.playbackFromLiveView("PBL0005")).setup().get();
        // No surface is created here, because this test only checks the list rows.
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        TestSupport.waitUntil(() -> list.getChildCount() > 1);
        // The first file's details are fetched in the background; then the user scrolls down and back up.
        TestSupport.waitUntil(() -> ReflectionHelpers.<Integer>getField(
                ReflectionHelpers.getField(activity, "cloudListTask"), "status") == 3);
        // After the reflective wait sees cloudListTask's private status reach 3, scrolling to the
        // end and back makes the first row be drawn again.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        // The first row still holds three files at 00:00, 00:01 and 00:02, so the fetched details
        // did not change how files are grouped into rows.
        assertEquals("00:00", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        assertEquals("00:01", ((TextView) row.findViewById(R.id.text2)).getText().toString());
        assertEquals("00:02", ((TextView) row.findViewById(R.id.text3)).getText().toString());
    }

    /** A device of alice's with cloud storage and playback. */
    private void addPlaybackDevice(String serial, String name) {
        // These tests give a device cloud storage and playback by setting cloudServiceStatus 1 and
        // support_remote_playback 1 in supportExt.
        server.addDevice("alice", serial, name).put("cloudServiceStatus", 1);
        server.device(serial).put("supportExt", "{\"support_remote_playback\":1}");
    }

    /**
     * Midnight today in the default time zone; the milliseconds are left as they were.
     */
    private static Calendar startOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        return today;
    }

    /**
     * Counts the provider rows with downloadComplete 1 and closes the cursor before returning.
     */
    private static int count(Activity activity) {
        Cursor rows = activity.getContentResolver().query(Image.ImageUriHolder.uri, new String[]{"filePath"},
                "downloadComplete = 1", null, null);
        int n = rows.getCount();
        rows.close();
        return n;
    }

    /**
     * Returns the filePath of the first provider row with no filter, so it depends on the download
     * being the only row.
     */
    private static String path(Activity activity) {
        Cursor rows = activity.getContentResolver().query(Image.ImageUriHolder.uri, new String[]{"filePath"}, null, null, null);
        rows.moveToFirst();
        String path = rows.getString(0);
        rows.close();
        return path;
    }
}
