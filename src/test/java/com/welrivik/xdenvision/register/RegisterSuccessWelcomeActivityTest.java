/*
 * Opens the welcome page twice for the user erik added in setUp. With a wrong password it expects
 * a return to LoginActivity and a login-fail toast that ends with the server's error code. With
 * the right password it expects MainTabActivity and a server session for erik.
 */
package com.welrivik.xdenvision.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.login.LoginActivity;
import com.welrivik.xdenvision.main.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The welcome page after registering logs the new user in and opens the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSuccessWelcomeActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        server.addUser("erik", "pass4word");
    }

    @Test
    public void wrongPasswordBackToLoginThenAutoLoginOpensMainTab() throws Exception {
        RegisterSuccessWelcomeActivity failed = Robolectric.buildActivity(RegisterSuccessWelcomeActivity.class,
                new Intent().putExtra("phone_no_key", "erik").putExtra("pwd_key", "wrong4word")).setup().get();
        Intent next = TestSupport.waitForStart(failed);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The server's error code is appended in brackets after the login-fail text.
        assertEquals(failed.getString(R.string.login_fail) + " (101014)", ShadowToast.getTextOfLatestToast());

        RegisterSuccessWelcomeActivity welcome = Robolectric.buildActivity(RegisterSuccessWelcomeActivity.class,
                new Intent().putExtra("phone_no_key", "erik").putExtra("pwd_key", "pass4word")).setup().get();
        next = TestSupport.waitForStart(welcome);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // A session mapped to erik shows that the login reached the server, not only that the
        // screen changed.
        assertTrue(server.sessions.containsValue("erik"));
    }
}
