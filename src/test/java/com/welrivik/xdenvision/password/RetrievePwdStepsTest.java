/*
 * Robolectric test of the three-step account recovery, in which each step is built by hand from
 * the intent the previous step started. Step one opens with loginType 2 and an unknown user name,
 * and must show the not-exist toast with the server's code appended. With the real account it
 * moves to step two, which takes the SMS code recorded by the test server. Step three rejects
 * mismatched passwords before saving the new one, and the welcome screen must then start the main
 * tabs and leave a server session for the account.
 */
package com.welrivik.xdenvision.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.main.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot password by account, as the login screen's dialog opens it: code, SMS code, new password, auto-login. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePwdStepsTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        // The account needs a phone number for the SMS step; addUser returns the user record, so
        // the number is set on it in place.
        server.addUser("fred", "old4pass").phone = "4407911222333";
    }

    @Test
    public void unknownAccountThenThreeStepsSetNewPasswordAndLogIn() throws Exception {
        RetrievePwdStepOne one = Robolectric.buildActivity(RetrievePwdStepOne.class,
                new Intent().putExtra("loginType", 2).putExtra("userName", "ghost")).setup().get();
        one.findViewById(R.id.complete_btn).performClick();
        // The expected text is the string resource followed by the server's error code in
        // brackets.
        String notExist = one.getString(R.string.user_name_not_exist) + " (101013)";
        TestSupport.waitForToast(notExist);
        TestSupport.type(one, R.id.user_name_et, "fred");
        one.findViewById(R.id.complete_btn).performClick();

        // waitForStart yields the intent the previous screen started, so each step runs with the
        // extras its predecessor passed.
        RetrievePwdStepTwo two = Robolectric.buildActivity(RetrievePwdStepTwo.class, TestSupport.waitForStart(one)).setup().get();
        TestSupport.type(two, R.id.phone_no_et, server.smsCodes.get("fred"));
        two.findViewById(R.id.next_btn).performClick();

        RetrievePwdStepThree three = Robolectric.buildActivity(RetrievePwdStepThree.class, TestSupport.waitForStart(two)).setup().get();
        TestSupport.type(three, R.id.password_et, "new4pass");
        // The confirmation lacks the last letter, and the mismatch toast is read straight after
        // the click.
        TestSupport.type(three, R.id.confirmpsw_et, "new4pas");
        three.findViewById(R.id.complete_btn).performClick();
        assertEquals(three.getString(R.string.password_no_equals), ShadowToast.getTextOfLatestToast());
        TestSupport.type(three, R.id.confirmpsw_et, "new4pass");
        three.findViewById(R.id.complete_btn).performClick();
        Intent next = TestSupport.waitForStart(three);
        assertEquals(MD5Util.getMD5String("new4pass"), server.user("fred").passwordMd5);

        RetrieveSuccessWelcomeActivity welcome = Robolectric.buildActivity(RetrieveSuccessWelcomeActivity.class, next).setup().get();
        assertEquals(MainTabActivity.class.getName(), TestSupport.waitForStart(welcome).getComponent().getClassName());
        // A session owned by the account shows that the welcome screen logged in with the new
        // password.
        assertTrue(server.sessions.containsValue("fred"));
    }
}
