/*
 * Robolectric tests for an alarm's picture screen, run against the shared test server. setUp gives
 * each test one logged-in account, one device and one alarm. open() loads the devices and the
 * alarm logs into the app's managers, then launches the screen with the first loaded alarm as an
 * extra, so any change to the server-side alarm must come before it. One test deletes the alarm
 * first offline and then online. The other stores an encrypted picture, answers the password
 * dialog wrongly and then correctly, and follows the video button to playback.
 */
package com.welrivik.xdenvision.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.util.MD5Util;
import com.videogo.widget.MatrixImageView;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.remoteplayback.RemotePlayBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** An alarm's picture screen: an encrypted picture shown with the device password, deleting the alarm, and its recording. */
@RunWith(RobolectricTestRunner.class)
public class MessageImageActivityTest extends TestSupport.WithServer {
    /**
     * The server-side record of the alarm made in setUp. The picture test attaches an encrypted
     * image to it and compares its start time with the playback extra.
     */
    private Map<String, Object> alarmOnServer;

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        server.addDevice("alice", "C00000001", "Front door");
        alarmOnServer = server.addAlarm("alice", "C00000001", 10002);
    }

    private MessageImageActivity open() throws Exception {
        // Devices are loaded first, then a fresh list is filled with alarm logs from the server;
        // alarms.get(0) throws if none came back.
        TestSupport.loadDevices();
        List<AlarmLogInfoEx> alarms = new ArrayList<AlarmLogInfoEx>();
        com.videogo.message.MessageManager.getInstance().loadAlarmLogs(alarms, "");
        // as the alarm list opens it for a tapped alarm
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageImageActivity.class)
                .putExtra("com.videogo.EXTRA_ALARM_INFO", alarms.get(0));
        return Robolectric.buildActivity(MessageImageActivity.class, intent).setup().get();
    }

    private static void confirmDelete(MessageImageActivity activity) {
        ArrayList<View> delete = new ArrayList<View>();
        // The delete button is found by its visible text inside the title bar rather than by id,
        // and the first match is clicked.
        activity.findViewById(R.id.title_bar).findViewsWithText(delete, activity.getText(R.string.delete), View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the negative button goes ahead with the delete; the online test expects
        // the alarm gone after it.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** Types into the password dialog the screen shows and confirms. */
    private static void enterPassword(AlertDialog dialog, String password) {
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the click before the caller checks the
        // stored password.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesTheAlarm() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the offline screen must show the network-error toast, the alarm
        // must stay on the server and the screen must stay open.
        shadowOf(cm).setActiveNetworkInfo(null);
        final MessageImageActivity offline = open();
        confirmDelete(offline);
        assertEquals(offline.getString(R.string.alarm_message_del_fail_network_exception), TestSupport.waitForToast());
        assertEquals(1, server.alarms.size());
        assertFalse(offline.isFinishing());

        // A connected Wi-Fi network is set before the second screen opens, so this delete attempt
        // reaches the server.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        final MessageImageActivity activity = open();
        confirmDelete(activity);
        TestSupport.waitUntil(() -> server.alarms.isEmpty() && activity.isFinishing());
        assertTrue(server.alarms.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void encryptedPictureAsksThePasswordThenPlaysTheRecording() throws Exception {
        // The server holds MD5 applied twice to the plain device password.
        server.device("C00000001").put("encryptPwd", MD5Util.getMD5String(MD5Util.getMD5String("ABCDEF")));
        // the camera's 8x6 picture, encrypted with the device's password
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x6 RGB image with all pixels zero, written as PNG; its width of 8 later identifies
        // the decrypted bitmap.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        server.addAlarmPicture(alarmOnServer, png.toByteArray(), "ABCDEF");
        // data that is no image does not decode
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        final MessageImageActivity activity = open();

        // the picture does not open without the device's password: the screen asks for it
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.encrypt_layout).getVisibility());
        enterPassword(first, "wrong1");
        // The wrong password must not be stored on the device record.
        assertNotEquals("wrong1", DeviceManager.getInstance().getDeviceInfoEx("C00000001").getPassword());
        // it loads again and asks again
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        enterPassword(second, "ABCDEF");
        assertEquals("ABCDEF", DeviceManager.getInstance().getDeviceInfoEx("C00000001").getPassword());
        // the right one decrypts the picture, which shows without asking again
        MatrixImageView image = (MatrixImageView) activity.findViewById(R.id.image);
        // Polls until the image view holds a bitmap 8 pixels wide, which is the decoded test
        // picture.
        assertTrue(TestSupport.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8));
        assertEquals(View.GONE, activity.findViewById(R.id.encrypt_layout).getVisibility());
        // The latest dialog is still the second, so no further prompt came after the right
        // password.
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());

        // the video button opens the recording at the alarm's time
        activity.findViewById(R.id.video_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemotePlayBackActivity.class.getName(), next.getComponent().getClassName());
        // The playback screen gets the alarm's start time exactly as the server stored it, along
        // with the device serial.
        assertEquals(alarmOnServer.get("alarmStartTime"), next.getStringExtra("com.videogo.EXTRA_ALARM_TIME"));
        assertEquals("C00000001", next.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
    }
}
