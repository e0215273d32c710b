/*
 * Tests the screen that lists saved pictures and downloads by day, and the download helper behind
 * it. Fixtures write files under the app's storage path and add provider rows through
 * DatabaseUtil. The fake server from the base class supplies the device and the cloud recordings
 * that RemoteListFileCtrl searches. One test checks the day grouping and that deleting a failed
 * download removes its file and its row. The other two check the helper's return code when no file
 * can be made, and how it reloads and retries a download recorded earlier.
 */
package com.welrivik.xdenvision.filesmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.device.DeviceManager;
import com.videogo.filesmgt.Image;
import com.videogo.localmgt.download.DownloadTask;
import com.videogo.remoteplayback.RemoteListFileCtrl;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.util.AppConfig;
import com.videogo.util.DatabaseUtil;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.localmgt.download.DownloadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ImagesManagerActivityTest extends TestSupport.WithServer {

    /** A snapshot as playback saves it: the day's folder on the card, the picture, its thumbnail and its provider row. */
    public static File picture(String day, String name) throws Exception {
        // The day string becomes a folder name directly under the storage path, so pictures of one
        // day share one folder; a later call for the same day reuses it.
        File dir = new File(AppConfig.getInstance().getStoragePath(), day);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        File thumb = new File(dir, name + "_thumb.jpg");
        // Both files are left empty; only their paths and their existence matter to these tests.
        new FileOutputStream(file).close();
        new FileOutputStream(thumb).close();
        // The provider row ties the picture and its thumbnail to device IMG0001 named Yard; the
        // manager's list and the row counts below read these rows.
        DatabaseUtil.insertImage(RuntimeEnvironment.getApplication(), "Yard", "IMG0001", null,
                file.getPath(), thumb.getPath(), 0);
        return file;
    }

    @Test
    public void picturesAreGroupedByDayAndAFailedDownloadIsDeleted() throws Exception {
        server.addDevice("alice", "IMG0001", "Yard");
        TestSupport.logIn(server, "alice", "secret1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks on the card, 50000 of them free and available, so StatFs queries
        // on it report room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        picture("20260311", "a");
        picture("20260311", "b");
        picture("20260312", "c");
        // A cloud recording whose download cannot reach its server.
        server.addCloudFile("IMG0001", 1, System.currentTimeMillis() - 60000, 1).put("downloadPath", "no-port");
        // Takes the one cloud file added above, searched by today's day in the form yyyy-MM-dd.
        CloudFile cloudFile = RemoteListFileCtrl.searchCloudFiles("IMG0001", 1,
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())).get(0);
        // A return of 0 is expected even though the address "no-port" cannot be reached: the
        // failure only shows later, in the list.
        assertEquals(0, DownloadHelper.getInstance().startDownload(
                DeviceManager.getInstance().getDeviceInfoEx("IMG0001"), 1, cloudFile));

        // From the More tab.
        final ImagesManagerActivity activity = Robolectric.buildActivity(ImagesManagerActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        // Six children means three days, each giving a header row followed by a row of its items.
        // Today's download comes first, then the later picture day, then the earlier one, so the
        // headers sit at 0, 2 and 4.
        TestSupport.waitUntil(() -> list.getChildCount() == 6);
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());
        assertEquals(today, ((TextView) list.getChildAt(0).findViewById(R.id.day)).getText().toString());
        assertEquals("2026.03.12", ((TextView) list.getChildAt(2).findViewById(R.id.day)).getText().toString());
        assertEquals("2026.03.11", ((TextView) list.getChildAt(4).findViewById(R.id.day)).getText().toString());
        // The earlier day holds two pictures, so its row fills the second cell and hides the
        // third.
        assertEquals(View.VISIBLE, list.getChildAt(5).findViewById(R.id.imageview_layout2).getVisibility());
        assertEquals(View.GONE, list.getChildAt(5).findViewById(R.id.imageview_layout3).getVisibility());

        // The download shows as failed with a retry; a long press deletes it.
        final View download = list.getChildAt(1).findViewById(R.id.imageview_layout1);
        final String failed = activity.getString(R.string.dowload_failed);
        TestSupport.waitUntil(() -> failed.equals(((TextView) download.findViewById(R.id.tvDownloadInfo1)).getText().toString()));
        assertEquals(failed, ((TextView) download.findViewById(R.id.tvDownloadInfo1)).getText().toString());
        assertEquals(View.VISIBLE, download.findViewById(R.id.imgRetry1).getVisibility());
        // The cell's tag holds the download's file path; the file is on the card even though the
        // download failed.
        File downloaded = new File((String) download.getTag());
        assertTrue(downloaded.exists());
        // A long press asks for confirmation, and the positive button deletes.
        download.findViewById(R.id.llyDownload1).performLongClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> list.getChildCount() == 5);
        assertFalse(downloaded.exists());
        Cursor rows = activity.getContentResolver().query(Image.ImageUriHolder.uri, new String[]{"filePath"},
                null, null, null);
        // Three rows remain, one for each picture: the download's row went together with its file.
        assertEquals(3, rows.getCount());
        rows.close();
    }

    @Test
    public void aDownloadWhoseFileCannotBeMadeIsRefused() throws Exception {
        // The helper is shared through getInstance, so it is reset before this test uses it.
        DownloadHelper.getInstance().reset();
        server.addDevice("alice", "IMG0001", "Yard");
        TestSupport.logIn(server, "alice", "secret1");
        server.addCloudFile("IMG0001", 1, System.currentTimeMillis() - 60000, 1);
        CloudFile cloudFile = RemoteListFileCtrl.searchCloudFiles("IMG0001", 1,
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())).get(0);
        // The card's app folder is a plain file: no day folder, so no video file, can be made in it.
        File storage = new File(AppConfig.getInstance().getStoragePath());
        // The parent folders are made and the storage path itself is written as an empty file, so
        // no folder can be created beneath it.
        storage.getParentFile().mkdirs();
        new FileOutputStream(storage).close();
        // startDownload then answers 1003 instead of 0, and the next line checks that no task is
        // kept for the path.
        assertEquals(1003, DownloadHelper.getInstance().startDownload(
                DeviceManager.getInstance().getDeviceInfoEx("IMG0001"), 1, cloudFile));
        assertNull(DownloadHelper.getInstance().findTaskByPath(storage.getPath()));
    }

    @Test
    public void aDownloadOfAnEarlierRunIsDownloadedOnRetry() throws Exception {
        DownloadHelper.getInstance().reset();
        server.addDevice("alice", "IMG0001", "Yard");
        TestSupport.logIn(server, "alice", "secret1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // Two cloud files from two minutes and one minute ago, both with the same download
        // address.
        server.addCloudFile("IMG0001", 1, System.currentTimeMillis() - 120000, 1).put("downloadPath", "127.0.0.1:9000");
        server.addCloudFile("IMG0001", 1, System.currentTimeMillis() - 60000, 1).put("downloadPath", "127.0.0.1:9000");
        List<CloudFile> files = RemoteListFileCtrl.searchCloudFiles("IMG0001", 1,
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // The first file's download from an earlier run, stored as the helper stores it.
        File earlier = new File(AppConfig.getInstance().getStoragePath(), "20260311/a.mp4");
        earlier.getParentFile().mkdirs();
        new FileOutputStream(earlier).close();
        // Stores the earlier file's path with the first cloud file's id, as a row that the helper
        // reads back as that file's download.
        DatabaseUtil.insertImage(RuntimeEnvironment.getApplication(), null, "IMG0001", null, earlier.getPath(),
                null, 1, 1, files.get(0).getFileId(), false);

        // The next download loads it back as failed; its retry downloads it.
        assertEquals(0, DownloadHelper.getInstance().startDownload(
                DeviceManager.getInstance().getDeviceInfoEx("IMG0001"), 1, files.get(1)));
        // Starting the second file's download made the helper load the earlier record as a task,
        // which is found by its path.
        final DownloadTask loaded = DownloadHelper.getInstance().findTaskByPath(earlier.getPath());
        assertEquals(6, loaded.getRetryCount());
        // Requeueing starts the loaded task again; the wait polls until its retry count drops from
        // 6 to 3.
        DownloadHelper.getInstance().requeueTask(loaded);
        TestSupport.waitUntil(() -> loaded.getRetryCount() == 3);
        assertEquals(3, loaded.getRetryCount());
    }
}
