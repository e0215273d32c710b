/*
 * Tests the full-screen preview opened from the picture manager: deleting a picture, handing the
 * deleted paths back to the manager, and playing, pausing, seeking and refusing recordings through
 * its PlaybackControl. Each test puts files and provider rows on the card, opens the manager and
 * waits for its list. It then taps a cell and builds the preview from the intent the manager
 * started. The private helpers write recordings whose byte length sets their play time, and drive
 * the seek bar with touch events.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.videogo.filesmgt.Image;
import com.videogo.filesmgt.PlaybackControl;
import com.videogo.util.AppConfig;
import com.videogo.util.DatabaseUtil;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.filesmgt.ImagesManagerActivity;
import com.welrivik.xdenvision.filesmgt.ImagesManagerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    @Test
    public void aPictureOpenedFromTheManagerIsDeletedInThePreview() throws Exception {
        // The pictures live on external storage, so the card is mounted before they are written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File a = ImagesManagerActivityTest.picture("20260311", "a");
        File b = ImagesManagerActivityTest.picture("20260311", "b");
        final ImagesManagerActivity manager = Robolectric.buildActivity(ImagesManagerActivity.class).setup().get();
        final ListView list = (ListView) manager.findViewById(R.id.listView);
        // Both pictures share one day, giving a header row and a single row that holds both.
        TestSupport.waitUntil(() -> list.getChildCount() == 2);

        // Tap the second picture of the day.
        View tapped = list.getChildAt(1).findViewById(R.id.imageview_layout2).findViewById(R.id.imageview1);
        // The test does not fix the order of the two pictures in their row, so the thumbnail path
        // in the tapped cell's tag decides which file was tapped.
        File second = tapped.getTag().toString().endsWith("b_thumb.jpg") ? b : a;
        File first = second == a ? b : a;
        tapped.performClick();
        Intent open = TestSupport.waitForStart(manager);
        // The preview is built from the intent the manager started, so it gets the same extras a
        // real launch would.
        ActivityController<ImageDetailActivity> controller = Robolectric.buildActivity(ImageDetailActivity.class, open).setup();
        ImageDetailActivity preview = controller.get();
        // The preview opens on the tapped picture.
        assertEquals(second.getPath(), preview.galleryAdapter.getImage(preview.selectIndex).getFilePath());

        // Cancelled first: nothing is deleted.
        preview.findViewById(R.id.imagedetail_delete_btn).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Runs pending main-thread work, so any deletion posted after the dialog has finished
        // before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.exists());
        preview.findViewById(R.id.imagedetail_delete_btn).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertTrue(first.exists());
        Cursor rows = preview.getContentResolver().query(Image.ImageUriHolder.uri, new String[]{"filePath"}, null, null, null);
        // One provider row is left: that of the other picture.
        assertEquals(1, rows.getCount());
        rows.close();

        // Back in the manager only the other picture is left.
        preview.findViewById(R.id.imagedetail_back_btn).performClick();
        assertTrue(preview.isFinishing());
        Intent result = shadowOf(preview).getResultIntent();
        // Back returns RESULT_CANCELED, yet its intent carries the deleted paths under deletData;
        // delivering it to the manager makes the manager drop the picture from its list.
        assertEquals(second.getPath(), ((List<?>) result.getSerializableExtra("deletData")).get(0));
        shadowOf(manager).receiveResult(open, Activity.RESULT_CANCELED, result);
        TestSupport.waitUntil(() -> list.getChildAt(1).findViewById(R.id.imageview_layout2).getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.imageview_layout2).getVisibility());
        // With one picture left, the row shows only its first cell.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imageview_layout1).getVisibility());
    }

    @Test
    public void aRecordingPlaysPausesSeeksToItsEndAndOneThatDoesNotParseFails() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 40 + 30 * 1024 bytes is the header plus 30 KB; at 100 ms for each KB that is 3000 ms,
        // shown as 00:00:03. The broken recording has no bytes at all.
        File good = recording("good", 40 + 30 * 1024);
        File broken = recording("broken", 0);
        ImagesManagerActivity manager = Robolectric.buildActivity(ImagesManagerActivity.class).setup().get();
        final ListView list = (ListView) manager.findViewById(R.id.listView);
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        View tapped = list.getChildAt(1).findViewById(R.id.imageview_layout1).findViewById(R.id.imageview1);
        // The cell order is not fixed, so the tag's thumbnail path picks the cell of the good
        // recording.
        if (!tapped.getTag().toString().endsWith("good_thumb.jpg")) {
            tapped = list.getChildAt(1).findViewById(R.id.imageview_layout2).findViewById(R.id.imageview1);
        }
        tapped.performClick();
        final ImageDetailActivity preview = Robolectric.buildActivity(ImageDetailActivity.class,
                TestSupport.waitForStart(manager)).setup().get();
        final View play = preview.findViewById(R.id.imagedetail_play_btn);
        final View pause = preview.findViewById(R.id.imagedetail_pause_btn);
        final SeekBar seekBar = (SeekBar) preview.findViewById(R.id.imagedetail_play_time_sb);

        // Play: the file's length shows at the end of the time bar.
        play.performClick();
        View surface = preview.findViewById(R.id.imagedetail_playback_wnd_sv);
        // The surface is created only after play is pressed, and the test waits for playback after
        // that.
        TestSupport.createSurface(surface);
        TestSupport.waitUntil(() -> preview.playbackControl.isOnPlay() && pause.getVisibility() == View.VISIBLE);
        pause.performClick();
        assertEquals(PlaybackControl.STATUS_PAUSED, preview.playbackControl.getPlayStatus());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals("00:00:03", ((TextView) preview.findViewById(R.id.imagedetail_end_time_tv)).getText().toString());
        // A drag while paused is dropped; after resuming, a drag to the end plays from its end.
        drag(seekBar);
        // The play time stays 0, because the drag made while paused is dropped.
        assertEquals(0, preview.playbackControl.getPlayTime());
        play.performClick();
        assertEquals(PlaybackControl.STATUS_PLAYING, preview.playbackControl.getPlayStatus());
        drag(seekBar);
        // After resuming, the drag to the end sets the play time to 3, the recording's length in
        // seconds.
        assertEquals(3, preview.playbackControl.getPlayTime());
        // At the end the picture shows again with its play button.
        TestSupport.waitUntil(() -> play.getVisibility() == View.VISIBLE && preview.isImageShown);
        assertEquals(PlaybackControl.STATUS_STOPPED, preview.playbackControl.getPlayStatus());
        // When playback stops, the playback surface is hidden and the picture shows again.
        assertEquals(View.GONE, surface.getVisibility());

        // The other recording does not parse: the player refuses it.
        preview.historyPicsGallery.setSelection(1 - preview.historyPicsGallery.getSelectedItemPosition());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(broken.getPath(), preview.galleryAdapter.getImage(preview.selectIndex).getFilePath());
        play.performClick();
        // A zero-length file fails to play: the preview shows a toast and stays stopped.
        TestSupport.waitForToast(preview.getString(R.string.images_playback_file_failed));
        assertEquals(PlaybackControl.STATUS_STOPPED, preview.playbackControl.getPlayStatus());
        // The failure deletes nothing: the good recording is still on the card.
        assertTrue(good.exists());
    }

    /** A recording as a recording saves it: the file (its stream header and 100 ms for each 1 KB after it, or nothing) and its cover, in one day folder. */
    private static File recording(String name, int length) throws Exception {
        // Both recordings go in one day folder, so the manager's list gives one header and one
        // row.
        File dir = new File(AppConfig.getInstance().getStoragePath(), "20260311");
        dir.mkdirs();
        File file = new File(dir, "REC0001_1_" + name + ".mp4");
        FileOutputStream out = new FileOutputStream(file);
        // A length of 0 writes an empty file, which the player cannot parse.
        out.write(new byte[length]);
        out.close();
        File cover = new File(dir, "REC0001_1_" + name + "_thumb.jpg");
        new FileOutputStream(cover).close();
        DatabaseUtil.insertImage(RuntimeEnvironment.getApplication(), "Hall", "REC0001", null, file.getPath(), cover.getPath(), 1);
        return file;
    }

    /** The user drags the time bar's thumb to its right end. */
    private static void drag(SeekBar seekBar) {
        // Down and up share one time and one point, one pixel inside the bar's right edge at half
        // its height, so the thumb lands at the end of the bar.
        long now = SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() - 1, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, y, 0));
    }
}
