/*
 * Tests the picture-code login. The screen receives the account and password by intent, fetches a
 * picture code from the test server when it opens, and sends the code with the login. An empty
 * code is refused locally and a wrong code by the server; the right one opens the main tab and
 * closes the screen.
 */
package com.welrivik.xdenvision.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.main.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** After three wrong passwords the server wants the picture code: the login screen opens this one on 101015. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        server.addUser("anna", "secret1");
        // Three recorded failed logins make the server ask for the picture code.
        server.loginFails.put("anna", 3);
    }

    @Test
    public void emptyThenWrongThenPictureCodeLogsIn() throws Exception {
        Intent start = new Intent().putExtra("userName", "anna").putExtra("password", "secret1");
        VerifyCodeActivity activity = Robolectric.buildActivity(VerifyCodeActivity.class, start).setup().get();
        // The code is fetched asynchronously on open.
        TestSupport.waitUntil(() -> server.imageCodes.containsKey("anna"));
        EditText code = (EditText) activity.findViewById(R.id.verify_code_et);

        // A lone space counts as empty, so the input is trimmed before this check.
        code.setText(" ");
        activity.findViewById(R.id.certain_btn).performClick();
        assertEquals(activity.getString(R.string.login_verify_code_is_null), ShadowToast.getTextOfLatestToast());

        code.setText("0000");
        activity.findViewById(R.id.certain_btn).performClick();
        String wrong = activity.getString(R.string.login_verify_code_error);
        TestSupport.waitForToast(wrong);

        // The test reads the code the server issued, as the user would read it from the picture.
        code.setText(server.imageCodes.get("anna"));
        activity.findViewById(R.id.certain_btn).performClick();
        assertEquals(MainTabActivity.class.getName(), TestSupport.waitForStart(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue("no session for anna", server.sessions.containsValue("anna"));
    }
}
