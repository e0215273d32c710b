/*
 * Drives the account-based forgot-password flow through Robolectric against the fake server of
 * TestSupport.WithServer, then checks the welcome screen's login. Each step's activity is built
 * from the Intent that TestSupport.waitForStart returns for the previous step, so the steps must
 * run in order and each final click must start the next screen. Errors from local checks are read
 * straight from ShadowToast, while errors that need a server reply are awaited with waitForToast.
 * The second test seeds stored credentials and a login failure to cover the welcome screen's error
 * path.
 */
package com.welrivik.xdenvision.pre.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.login.VerifyCodeActivity;
import com.welrivik.xdenvision.main.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot password on the MVP login screen (by account): code, SMS code, new password, then its welcome logs in. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePwdFlowTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        // Every test starts with hans holding the old password, so the reset in the first test
        // shows up as a changed MD5 on the server.
        server.addUser("hans", "old4pass");
    }

    @Test
    public void emptyAccountThenThreeStepsAndWelcomeLogsIn() throws Exception {
        RetrievePwdStepOne one = Robolectric.buildActivity(RetrievePwdStepOne.class,
                new Intent().putExtra("loginType", 2)).setup().get();
        one.findViewById(R.id.complete_btn).performClick();
        // An empty account is refused before any request is made, so the toast is already there
        // right after the click.
        assertEquals(one.getString(R.string.register_user_name_is_null), ShadowToast.getTextOfLatestToast());
        TestSupport.type(one, R.id.user_name_et, "hans");
        one.findViewById(R.id.complete_btn).performClick();

        RetrievePwdStepTwo two = Robolectric.buildActivity(RetrievePwdStepTwo.class, TestSupport.waitForStart(one)).setup().get();
        // A wrong SMS code must be refused by the server; the code it actually sent is then read
        // from smsCodes under the account name.
        TestSupport.type(two, R.id.phone_no_et, "0000");
        two.findViewById(R.id.next_btn).performClick();
        TestSupport.waitForToast(two.getString(R.string.verify_code_error_sms));
        TestSupport.type(two, R.id.phone_no_et, server.smsCodes.get("hans"));
        two.findViewById(R.id.next_btn).performClick();

        RetrievePwdStepThree three = Robolectric.buildActivity(RetrievePwdStepThree.class, TestSupport.waitForStart(two)).setup().get();
        TestSupport.type(three, R.id.password_et, "new4pass");
        TestSupport.type(three, R.id.confirmpsw_et, "new4pass");
        three.findViewById(R.id.complete_btn).performClick();
        TestSupport.waitForStart(three);
        // The server keeps only the MD5 of the password, so the new password is compared hashed.
        assertEquals(MD5Util.getMD5String("new4pass"), server.user("hans").passwordMd5);

        RetrieveSuccessWelcomeActivity welcome = Robolectric.buildActivity(RetrieveSuccessWelcomeActivity.class).setup().get();
        assertEquals(MainTabActivity.class.getName(), TestSupport.waitForStart(welcome).getComponent().getClassName());
        assertTrue(server.sessions.containsValue("hans"));
    }

    @Test
    public void aFailedWelcomeLoginStopsWaitingAndAsksForThePictureCode() throws Exception {
        server.loginFails.put("hans", 3);
        com.videogo.util.LocalInfo.getInstance().setUserName("hans");
        com.videogo.util.LocalInfo.getInstance().setPassword("old4pass");
        // The welcome screen is built on its own here, so LocalInfo is given the account and its
        // password above for the login it attempts.
        RetrieveSuccessWelcomeActivity welcome = Robolectric.buildActivity(RetrieveSuccessWelcomeActivity.class).setup().get();
        assertEquals(VerifyCodeActivity.class.getName(), TestSupport.waitForStart(welcome).getComponent().getClassName());
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.loading_progress).getVisibility());
    }
}
