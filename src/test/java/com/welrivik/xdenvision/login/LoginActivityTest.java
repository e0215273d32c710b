/*
 * Tests the account-and-password login against the test server. Empty fields are refused on the
 * device with a toast and a wrong password is refused by the server. The right password opens the
 * main tab and leaves a session on the server.
 */
package com.welrivik.xdenvision.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.main.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with account and password, as the launcher opens the login screen when nothing is saved. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        server.addUser("anna", "secret1");
    }

    @Test
    public void emptyAccountThenWrongPasswordThenLogIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = (EditText) activity.findViewById(R.id.username_et);
        EditText password = (EditText) activity.findViewById(R.id.password_et);

        user.setText("");
        password.setText("");
        activity.findViewById(R.id.login_btn).performClick();
        // Empty fields are checked before any request, so the toast is read at once.
        assertEquals(activity.getString(R.string.login_user_name_is_null), ShadowToast.getTextOfLatestToast());

        user.setText("anna");
        password.setText("wrong1");
        activity.findViewById(R.id.login_btn).performClick();
        // The wrong password makes a server round trip, so the test waits for the refusal.
        TestSupport.waitForToast(activity.getString(R.string.login_password_error));

        password.setText("secret1");
        activity.findViewById(R.id.login_btn).performClick();
        Intent next = TestSupport.waitForStart(activity);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The server's session map holds user names as values, so finding "anna" shows she is
        // logged in.
        assertTrue("no session for anna on the server", server.sessions.containsValue("anna"));
    }
}
