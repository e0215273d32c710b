/*
 * Runs the update dialog against the test server's latest-version record, which the setup fills.
 * open() fetches that record through UpdateManager and starts UpdateActivity with it. press()
 * clicks a button of the newest AlertDialog and drains the main looper. Robolectric's Environment
 * and StatFs shadows set whether a card is mounted and how much space it has, and that chooses the
 * path the download button takes: no card, a good package, a package with the wrong checksum, or
 * too little space.
 */
package com.welrivik.xdenvision.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.videogo.restful.bean.resp.RemoteVersion;
import com.videogo.update.CheckUpdateTask;
import com.videogo.update.UpdateManager;
import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The update dialog as the version check opens it for a newer optional version: read the note, later, or download (first without an SD card). */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        // The keys are written as the server sends them, updataSize and updataUrl included.
        // option1 carries the MD5 of the package bytes read as a UTF-8 string, which the client
        // compares after downloading.
        server.latestVersion.put("updateType", 1);
        server.latestVersion.put("newestVersion", "2.0.0");
        // The source holds a backslash followed by n, and releaseNoteThenLaterOrDownload expects a
        // real line break between the two notes in the dialog.
        server.latestVersion.put("changeLog", "Faster live view\\nFixes");
        server.latestVersion.put("updataSize", server.apk.length);
        server.latestVersion.put("updataUrl", server.url() + "app.apk");
        server.latestVersion.put("option1", MD5Util.getMD5String(new String(server.apk, StandardCharsets.UTF_8)));
    }

    private UpdateActivity open() throws Exception {
        // The version is fetched on the test thread before the activity exists, so the dialog
        // opens with it at setup. With update_is_exist false, no package is taken as already
        // downloaded.
        Intent start = new Intent().putExtra("client_version_info", UpdateManager.getInstance().fetchRemoteVersion())
                .putExtra("update_force", false).putExtra("update_is_exist", false);
        return Robolectric.buildActivity(UpdateActivity.class, start).setup().get();
    }

    /** Dialog buttons answer through the main looper. */
    private static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void releaseNoteThenLaterOrDownload() throws Exception {
        UpdateActivity later = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        assertTrue(text, text.endsWith("Faster live view\nFixes"));
        // Here the positive button is the one that puts the update off, and the activity then
        // finishes.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue("next time leaves the dialog open", later.isFinishing());

        UpdateActivity noCard = open();
        // No external storage state has been set yet, so the download button only toasts that
        // there is no SD card.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(noCard.getString(R.string.images_manager_no_SDCard), ShadowToast.getTextOfLatestToast());
        assertTrue(noCard.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Arguments are total, free and available blocks. With Robolectric's 4096-byte blocks, 1
        // << 18 available blocks is 1 GiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdirs();   // a card has it
        UpdateActivity download = open();
        press(DialogInterface.BUTTON_NEGATIVE);
        // The activity is expected to start the package installer on the downloaded file, and its
        // length must equal the bytes the server served.
        Intent install = TestSupport.waitForStart(download);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(server.apk.length, new File(install.getData().getPath()).length());
        assertTrue(download.isFinishing());

        // A one-element array lets the callback lambda write the flag. Its third argument tells
        // whether a downloaded package is ready to install.
        boolean[] ready = new boolean[1];   // the next version check finds that package ready to install
        new CheckUpdateTask((code, version, apkReady) -> ready[0] = apkReady).execute2();
        assertTrue(TestSupport.waitUntil(() -> ready[0]));
    }

    @Test
    public void packageThatIsNotTheOneOfferedIsNotInstalled() throws Exception {
        // The setup already took option1 from the old bytes, so the downloaded file's MD5 no
        // longer matches. The activity must toast download_error and start no installer.
        server.apk = "another package".getBytes(StandardCharsets.UTF_8);   // not the one whose checksum the server gave
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdirs();
        UpdateActivity download = open();
        press(DialogInterface.BUTTON_NEGATIVE);
        TestSupport.waitForToast(download.getString(R.string.download_error));
        assertNull(shadowOf(download).getNextStartedActivity());
        assertTrue(download.isFinishing());
    }

    @Test
    public void downloadWithLowSpaceIsTold() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1 << 10 available blocks is 4 MiB, which the activity treats as too little for the
        // download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 10, 1 << 10);
        UpdateActivity low = open();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(low.getString(R.string.download_failed_space), ShadowToast.getTextOfLatestToast());
        assertTrue(low.isFinishing());
    }
}
