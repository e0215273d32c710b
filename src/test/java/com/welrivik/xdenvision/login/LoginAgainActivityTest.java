/*
 * Tests logging in again after an expired session. The setup logs in, expires that session and
 * changes the password on the server, so the saved password no longer works. routeToLogin opens
 * the log-in-again screen, which tries the saved password at once; the test then types the new
 * password and retries.
 */
package com.welrivik.xdenvision.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.util.ActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The session expired and the password was changed on another phone: log in again on the screen routeToLogin opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginAgainActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "anna", "secret1");
        server.expireSessions("anna");
        // The server keeps the password as its MD5, so the new one is stored in that form.
        server.user("anna").passwordMd5 = CloudServer.md5("secret2");
    }

    @Test
    public void savedPasswordRefusedThenNewPasswordLogsIn() throws Exception {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.routeToLogin(current);
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals(LoginAgainActivity.class.getName(), next.getComponent().getClassName());

        // the screen logs in at once with the saved password, which the server now refuses
        LoginAgainActivity activity = Robolectric.buildActivity(LoginAgainActivity.class, next).setup().get();
        String refused = activity.getString(R.string.login_password_error);
        TestSupport.waitForToast(refused);
        // The refused automatic attempt leaves no session.
        assertFalse(server.sessions.containsValue("anna"));

        ((EditText) activity.findViewById(R.id.password_et)).setText("secret2");
        activity.findViewById(R.id.login_rty).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertTrue("screen still open", activity.isFinishing());
        assertTrue("no new session on the server", server.sessions.containsValue("anna"));
        // A successful retry also replaces the saved password.
        assertEquals("secret2", AppConfig.getInstance().getPassword());
    }
}
