/*
 * Checks the password change screen against the test server, which keeps each password as its MD5
 * hash. One activity is reused for both attempts. fill sets the three fields, the button is
 * clicked, and the test waits for the toast instead of reading it at once. After the refused
 * attempt the stored hash is still that of the first password. After the accepted attempt it is
 * the hash of the new one.
 */
package com.welrivik.xdenvision.accountmgt;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Change the password from the account page: a wrong old password is refused, the right one changes it on the server. */
@RunWith(RobolectricTestRunner.class)
public class PswSecurityActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "lena", "secret1");
    }

    @Test
    public void wrongOldPasswordThenPasswordIsChanged() throws Exception {
        PswSecurityActivity activity = Robolectric.buildActivity(PswSecurityActivity.class).setup().get();
        fill(activity, "wrong11", "new4pass", "new4pass");
        activity.findViewById(R.id.modify_password_btn).performClick();
        TestSupport.waitForToast(activity.getString(R.string.old_password_error));
        // Comparing hashes shows that the refused request changed nothing on the server.
        assertEquals(MD5Util.getMD5String("secret1"), server.user("lena").passwordMd5);

        fill(activity, "secret1", "new4pass", "new4pass");
        activity.findViewById(R.id.modify_password_btn).performClick();
        TestSupport.waitForToast(activity.getString(R.string.modify_password_success));
        assertEquals(MD5Util.getMD5String("new4pass"), server.user("lena").passwordMd5);
    }

    /**
     * Sets the old, new and confirm fields. Both calls pass equal new and confirm values, so only
     * the old password decides the outcome.
     */
    private static void fill(PswSecurityActivity activity, String old, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.old_password_et)).setText(old);
        ((EditText) activity.findViewById(R.id.new_password_et)).setText(pwd);
        ((EditText) activity.findViewById(R.id.confirmpsw_et)).setText(again);
    }
}
