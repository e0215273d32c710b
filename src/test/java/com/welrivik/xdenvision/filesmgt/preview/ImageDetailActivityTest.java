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
import android.view.View;
import android.widget.ListView;

import com.videogo.filesmgt.Image;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.filesmgt.ImagesManagerActivity;
import com.welrivik.xdenvision.filesmgt.ImagesManagerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    @Test
    public void aPictureOpenedFromTheManagerIsDeletedInThePreview() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File a = ImagesManagerActivityTest.picture("20260311", "a");
        File b = ImagesManagerActivityTest.picture("20260311", "b");
        final ImagesManagerActivity manager = Robolectric.buildActivity(ImagesManagerActivity.class).setup().get();
        final ListView list = (ListView) manager.findViewById(R.id.listView);
        TestSupport.waitUntil(() -> list.getChildCount() == 2);

        // Tap the second picture of the day.
        View tapped = list.getChildAt(1).findViewById(R.id.imageview_layout2).findViewById(R.id.imageview1);
        File second = tapped.getTag().toString().endsWith("b_thumb.jpg") ? b : a;
        File first = second == a ? b : a;
        tapped.performClick();
        Intent open = TestSupport.waitForStart(manager);
        ActivityController<ImageDetailActivity> controller = Robolectric.buildActivity(ImageDetailActivity.class, open).setup();
        ImageDetailActivity preview = controller.get();
        assertEquals(second.getPath(), preview.galleryAdapter.getImage(preview.selectIndex).getFilePath());

        // Cancelled first: nothing is deleted.
        preview.findViewById(R.id.imagedetail_delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.exists());
        preview.findViewById(R.id.imagedetail_delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertTrue(first.exists());
        Cursor rows = preview.getContentResolver().query(Image.ImageUriHolder.uri, new String[]{"filePath"}, null, null, null);
        assertEquals(1, rows.getCount());
        rows.close();

        // Back in the manager only the other picture is left.
        preview.findViewById(R.id.imagedetail_back_btn).performClick();
        assertTrue(preview.isFinishing());
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals(second.getPath(), ((List<?>) result.getSerializableExtra("deletData")).get(0));
        shadowOf(manager).receiveResult(open, Activity.RESULT_CANCELED, result);
        TestSupport.waitUntil(() -> list.getChildAt(1).findViewById(R.id.imageview_layout2).getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.imageview_layout2).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imageview_layout1).getVisibility());
    }
}
