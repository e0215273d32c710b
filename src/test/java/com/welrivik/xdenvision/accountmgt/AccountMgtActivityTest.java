package com.welrivik.xdenvision.accountmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.accountmgt.AccountManager;
import com.videogo.standin.CloudServer;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Account info from the More tab: the server's data is shown; an album picture, cropped, becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class AccountMgtActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() throws Exception {
        // The User's phone, email and "contact" property are what the server reports as account
        // info. "contact" is the name shown as the real name.
        CloudServer.User judy = server.addUser("judy", "secret1");
        judy.phone = "4407911555666";
        judy.email = "judy@example.com";
        judy.props.put("contact", "Judy Smith");
        AccountManager.getInstance().clearUserData(); // no account data kept from an earlier login
        TestSupport.logIn(server, "judy", "secret1");
    }

    @Test
    public void showsServerInfoAndUploadsPhotoOrPickedAvatar() throws Exception {
        AccountMgtActivity activity = Robolectric.buildActivity(AccountMgtActivity.class).setup().get();
        // The type row shows the family-user string for this account.
        assertEquals(activity.getString(R.string.account_family_user_txt), text(activity, R.id.type_value));
        assertEquals("judy@example.com", text(activity, R.id.familyEmailValueTv));
        assertEquals("4407911555666", text(activity, R.id.telphone_tv));
        assertEquals("Judy Smith", text(activity, R.id.familyTrueNameValueTv));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Taking a photo: the camera app writes it to the page's file, which then goes to cropping.
        activity.findViewById(R.id.headshot_iv).performClick();
        // Tapping the avatar opens a dialog whose content_list holds the choices. As the intents
        // below show, item 0 takes a photo and item 1 picks from the album.
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        Intent photo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        // EXTRA_OUTPUT is the file the camera app writes to. The camera result therefore carries
        // no data, and the page must crop that same Uri, as the assertion on the next request
        // checks.
        Uri photoFile = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(activity).receiveResult(photo, Activity.RESULT_OK, null);
        assertEquals(photoFile, shadowOf(activity).getNextStartedActivityForResult().intent.getData());

        // Picking from the album, cropping, uploading.
        activity.findViewById(R.id.headshot_iv).performClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album answers with a content Uri of image 7 among the external images, and the page
        // passes it on to cropping.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop returns a 180×180 bitmap in the "data" extra, which the page uploads. The
        // avatar appears only after background work posts back to the main looper, so the test
        // waits for it.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888)));
        TestSupport.waitUntil(() -> activity.headshotImage.getDrawable() instanceof BitmapDrawable);

        // opened again, the page shows the avatar the server keeps
        AccountMgtActivity again = Robolectric.buildActivity(AccountMgtActivity.class).setup().get();
        // The new instance loads the avatar from the server, not from the first page, so the wait
        // must succeed within waitUntil's 10 s.
        assertTrue(TestSupport.waitUntil(() -> again.headshotImage.getDrawable() instanceof BitmapDrawable));
        // 180 / 2 = 90.
        assertEquals("the uploaded 180-pixel picture, halved for the small view", 90,
                ((BitmapDrawable) again.headshotImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void showsTheNameOfTheAccountLoggedInNext() throws Exception {
        // Karl logs in over Judy's session without clearUserData, so the page must show Karl's
        // contact name and not Judy's kept data.
        server.addUser("karl", "secret2").props.put("contact", "Karl Berg");
        TestSupport.logIn(server, "karl", "secret2"); // after judy's login, as after leaving the app without logging out
        AccountMgtActivity activity = Robolectric.buildActivity(AccountMgtActivity.class).setup().get();
        assertEquals("Karl Berg", text(activity, R.id.familyTrueNameValueTv));
    }

    /**
     * Reads a TextView's text as a String by id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
