/*
 * Tests the SMS step that fetches an encrypted device's video password. The screen requests an SMS
 * code from the test server when it opens and keeps its next button off until a full code is
 * typed. On the right code it returns the device key to its caller and stores it for the logged-in
 * user. A wrong code shows a failure toast with the server's code appended and leaves the screen
 * open.
 */
package com.welrivik.xdenvision.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.util.AppConfig;
import com.videogo.util.DevPwdUtil;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceVerifyCodeActivityTest extends TestSupport.WithServer {

    @Test
    public void theSmsCodeFetchesTheVideoPasswordWhichIsKeptAndReturned() throws Exception {
        server.addDevice("alice", "ENC0001", "Hall");
        // The device's key, which the right code must bring back.
        server.encrypt("ENC0001", "ABCDEF");
        TestSupport.logIn(server, "alice", "secret1");

        // As playback opens it for an encrypted device.
        Intent intent = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "ENC0001");
        final Activity activity = Robolectric.buildActivity(DeviceVerifyCodeActivity.class, intent).setup().get();
        // The SMS request runs asynchronously on open, so the test waits until the server has
        // recorded a code.
        TestSupport.waitUntil(() -> server.smsCodes.containsKey("alice"));
        EditText code = (EditText) activity.findViewById(R.id.verify_code_et);
        assertFalse("next waits for a code", activity.findViewById(R.id.next_btn).isClickable());
        code.setText("12");
        // Two digits are still too few for the button to become clickable.
        assertFalse(activity.findViewById(R.id.next_btn).isClickable());

        code.setText("000000");
        activity.findViewById(R.id.next_btn).performClick();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's error code is appended in parentheses to the failure text.
        assertEquals(activity.getString(R.string.get_encrypt_key_fail) + " (101011)", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        code.setText(server.smsCodes.get("alice"));
        activity.findViewById(R.id.next_btn).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ABCDEF", shadowOf(activity).getResultIntent().getStringExtra("encryptKey"));
        DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoEx("ENC0001");
        // The password is stored per device, user name and the device's store key, so it is read
        // back with the same three values.
        assertEquals("ABCDEF", DevPwdUtil.getPassword(activity, "ENC0001", AppConfig.getInstance().getUserName(),
                device.getPasswordStoreKey()));
        assertTrue(activity.isFinishing());
    }
}
