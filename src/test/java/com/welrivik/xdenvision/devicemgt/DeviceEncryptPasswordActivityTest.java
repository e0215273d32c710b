/*
 * Takes a camera's video encryption through both screens against the server fixture:
 * DeviceEncryptPasswordActivity turns it on and DeviceEncryptCloseActivity turns it off. Turning
 * it on checks the password before any request, so an empty field and one containing a space each
 * just raise a toast; a valid password finishes the screen and sets isEncrypt to 1. Turning it off
 * needs the SMS code the server issues when the close screen opens: a wrong code leaves isEncrypt
 * at 1 and the right one sets it to 0.
 */
package com.welrivik.xdenvision.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.videogo.standin.CloudServer;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Video encryption: turned on with a password (checked first), turned off with the SMS code sent to the user. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEncryptPasswordActivityTest extends TestSupport.WithServer {

    @Test
    public void encryptionOnAndOff() throws Exception {
        server.addDevice("alice", "C00000001", "Hall").put("model", "CS-C6");
        TestSupport.logIn(server, "alice", "secret1");

        Intent on = new Intent().putExtra("deviceID", "C00000001");
        DeviceEncryptPasswordActivity set = Robolectric.buildActivity(DeviceEncryptPasswordActivity.class, on).setup().get();
        EditText password = (EditText) set.findViewById(R.id.password_et);
        set.findViewById(R.id.password_save_btn).performClick();
        // An empty field gives encrypt_password_is_null; the next attempt, "abc 123" with its
        // space, gets pwd_is_empty instead.
        assertEquals(set.getString(R.string.encrypt_password_is_null), ShadowToast.getTextOfLatestToast());
        password.setText("abc 123");
        set.findViewById(R.id.password_save_btn).performClick();
        assertEquals(set.getString(R.string.pwd_is_empty), ShadowToast.getTextOfLatestToast());
        password.setText("abc123");
        set.findViewById(R.id.password_save_btn).performClick();
        TestSupport.waitUntil(set::isFinishing);
        assertEquals(set.getString(R.string.save_encrypt_password_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.devices.get("C00000001").get("isEncrypt"));
        // The account record keeps the password hashed twice with CloudServer.md5, while the plain
        // text is kept separately below.
        assertEquals(CloudServer.md5(CloudServer.md5("abc123")), server.devices.get("C00000001").get("encryptPwd"));
        // The device's key is the password as typed (the SMS verify code brings it back).
        assertEquals("abc123", server.videoPasswords.get("C00000001"));

        // Off: the page asks the server for an SMS code; a wrong one is refused.
        Intent off = new Intent().putExtra("device_id", "C00000001");
        DeviceEncryptCloseActivity close = Robolectric.buildActivity(DeviceEncryptCloseActivity.class, off).setup().get();
        // The close screen requests the SMS code when it opens, so the test waits until the server
        // has issued one for alice.
        TestSupport.waitUntil(() -> server.smsCode("alice") != null);
        EditText code = (EditText) close.findViewById(R.id.phone_no_et);
        // Picks a code sure to be wrong: if the server issued "000000" the test types "111111",
        // otherwise "000000".
        code.setText("000000".equals(server.smsCode("alice")) ? "111111" : "000000");
        close.findViewById(R.id.finish_btn).performClick();
        TestSupport.waitForToastStarting(close.getString(R.string.register_verify_code_is_incorrect));
        // The refused code must not change the encryption flag.
        assertEquals(1, server.devices.get("C00000001").get("isEncrypt"));
        // The issued code is read back from the server, so this attempt is correct.
        code.setText(server.smsCode("alice"));
        close.findViewById(R.id.finish_btn).performClick();
        TestSupport.waitUntil(close::isFinishing);
        assertTrue(close.isFinishing());
        assertEquals(0, server.devices.get("C00000001").get("isEncrypt"));
    }
}
