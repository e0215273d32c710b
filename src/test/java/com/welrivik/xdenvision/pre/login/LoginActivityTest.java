/*
 * Drives the login screen against the server, with one user added in setUp. The test tries an
 * empty password, then a wrong one, then the right one. It checks the toast after each refusal,
 * and on success it checks that MainTabActivity starts and that both the session and the user name
 * are stored.
 */
package com.welrivik.xdenvision.pre.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.main.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The MVP login screen: presenter, login biz and the Retrofit user API against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        server.addUser("anna", "secret1");
    }

    @Test
    public void wrongThenRightPasswordOpensMainTab() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mUserNameEt.setText("anna");
        activity.mPasswordEt.setText("");
        activity.mLoginButton.performClick();
        // The empty-password toast is there right after the click, with no wait.
        assertEquals(activity.getString(R.string.login_password_is_null), ShadowToast.getTextOfLatestToast());

        activity.mPasswordEt.setText("wrong1");
        activity.mLoginButton.performClick();
        String refused = activity.getString(R.string.login_password_error);
        // A wrong password needs the server's reply, so the test waits for its toast.
        TestSupport.waitForToast(refused);

        activity.mPasswordEt.setText("secret1");
        activity.mLoginButton.performClick();
        assertEquals(MainTabActivity.class.getName(), TestSupport.waitForStart(activity).getComponent().getClassName());
        assertTrue(server.sessions.containsValue("anna"));
        // The session id saved in AppConfig must be the key under which the server stored this
        // user.
        assertEquals("anna", server.sessions.get(AppConfig.getInstance().getSessionId())); // the session live view snapshots use
        assertEquals("anna", AppConfig.getInstance().getUserName());
    }
}
