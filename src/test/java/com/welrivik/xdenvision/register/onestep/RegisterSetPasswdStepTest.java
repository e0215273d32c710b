/*
 * Opens the last phone registration step with a number, an SMS code and an area item, and submits
 * it twice through fill. The first submit uses a name the server already holds and expects the
 * name-exists toast. The second uses a free name and expects the welcome page plus a new server
 * user with the full phone number and the area.
 */
package com.welrivik.xdenvision.register.onestep;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.videogo.restful.bean.resp.AreaItem;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.password.RetrieveSuccessWelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register with a phone number, last step: name and password, as the verify step opens it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSetPasswdStepTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        server.addUser("taken", "secret1");
        // The key is area code 44 joined to the 8-digit number passed below, and code 4711 matches
        // sms_code_key, so the server accepts the code.
        server.smsCodes.put("4412345678", "4711");
    }

    @Test
    public void takenNameThenNewAccountIsRegistered() throws Exception {
        AreaItem area = new AreaItem();
        area.setAreaId(45);
        area.setAreaName("United Kingdom");
        area.setAreaCode("44");
        Intent start = new Intent().putExtra("phone_no_key", "12345678").putExtra("sms_code_key", "4711")
                .putExtra("areaItem", area);
        RegisterSetPasswdStep activity = Robolectric.buildActivity(RegisterSetPasswdStep.class, start).setup().get();

        fill(activity, "taken", "pass4word", "pass4word");
        activity.findViewById(R.id.complete_btn).performClick();
        // Only the start of the toast is compared, because the shown message may go on after the
        // name-exists text.
        TestSupport.waitForToastStarting(activity.getString(R.string.user_name_is_exist));

        fill(activity, "bert", "pass4word", "pass4word");
        activity.findViewById(R.id.complete_btn).performClick();
        Intent next = TestSupport.waitForStart(activity);
        assertEquals(RetrieveSuccessWelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The server saved 44 followed by 12345678, joining the area code and the number.
        assertEquals("4412345678", server.user("bert").phone);
        assertEquals("45", server.user("bert").areaId);
    }

    /**
     * Sets all three fields on every call, so each submit uses exactly the values given here.
     */
    private static void fill(RegisterSetPasswdStep activity, String name, String pwd, String again) {
        ((EditText) activity.findViewById(R.id.username_et)).setText(name);
        ((EditText) activity.findViewById(R.id.password_et)).setText(pwd);
        ((EditText) activity.findViewById(R.id.confirmpsw_et)).setText(again);
    }
}
