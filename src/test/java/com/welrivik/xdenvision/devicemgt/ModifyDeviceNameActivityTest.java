package com.welrivik.xdenvision.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.videogo.cameralist.CameraListCtrl;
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
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Renaming a device from its settings: an empty name is refused, a new one is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDeviceNameActivityTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start();
        AppConfig.customHost = server.url();
        server.addUser("tester", "secret123");
        server.addDevice("tester", "C00000001", "Front door");
        LoginInfo login = new LoginInfo();
        login.setAccount("tester");
        login.setPassword(String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest("secret123".getBytes("UTF-8")))));
        ApiClient.getInstance().login(login);
        CameraListCtrl.getInstance().refreshDeviceList();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newNameIsSavedOnTheServer() throws Exception {
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C00000001");
        ModifyDeviceNameActivity activity = Robolectric.buildActivity(ModifyDeviceNameActivity.class, start).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.name_text);
        assertEquals("Front door", name.getText().toString());
        Button save = lastButton((ViewGroup) activity.findViewById(R.id.title_bar));

        name.setText("   ");
        save.performClick();
        assertEquals(activity.getString(R.string.company_addr_is_empty), ShadowToast.getTextOfLatestToast());

        name.setText("Garden gate");
        save.performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Garden gate", shadowOf(activity).getResultIntent().getStringExtra("com.videogo.EXTRA_NAME"));
        assertEquals("Garden gate", server.devices.get("C00000001").get("name"));
    }

    private static Button lastButton(ViewGroup group) {
        Button found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                found = (Button) child;
            } else if (child instanceof ViewGroup) {
                Button inner = lastButton((ViewGroup) child);
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }
}
