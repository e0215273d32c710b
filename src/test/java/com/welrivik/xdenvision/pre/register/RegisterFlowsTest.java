/*
 * Walks both registration flows through Robolectric against the fake server: by e-mail and by
 * phone, each started with the AreaItem the area page would pass. Each next activity is built from
 * the Intent that TestSupport.waitForStart returns for the previous step, so every step must end
 * in a successful click. Toasts checked right after a click come from local checks; toasts awaited
 * with waitForToast depend on a server reply. The shared helper fills the last step of either flow
 * and proves the user-name length check first.
 */
package com.welrivik.xdenvision.pre.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.videogo.restful.bean.resp.AreaItem;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.password.RetrieveSuccessWelcomeActivity;
import com.welrivik.xdenvision.pre.register.registerforemail.RegisterEmailOneStep;
import com.welrivik.xdenvision.pre.register.registerforemail.RegisterEmailThreeStep;
import com.welrivik.xdenvision.pre.register.registerforemail.RegisterEmailTwoStep;
import com.welrivik.xdenvision.pre.register.registerforphone.RegisterPhoneOneStep;
import com.welrivik.xdenvision.pre.register.registerforphone.RegisterPhoneThreeStep;
import com.welrivik.xdenvision.pre.register.registerforphone.RegisterPhoneTwoStep;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register by e-mail (enterprise) and by phone (family), as the area page forwards to each first step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowsTest extends TestSupport.WithServer {
    /**
     * Built fresh before each test; its area code 44 prefixes the phone number that the server
     * keys its SMS codes by.
     */
    private AreaItem area;

    @Before
    public void setUp() {
        // addUser returns the user record, and setting its email lets step one of the e-mail flow
        // be shown an address that is already in use.
        server.addUser("taken", "secret1").email = "taken@example.com";
        area = new AreaItem();
        area.setAreaId(45);
        area.setAreaName("United Kingdom");
        area.setAreaCode("44");
    }

    @Test
    public void registerByEmail() throws Exception {
        // The extra goes in as usertype, but step two forwards it under user_type, as the
        // assertion after step two checks.
        Intent start = new Intent().putExtra("areaItem", area).putExtra("usertype", 1);
        RegisterEmailOneStep one = Robolectric.buildActivity(RegisterEmailOneStep.class, start).setup().get();
        one.findViewById(R.id.next_btn).performClick();
        assertEquals(one.getString(R.string.register_email_is_null), ShadowToast.getTextOfLatestToast());
        TestSupport.type(one, R.id.phone_no_et, "taken@example.com");
        one.findViewById(R.id.next_btn).performClick();
        // Whether the address is taken is the server's answer, so the toast is waited for rather
        // than read at once.
        TestSupport.waitForToast(one.getString(R.string.register_email_used));
        TestSupport.type(one, R.id.phone_no_et, "carl@example.com");
        one.findViewById(R.id.next_btn).performClick();

        RegisterEmailTwoStep two = Robolectric.buildActivity(RegisterEmailTwoStep.class, TestSupport.waitForStart(one)).setup().get();
        TestSupport.type(two, R.id.phone_no_et, "999999");
        two.findViewById(R.id.next_btn).performClick();
        TestSupport.waitForToast(two.getString(R.string.verify_code_error_sms));
        // The server records the code it sent under the e-mail address entered in step one.
        TestSupport.type(two, R.id.phone_no_et, server.smsCodes.get("carl@example.com"));
        two.findViewById(R.id.next_btn).performClick();
        Intent next = TestSupport.waitForStart(two);
        assertEquals(1, next.getIntExtra("user_type", -1));

        RegisterEmailThreeStep three = Robolectric.buildActivity(RegisterEmailThreeStep.class, next).setup().get();
        fillAndComplete(three, "carl");
        assertEquals(RetrieveSuccessWelcomeActivity.class.getName(), TestSupport.waitForStart(three).getComponent().getClassName());
        assertEquals("carl@example.com", server.user("carl").email);
    }

    @Test
    public void registerByPhone() throws Exception {
        RegisterPhoneOneStep one = Robolectric.buildActivity(RegisterPhoneOneStep.class,
                new Intent().putExtra("areaItem", area)).setup().get();
        TestSupport.type(one, R.id.tel_no_et, "07911123456");
        one.findViewById(R.id.register_verify_btn).performClick();
        // Without the agreement box ticked, step one refuses before contacting the server, so the
        // toast is read at once.
        assertEquals(one.getString(R.string.register_must_agree), ShadowToast.getTextOfLatestToast());
        ((CheckBox) one.findViewById(R.id.agree_deal_cb)).setChecked(true);
        one.findViewById(R.id.register_verify_btn).performClick();

        RegisterPhoneTwoStep two = Robolectric.buildActivity(RegisterPhoneTwoStep.class, TestSupport.waitForStart(one)).setup().get();
        // Phone SMS codes are keyed by area code plus the number as typed: 44 and 07911123456 give
        // 4407911123456, with the leading zero kept.
        TestSupport.type(two, R.id.verify_code_et, server.smsCodes.get("4407911123456"));
        two.findViewById(R.id.register_verify_next_btn).performClick();

        RegisterPhoneThreeStep three = Robolectric.buildActivity(RegisterPhoneThreeStep.class, TestSupport.waitForStart(two)).setup().get();
        fillAndComplete(three, "dora");
        assertEquals(RetrieveSuccessWelcomeActivity.class.getName(), TestSupport.waitForStart(three).getComponent().getClassName());
        assertEquals("4407911123456", server.user("dora").phone);
    }

    @Test
    public void aTypedAreaCodeGoesOnToStepTwo() throws Exception {
        RegisterPhoneOneStep one = Robolectric.buildActivity(RegisterPhoneOneStep.class,
                new Intent().putExtra("areaItem", area)).setup().get();
        TestSupport.type(one, R.id.tel_code_et, "33");
        TestSupport.type(one, R.id.tel_no_et, "06123456789");
        ((CheckBox) one.findViewById(R.id.agree_deal_cb)).setChecked(true);
        one.findViewById(R.id.register_verify_btn).performClick();
        // A code typed into the area field wins over the AreaItem's 44: the forwarded item carries
        // 33.
        assertEquals("33", ((AreaItem) TestSupport.waitForStart(one).getSerializableExtra("areaItem")).getAreaCode());
    }

    @Test
    public void theBackButtonLeavesPhoneRegistration() {
        RegisterPhoneOneStep one = Robolectric.buildActivity(RegisterPhoneOneStep.class,
                new Intent().putExtra("areaItem", area)).setup().get();
        one.findViewById(R.id.back_btn).performClick();
        // Back leaves at once: isFinishing is already true without any waiting.
        assertTrue(one.isFinishing());
    }

    /**
     * Shared by the third step of both flows: a two-letter name is refused locally with the
     * too-short toast, then only the name is retyped and the same passwords are submitted again.
     * The caller waits for the resulting start, since the account is created on the server.
     */
    private static void fillAndComplete(Activity three, String name) {
        TestSupport.type(three, R.id.username_et, "ab");
        TestSupport.type(three, R.id.password_et, "pass4word");
        TestSupport.type(three, R.id.confirmpsw_et, "pass4word");
        three.findViewById(R.id.complete_btn).performClick();
        assertEquals(three.getString(R.string.user_name_too_short), ShadowToast.getTextOfLatestToast());
        TestSupport.type(three, R.id.username_et, name);
        three.findViewById(R.id.complete_btn).performClick();
    }
}
