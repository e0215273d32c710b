/*
 * Robolectric test of the forced password change. setUp logs in and also stores the login password
 * in AppConfig, so the app holds it locally as well as in the session. The test submits a
 * three-character password and expects the too-short toast. It then submits an eight-character
 * one, waits for the screen to finish, and checks the success toast and that the server stores the
 * MD5 of the new password.
 */
package com.welrivik.xdenvision.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The forced password change the main tabs open after an invite login: the new password replaces the given one. */
@RunWith(RobolectricTestRunner.class)
public class ResetPassWordActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "ines", "invite1");
        AppConfig.getInstance().setPassword("invite1");
    }

    @Test
    public void tooShortThenNewPasswordIsSet() throws Exception {
        ResetPassWordActivity activity = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        EditText password = (EditText) activity.findViewById(R.id.reset_pwd_edit);
        password.setText("abc");
        activity.findViewById(R.id.complete_btn).performClick();
        // The toast is read straight after the click without waiting, so the length check is made
        // on the spot.
        assertEquals(activity.getString(R.string.new_password_too_short), ShadowToast.getTextOfLatestToast());

        password.setText("new4pass");
        activity.findViewById(R.id.complete_btn).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.account_modify_update_success), ShadowToast.getTextOfLatestToast());
        // The server keeps only the MD5 of the password, so the comparison hashes the plain text
        // first.
        assertEquals(MD5Util.getMD5String("new4pass"), server.user("ines").passwordMd5);
    }
}
