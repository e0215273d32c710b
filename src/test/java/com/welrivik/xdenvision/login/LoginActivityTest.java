package com.welrivik.xdenvision.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with account and password, as the launcher opens the login screen when nothing is saved. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private CloudServer server;

    @Before
    public void setUp() {
        server = CloudServer.start();
        AppConfig.customHost = server.url();
        server.addUser("anna", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyAccountThenWrongPasswordThenLogIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = (EditText) activity.findViewById(R.id.username_et);
        EditText password = (EditText) activity.findViewById(R.id.password_et);

        user.setText("");
        password.setText("");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(activity.getString(R.string.login_user_name_is_null), ShadowToast.getTextOfLatestToast());

        user.setText("anna");
        password.setText("wrong1");
        activity.findViewById(R.id.login_btn).performClick();
        waitForToast(activity.getString(R.string.login_password_error));

        password.setText("secret1");
        activity.findViewById(R.id.login_btn).performClick();
        Intent next = waitForStart(activity);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("no session for anna on the server", server.sessions.containsValue("anna"));
    }

    private static void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static Intent waitForStart(LoginActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("no screen opened after login", next);
        return next;
    }
}
