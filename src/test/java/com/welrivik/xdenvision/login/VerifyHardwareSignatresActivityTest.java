/*
 * Tests the new-phone SMS login. startVerifyHardwareActivity passes the account and password in a
 * bundle, and the screen asks the server to send an SMS when it opens. Finishing with the right
 * code completes the login. An empty code is refused locally and a wrong one by the server, and
 * neither logs the user in.
 */
package com.welrivik.xdenvision.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.main.MainTabActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in from a new phone: the server sends an SMS code, which the user types in to finish the login. */
@RunWith(RobolectricTestRunner.class)
public class VerifyHardwareSignatresActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        server.addUser("anna", "secret1");
        // Marks her phone as unknown, so the server requires the SMS step.
        server.newPhoneUsers.add("anna");
    }

    @Test
    public void smsSentThenEmptyAndWrongCodeThenRightCodeLogsIn() throws Exception {
        // Any activity can start the screen; a plain one serves as the caller.
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("account", "anna");
        extras.putString("password", "secret1");
        ActivityUtils.startVerifyHardwareActivity(login, extras);
        Intent next = shadowOf(login).getNextStartedActivity();
        VerifyHardwareSignatresActivity activity =
                Robolectric.buildActivity(VerifyHardwareSignatresActivity.class, next).setup().get();
        // The SMS request runs asynchronously on open.
        TestSupport.waitUntil(() -> server.smsCode("anna") != null);
        assertNotNull("no SMS sent", server.smsCode("anna"));
        EditText code = (EditText) activity.findViewById(R.id.sms_code_et);

        activity.findViewById(R.id.finish_btn).performClick();
        assertEquals(activity.getString(R.string.hardware_fail_input_null_exception), ShadowToast.getTextOfLatestToast());

        code.setText("000000");
        activity.findViewById(R.id.finish_btn).performClick();
        String wrong = activity.getString(R.string.register_verify_code_is_incorrect);
        // Only the start of the toast is matched, so it may carry more text after the message.
        TestSupport.waitForToastStarting(wrong);
        assertFalse(server.sessions.containsValue("anna"));

        code.setText(server.smsCode("anna"));
        activity.findViewById(R.id.finish_btn).performClick();
        assertEquals(MainTabActivity.class.getName(), TestSupport.waitForStart(activity).getComponent().getClassName());
        assertTrue(server.sessions.containsValue("anna"));
        // A successful login removes her from the server's new-phone set.
        assertFalse("phone not known to the server now", server.newPhoneUsers.contains("anna"));
    }
}
