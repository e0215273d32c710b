/*
 * Tests the phone registration steps against the test server. The phone step checks the number and
 * sends a code, and the verify step checks the code and opens the password step. setUp registers a
 * taken number so the first click can be refused. Codes the server sends are read back from
 * server.smsCodes, keyed by the area code plus the number without its leading zero, so 44 and
 * 07911123456 give 4407911123456.
 */
package com.welrivik.xdenvision.register.onestep;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.videogo.restful.bean.resp.AreaItem;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register with a phone number, first steps: the number gets a code, the code opens the password step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPhoneStepTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        // Stored as area code 44 followed by the number without its leading 0, the form that the
        // typed 07911000000 must match.
        server.addUser("taken", "secret1").phone = "4407911000000";
    }

    @Test
    public void usedNumberThenCodeOpensPasswordStep() throws Exception {
        AreaItem area = new AreaItem();
        area.setAreaId(45);
        area.setAreaName("United Kingdom");
        area.setAreaCode("44");
        RegisterPhoneStep phone = Robolectric.buildActivity(RegisterPhoneStep.class,
                new Intent().putExtra("areaItem", area)).setup().get();
        ((CheckBox) phone.findViewById(R.id.agree_deal_cb)).setChecked(true);
        ((EditText) phone.findViewById(R.id.tel_no_et)).setText("07911000000");
        phone.findViewById(R.id.register_verify_btn).performClick();
        // Waits for the used-number toast; this click is not expected to start another activity.
        TestSupport.waitForToast(phone.getString(R.string.register_phone_used));

        ((EditText) phone.findViewById(R.id.tel_no_et)).setText("07911123456");
        phone.findViewById(R.id.register_verify_btn).performClick();
        Intent next = TestSupport.waitForStart(phone);
        assertEquals(RegisterVerifyStep.class.getName(), next.getComponent().getClassName());

        RegisterVerifyStep verify = Robolectric.buildActivity(RegisterVerifyStep.class, next).setup().get();
        EditText code = (EditText) verify.findViewById(R.id.verify_code_et);
        // A wrong code gives the SMS-code error toast and leaves the user on this step.
        code.setText("0000");
        verify.findViewById(R.id.register_verify_next_btn).performClick();
        TestSupport.waitForToast(verify.getString(R.string.verify_code_error_sms));

        code.setText(server.smsCodes.get("4407911123456"));
        verify.findViewById(R.id.register_verify_next_btn).performClick();
        next = TestSupport.waitForStart(verify);
        assertEquals(RegisterSetPasswdStep.class.getName(), next.getComponent().getClassName());
        // The password step receives the number as typed, with its leading zero.
        assertEquals("07911123456", next.getStringExtra("phone_no_key"));
    }

    @Test
    public void aTypedAreaCodeGoesOnToTheNextStep() throws Exception {
        // The area item carries only code 44; the 33 typed into the code field must take its
        // place.
        AreaItem area = new AreaItem();
        area.setAreaCode("44");
        RegisterPhoneStep phone = Robolectric.buildActivity(RegisterPhoneStep.class,
                new Intent().putExtra("areaItem", area)).setup().get();
        ((EditText) phone.findViewById(R.id.tel_code_et)).setText("33");
        ((CheckBox) phone.findViewById(R.id.agree_deal_cb)).setChecked(true);
        ((EditText) phone.findViewById(R.id.tel_no_et)).setText("06123456789");
        phone.findViewById(R.id.register_verify_btn).performClick();
        Intent next = TestSupport.waitForStart(phone);
        // The forwarded area item carries the typed code 33, not the 44 it came with.
        assertEquals("33", ((AreaItem) next.getSerializableExtra("areaItem")).getAreaCode());
    }
}
