package com.videogo.universalimageloader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /**
     * Written from the loader's callbacks and read by the test. JUnit builds a fresh instance per
     * test, so both start null.
     */
    private Bitmap loaded;
    private String failed;

    /** Shows the file in the view and waits until the loader has loaded it or failed. */
    private void display(File file, ImageView imageView, DisplayImageOptions options) throws Exception {
        ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), imageView, options,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        failed = failReason.toString();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        loaded = loadedImage;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
        // Only completion or failure ends this wait; the start and cancel callbacks set nothing.
        TestSupport.waitUntil(() -> loaded != null || failed != null);
    }

    @Test
    public void localFileIsShownInTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The 8 by 6 size is not square, so a width of 8 after loading shows the image kept its
        // size and orientation.
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(file);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ImageView imageView = new ImageView(activity);
        activity.setContentView(imageView);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).build();
        display(file, imageView, options);
        assertEquals(null, failed);
        assertNotNull(loaded);
        assertEquals(8, loaded.getWidth());
        // Pixel (3, 3) lies inside the 8 by 6 image, and the whole bitmap was filled red, so it
        // must read back red.
        assertEquals(Color.RED, loaded.getPixel(3, 3));
        assertTrue(imageView.getDrawable() instanceof BitmapDrawable);
        // The view's drawable must wrap a bitmap of the loaded width, showing the result was
        // actually set on the view.
        assertEquals(8, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void encryptedPictureThatCannotBeReadShowsTheDecryptFailImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "alarm.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // The file holds plain text, so neither decryption nor decoding can produce an image from
        // it.
        out.write("not a picture, still encrypted".getBytes("UTF-8"));
        out.close();

        ImageView imageView = new ImageView(activity);
        activity.setContentView(imageView);
        // The two failure drawables differ, so the drawable shown tells whether the generic
        // failure path or the decrypt failure path ran.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(false).needDecrypt(true)
                .showImageOnFail(com.renririx.R.drawable.common_title_more)
                .showImageOnDecryptFail(com.renririx.R.drawable.common_title_refresh)
                .extraForDownloader(new com.videogo.universalimageloader.core.download.DecryptFileInfo("C12345678", "abc"))
                .build();
        display(file, imageView, options);
        assertEquals(null, loaded);
        assertTrue(failed, failed.contains("decrypt failed"));
        // Drawables are compared by constant state, because getDrawable builds a new object on
        // each call while the same resource shares its state.
        assertEquals(activity.getResources().getDrawable(com.renririx.R.drawable.common_title_refresh).getConstantState(),
                imageView.getDrawable().getConstantState());
    }
}
