package com.welrivik.xdenvision.remoteplayback.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.accountmgt.AccountManager;
import com.videogo.cameralist.CameraListCtrl;
import com.videogo.device.DeviceManager;
import com.videogo.filesmgt.Image;
import com.videogo.standin.CloudServer;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.localmgt.download.DownloadHelper;
import com.welrivik.xdenvision.remoteplayback.RemotePlayBackUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PlayBackListActivityTest {

    private CloudServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDaysCloudFilesAreListedAndOneIsPlayedAndDownloaded() throws Exception {
        server = TestSupport.startServer();
        TestSupport.logIn(server, "alice", "secret1");
        // A device with cloud storage: live view's playback button opens the file list.
        server.addDevice("alice", "PBL0001", "Gate").put("cloudServiceStatus", 1);
        server.device("PBL0001").put("supportExt", "{\"support_remote_playback\":1}");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        server.addCloudFile("PBL0001", 1, today.getTimeInMillis() + 8 * 3600000L, 1).put("downloadPath", "127.0.0.1:9000");
        java.util.Map<String, Object> enc = server.addCloudFile("PBL0001", 1, today.getTimeInMillis() + 9 * 3600000L + 1800000L, 1);
        enc.put("downloadPath", "127.0.0.1:9000");
        enc.put("crypt", 1);
        enc.put("key_checksum", com.videogo.util.MD5Util.getMD5String(com.videogo.util.MD5Util.getMD5String("ABCDEF")));
        server.device("PBL0001").put("encryptPwd", enc.get("key_checksum"));
        CameraListCtrl.getInstance().getAllCameraList();
        AccountManager.getInstance().fetchUserInfo();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);

        Activity liveView = Robolectric.buildActivity(Activity.class).setup().get();
        RemotePlayBackUtils.startPlayback(liveView, DeviceManager.getInstance().getDeviceInfoEx("PBL0001"), 1);
        final PlayBackListActivity activity = Robolectric.buildActivity(PlayBackListActivity.class,
                shadowOf(liveView).getNextStartedActivity()).setup().get();
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.remote_playback_wnd_sv);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        TestSupport.waitUntil(() -> list.getChildCount() > 1);
        assertEquals("08:00", ((TextView) list.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        assertEquals("09:30", ((TextView) list.getChildAt(1).findViewById(R.id.text1)).getText().toString());

        // The first cloud file: the download hint shows once, then it plays.
        list.getChildAt(0).findViewById(R.id.image1).performClick();
        activity.downloadPromptPopup.getContentView().findViewById(R.id.i_know_btn).performClick();
        TestSupport.waitUntil(() -> activity.playStatus == 5);
        assertEquals(5, activity.playStatus);

        // Not on Wi-Fi: the download asks first; cancelled, nothing is downloaded.
        activity.findViewById(R.id.remote_playback_download_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(activity));
        activity.findViewById(R.id.remote_playback_download_btn).performClick();
        TestSupport.waitUntil(() -> count(activity) == 1
                && DownloadHelper.getInstance().findTaskByPath(path(activity)).getRetryCount() == 3);
        assertEquals(3, DownloadHelper.getInstance().findTaskByPath(path(activity)).getRetryCount());
        assertTrue(new File(path(activity)).length() > 0);

        // The second file is encrypted: playing asks for the video password; a wrong one is refused.
        list.getChildAt(1).findViewById(R.id.image1).performClick();
        TestSupport.waitUntil(() -> activity.passwordDialog != null && activity.passwordDialog.isShowing());
        activity.safePwdEditText.setText("123456");
        ((AlertDialog) activity.passwordDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.common_passwd_error), shadowOf(retry).getMessage());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.safePwdEditText.setText("ABCDEF");
        ((AlertDialog) activity.passwordDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The right password reloads the day's list.
        TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 1);
        assertEquals("ABCDEF", DeviceManager.getInstance().getDeviceInfoEx("PBL0001").getCloudFilePassword());
        list.getChildAt(1).findViewById(R.id.image1).performClick();
        TestSupport.waitUntil(() -> activity.playStatus == 5);
        assertEquals(5, activity.playStatus);
    }

    private static int count(Activity activity) {
        Cursor rows = activity.getContentResolver().query(Image.ImageUriHolder.uri, new String[]{"filePath"},
                "downloadComplete = 1", null, null);
        int n = rows.getCount();
        rows.close();
        return n;
    }

    private static String path(Activity activity) {
        Cursor rows = activity.getContentResolver().query(Image.ImageUriHolder.uri, new String[]{"filePath"}, null, null, null);
        rows.moveToFirst();
        String path = rows.getString(0);
        rows.close();
        return path;
    }
}
