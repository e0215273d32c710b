/*
 * Drives the three-step registration through real activities against the server from
 * TestSupport.WithServer, feeding each step the intent that the previous step started. Each step
 * first gets bad input and must answer with a toast. It then gets good input, and
 * TestSupport.waitForStart waits for the next activity to start. The second test checks that a
 * countdown tick on step two is handled while the wait dialog of the code check is still showing.
 */
package com.welrivik.xdenvision.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.videogo.restful.bean.resp.AreaItem;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.accountmgt.AreaSelectActivity;
import com.welrivik.xdenvision.password.RetrieveSuccessWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register in three steps (address and code, mailed code, name and password), from the user-type page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterStepsTest extends TestSupport.WithServer {
    @Test
    public void agreementThenThreeStepsRegisterTheUser() throws Exception {
        // On the user-type page, viewing the agreement works without the checkbox, but choosing a
        // type needs it ticked.
        RegisterSelectUserType type = Robolectric.buildActivity(RegisterSelectUserType.class).setup().get();
        type.findViewById(R.id.view_deal).performClick();
        assertEquals(RegisterDealActivity.class.getName(), shadowOf(type).getNextStartedActivity().getComponent().getClassName());
        type.findViewById(R.id.enterprise_type).performClick();
        // With the agreement not ticked, the type click only shows a toast and starts nothing.
        assertEquals(type.getString(R.string.register_must_agree), ShadowToast.getTextOfLatestToast());
        ((CheckBox) type.findViewById(R.id.agree_deal_cb)).setChecked(true);
        type.findViewById(R.id.enterprise_type).performClick();
        Intent area = shadowOf(type).getNextStartedActivity();
        assertEquals(AreaSelectActivity.class.getName(), area.getComponent().getClassName());
        // The area page is told which activity to open next through the forwardClass extra.
        assertEquals(RegisterStepOne.class, area.getSerializableExtra("forwardClass"));

        AreaItem item = new AreaItem();
        item.setAreaId(45);
        item.setAreaName("United Kingdom");
        item.setAreaCode("44");
        // Builds the intent the area page would forward: the chosen area item plus the user type
        // it received.
        Intent start = new Intent().putExtra("areaItem", item).putExtra("user_type", area.getIntExtra("user_type", -1));
        RegisterStepOne one = Robolectric.buildActivity(RegisterStepOne.class, start).setup().get();
        one.findViewById(R.id.next_btn).performClick();
        // An empty address is refused with a toast before the next step can start.
        assertEquals(one.getString(R.string.register_email_is_null), ShadowToast.getTextOfLatestToast());
        ((EditText) one.findViewById(R.id.phone_no_et)).setText("bert@example.com");
        one.findViewById(R.id.next_btn).performClick();
        Intent next = TestSupport.waitForStart(one);

        RegisterStepTwo two = Robolectric.buildActivity(RegisterStepTwo.class, next).setup().get();
        ((EditText) two.findViewById(R.id.phone_no_et)).setText("12");
        two.findViewById(R.id.next_btn).performClick();
        // Two digits fail the four-digit check; the valid code is then read from what the server
        // recorded as sent to that address.
        assertEquals(two.getString(R.string.verify_sms_code_must_4), ShadowToast.getTextOfLatestToast());
        ((EditText) two.findViewById(R.id.phone_no_et)).setText(server.smsCodes.get("bert@example.com"));
        two.findViewById(R.id.next_btn).performClick();
        next = TestSupport.waitForStart(two);

        RegisterStepThree three = Robolectric.buildActivity(RegisterStepThree.class, next).setup().get();
        ((EditText) three.findViewById(R.id.username_et)).setText("bert");
        ((EditText) three.findViewById(R.id.password_et)).setText("pass4word");
        ((EditText) three.findViewById(R.id.confirmpsw_et)).setText("pass4wort");
        // The confirmation differs in its last letter (word against wort), which gives the
        // mismatch toast.
        three.findViewById(R.id.complete_btn).performClick();
        assertEquals(three.getString(R.string.password_no_equals), ShadowToast.getTextOfLatestToast());
        ((EditText) three.findViewById(R.id.confirmpsw_et)).setText("pass4word");
        three.findViewById(R.id.complete_btn).performClick();
        next = TestSupport.waitForStart(three);
        assertEquals(RetrieveSuccessWelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The server stored the address from step one and area 45 from the area item, so both were
        // carried through the step intents.
        assertEquals("bert@example.com", server.user("bert").email);
        assertEquals("45", server.user("bert").areaId);
        // Sets up the agreement page with no extras; the test only needs this not to throw.
        Robolectric.buildActivity(RegisterDealActivity.class).setup();
    }

    @Test
    public void countdownTickLeavesTheWaitUpWhileTheCodeIsChecked() throws Exception {
        // Step two is opened directly with an address, without going through step one.
        RegisterStepTwo two = Robolectric.buildActivity(RegisterStepTwo.class,
                new Intent().putExtra("phone_no_key", "bert@example.com")).setup().get();
        Button previous = (Button) two.findViewById(R.id.previous_btn);
        // Idling runs the tasks posted during setup, so before holds the button text as it stands
        // at this moment.
        shadowOf(Looper.getMainLooper()).idle();
        String before = previous.getText().toString();
        // Waits over a second so that at least one countdown tick falls due before the click
        // below.
        Thread.sleep(1300);
        ((EditText) two.findViewById(R.id.phone_no_et)).setText("1234");
        two.findViewById(R.id.next_btn).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // a countdown tick came during the pause, before the click, so it runs before the code's answer
        for (int i = 0; i < 100 && before.equals(previous.getText().toString()); i++) {
            // Runs queued main-thread tasks one at a time, at most 100 of them, and stops as soon
            // as the button text changes.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotEquals(before, previous.getText().toString());
        // The tick ran while the code check was still waiting, so the dialog must still be up; the
        // test then waits for the answer to close it.
        assertTrue(wait.isShowing());
        TestSupport.waitUntil(() -> !wait.isShowing());
    }
}
