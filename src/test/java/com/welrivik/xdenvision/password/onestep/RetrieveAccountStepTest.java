/*
 * Robolectric test of the one-step recovery flow by account. It enters an unknown account and
 * expects the not-exist toast with the server code appended. It then enters the real account and
 * follows each started intent through the verify and set-password screens. The account's phone
 * number must come back as the "return_phone_number" extra, and the SMS code is read from the test
 * server. A three-character password is rejected, and the final save must open the success welcome
 * screen and store the MD5 of the new password on the server.
 */
package com.welrivik.xdenvision.password.onestep;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.password.RetrieveSuccessWelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Retrieve a password by account in the one-step flow: account, SMS code, new password. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveAccountStepTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        // The phone number set here is the one the account step must pass on in its intent.
        server.addUser("gina", "old4pass").phone = "4407911444555";
    }

    @Test
    public void unknownAccountThenCodeAndNewPassword() throws Exception {
        RetrieveAccountStep account = Robolectric.buildActivity(RetrieveAccountStep.class).setup().get();
        TestSupport.type(account, R.id.account_et, "ghost");
        account.findViewById(R.id.retrieve_verify_btn).performClick();
        String notExist = account.getString(R.string.user_name_not_exist) + " (101013)";
        TestSupport.waitForToast(notExist);
        TestSupport.type(account, R.id.account_et, "gina");
        account.findViewById(R.id.retrieve_verify_btn).performClick();
        Intent next = TestSupport.waitForStart(account);
        // The verify screen is then built from this same intent, so it receives the phone number
        // the server returned.
        assertEquals("4407911444555", next.getStringExtra("return_phone_number"));

        RetrieveVerifyAccountStep verify = Robolectric.buildActivity(RetrieveVerifyAccountStep.class, next).setup().get();
        TestSupport.type(verify, R.id.verify_code_et, server.smsCodes.get("gina"));
        verify.findViewById(R.id.retrieve_verify_next_btn).performClick();

        RetrieveSetPasswd passwd = Robolectric.buildActivity(RetrieveSetPasswd.class, TestSupport.waitForStart(verify)).setup().get();
        TestSupport.type(passwd, R.id.passwd_et, "ab4");
        passwd.findViewById(R.id.retrieve_complete_btn).performClick();
        // "ab4" is three characters, which is too short, and the toast is read straight after the
        // click.
        assertEquals(passwd.getString(R.string.password_too_short), ShadowToast.getTextOfLatestToast());
        TestSupport.type(passwd, R.id.passwd_et, "new4pass");
        passwd.findViewById(R.id.retrieve_complete_btn).performClick();
        // The welcome screen is only checked as the started target here; it is not launched.
        assertEquals(RetrieveSuccessWelcomeActivity.class.getName(), TestSupport.waitForStart(passwd).getComponent().getClassName());
        assertEquals(MD5Util.getMD5String("new4pass"), server.user("gina").passwordMd5);
    }
}
