package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Adding a device by its serial number, as a user types it: a wrong serial is refused on the
 * phone; the right one is found on the server and added to the account with its verify code.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesNumSearchActivityTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start();
        AppConfig.customHost = server.url();
        server.addUser("tester", "secret123");
        server.addFreeDevice("123456789", "ABCDEF");
        LoginInfo login = new LoginInfo();
        login.setAccount("tester");
        login.setPassword(md5("secret123"));
        ApiClient.getInstance().login(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedSerialIsSearchedAndAdded() throws Exception {
        SeriesNumSearchActivity activity = Robolectric.buildActivity(SeriesNumSearchActivity.class,
                new Intent().putExtra("type", 0)).setup().get();

        // A serial that is too short is refused and asked for again.
        answer("12345");
        assertEquals(activity.getString(R.string.query_camera_fail_not_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty() || !server.requests.contains("api/device/search"));

        answer("123456789");
        View addButton = activity.findViewById(R.id.addBtn);
        waitFor(addButton);
        assertEquals(View.VISIBLE, addButton.getVisibility());

        addButton.performClick();
        answer("ABCDEF");
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceTimeSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456789", next.getStringExtra("device_id"));
        Map<String, Object> device = server.devices.get("123456789");
        assertEquals("tester", device.get("owner"));
        assertFalse(server.freeDevices.containsKey("123456789"));
    }

    /** Types into the dialog on top and taps its confirm button. */
    private static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText edit = (EditText) shadowOf(dialog).getView();
        edit.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }
}
