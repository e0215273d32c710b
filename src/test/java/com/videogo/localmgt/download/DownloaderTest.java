/*
 * Downloads one cloud recording with Downloader and checks the order of the listener's callbacks,
 * the task's retry count and the file left on disk. setUp makes external storage look mounted with
 * free space and registers a user, a device and a session. task() adds a cloud file to the server
 * with a chosen downloadPath and builds a matching DownloadTask. download() runs it until a
 * success, error or cancel callback fires.
 */
package com.videogo.localmgt.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A cloud recording downloaded over CAS: the states the listener is told, and the saved file. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class DownloaderTest extends TestSupport.WithServer {
    /**
     * Callbacks write to this list while the downloader runs and the test thread reads it
     * afterwards, hence the synchronized wrapper.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Count 1: the first of success, error or cancelled releases the waiting test.
     */
    private final CountDownLatch ended = new CountDownLatch(1);
    /**
     * Written in the error callback and read after await returns; countDown happens-before the end
     * of await, so the test sees the value.
     */
    private int errorCode;

    private final DownloadListener2 listener = new DownloadListener2() {
        @Override
        public void onDownloadSuccess(DownloadTask task) {
            events.add("success");
            ended.countDown();
        }

        @Override
        public void onDownloadError(DownloadTask task, int code) {
            errorCode = code;
            events.add("error");
            ended.countDown();
        }

        @Override
        public void onDownloadProgress(DownloadTask task, long complete, long total) {
            // Progress is recorded only once, so the positions of preparing, start and the final
            // event stay predictable however many progress calls arrive.
            if (!events.contains("progress")) {
                events.add("progress");
            }
        }

        @Override
        public void onDownloadPreparing(DownloadTask task) {
            events.add("preparing");
        }

        @Override
        public void onDownloadCancelled(DownloadTask task) {
            events.add("cancelled");
            ended.countDown();
        }

        @Override
        public void onDownloadStart(DownloadTask task) {
            events.add("start");
        }
    };

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the card has room (Robolectric reports 0 free bytes unless told): 100000 blocks of 4 KB
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        AppConfig.init(RuntimeEnvironment.getApplication());
        server.addUser("bob", "secret1");
        server.addDevice("bob", "C0001", "Door");
        server.sessions.put("s-bob", "bob");
        ApiClient.getInstance().setSessionId("s-bob");
    }

    private DownloadTask task(String downloadPath, File target) {
        // The file starts a minute in the past on channel 1; the returned map is the server's own
        // record, so the put below changes what the server serves.
        Map<String, Object> f = server.addCloudFile("C0001", 1, System.currentTimeMillis() - 60000, 1);
        f.put("downloadPath", downloadPath);
        // Id, times and size are copied from the server's record so the task names exactly that
        // file.
        CloudFile file = new CloudFile();
        file.setFileId((String) f.get("file_id"));
        file.setStartTime((String) f.get("start_time"));
        file.setStopTime((String) f.get("stop_time"));
        file.setFileSize((Integer) f.get("file_size"));
        // The device carries only its serial, which is all the task is given here.
        DeviceInfoEx device = new DeviceInfoEx();
        device.setDeviceSerial("C0001");
        DownloadTask task = new DownloadTask(device, 1, file);
        task.setFilePath(target.getAbsolutePath());
        return task;
    }

    /** Runs the task on a downloader until it ends. */
    private void download(DownloadTask task) throws Exception {
        Downloader downloader = new Downloader();
        // The task and its listener are assigned before start, so the run has something to
        // process.
        downloader.assignTask(task, listener);
        downloader.start();
        // If no final callback arrives within 10 seconds the test fails here rather than hanging.
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // The downloader is terminated only after the final event, leaving it nothing running into
        // the next test.
        downloader.terminate();
    }

    @Test
    public void aDownloadGoesFromPreparingToSuccessAndLeavesTheFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/C0001_1.mp4");
        DownloadTask task = task("127.0.0.1:9000", target);
        download(task);
        assertEquals("preparing", events.get(0));
        assertEquals("start", events.get(1));
        assertEquals("success", events.get(events.size() - 1));
        // A successful run is expected to end with a retry count of 3.
        assertEquals(3, task.getRetryCount());
        assertTrue(target.length() > 0);
    }

    @Test
    public void aFileLookedUpByItsIdDownloadsItselfNotAnEarlierFileOfTheDevice() throws Exception {
        // An earlier file of the same device, two minutes back and with an unusable path, is added
        // first; success shows the later file is found by its id, not by being the first or
        // earliest one.
        server.addCloudFile("C0001", 1, System.currentTimeMillis() - 120000, 1).put("downloadPath", "no-port");
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/C0001_3.mp4");
        download(task("127.0.0.1:9000", target));
        assertEquals("success", events.get(events.size() - 1));
        assertTrue(target.length() > 0);
    }

    @Test
    public void aFileWithoutServerAddressEndsInError() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/C0001_2.mp4");
        DownloadTask task = task("no-port", target);
        download(task);
        assertEquals("error", events.get(events.size() - 1));
        // The missing port leads to this specific error code through onDownloadError.
        assertEquals(389996, errorCode);
        // A failed run is expected to end at 6, twice the 3 of a successful one.
        assertEquals(6, task.getRetryCount());
    }
}
