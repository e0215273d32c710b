/*
 * Logs in twice with different accounts and checks the two ways out of the More tab. Log-out, once
 * confirmed, starts the login screen and removes the first account's session from the server.
 * Quit, once confirmed, finishes the tab and removes the second account's session.
 */
package com.welrivik.xdenvision.localmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The More tab's log-out and quit buttons: each asks first, then ends the session on the server. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends TestSupport.WithServer {
    @Test
    public void logoutOpensLoginAndQuitCloses() throws Exception {
        TestSupport.logIn(server, "mona", "secret1");
        LocalMgtActivity more = Robolectric.buildActivity(LocalMgtActivity.class).setup().get();
        more.findViewById(R.id.logout_button).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The login screen starts after the server call, so the test waits for the start rather
        // than reading it at once.
        Intent next = TestSupport.waitForStart(more);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(server.sessions.containsValue("mona"));

        // A fresh login is needed because the first session is gone.
        TestSupport.logIn(server, "nora", "secret1");
        LocalMgtActivity again = Robolectric.buildActivity(LocalMgtActivity.class).setup().get();
        again.findViewById(R.id.quit_button).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(again::isFinishing);
        assertTrue(again.isFinishing());
        assertFalse(server.sessions.containsValue("nora"));
    }
}
