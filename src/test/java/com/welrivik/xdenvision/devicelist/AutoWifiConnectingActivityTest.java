package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Adding a device that is wired to the network: the user picks the cable mode, the connecting page
 * waits for the device on the server and adds it; a wrong verify code is reported and the device
 * stays unbound.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiConnectingActivityTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start();
        AppConfig.customHost = server.url();
        server.addUser("tester", "secret123");
        server.addFreeDevice("987654321", "QWERTY");
        LoginInfo login = new LoginInfo();
        login.setAccount("tester");
        login.setPassword(String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest("secret123".getBytes("UTF-8")))));
        ApiClient.getInstance().login(login);
        // As the login screen leaves it: the account's user info is known (the add thread reads it).
        com.videogo.accountmgt.AccountManager.getInstance().fetchUserInfo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wiredDeviceIsAddedAfterAWrongCode() throws Exception {
        Intent modeStart = new Intent().putExtra("SerialNo", "987654321").putExtra("very_code", "WRONG1")
                .putExtra("device_type", "CS-C1");
        ChooseDeviceModeActivity mode = Robolectric.buildActivity(ChooseDeviceModeActivity.class, modeStart).setup().get();
        mode.findViewById(R.id.lineConnect).performClick();
        Intent connectStart = shadowOf(mode).getNextStartedActivity();
        assertEquals(AutoWifiConnectingActivity.class.getName(), connectStart.getComponent().getClassName());

        AutoWifiConnectingActivity connecting = Robolectric.buildActivity(AutoWifiConnectingActivity.class, connectStart)
                .setup().get();
        View retry = connecting.findViewById(R.id.btnRetry);
        for (int i = 0; i < 200 && retry.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(connecting.getString(R.string.add_device_bind_to_your_account_failed),
                ((TextView) connecting.findViewById(R.id.tvStatus)).getText().toString());
        assertNull(server.devices.get("987654321"));

        // Retry asks for the code again; the right one adds the device and opens the success page.
        retry.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("QWERTY");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && !connecting.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent success = shadowOf(connecting).getNextStartedActivity();
        assertNotNull(success);
        assertEquals(AutoWifiSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("tester", server.devices.get("987654321").get("owner"));
    }
}
