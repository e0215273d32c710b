/*
 * Runs device activation between the connecting page and the activation page. Setup provides a
 * logged-in user, a device that is free on the server, and the same serial entered on the Sadp
 * instance. Each test builds the connecting page from start extras, waits for it to start the
 * activation page, and builds that page from the started intent. The activation result is passed
 * back by hand through receiveResult. On RESULT_ACTIVATED the connecting page goes on to the
 * success page. On the result left after backing out, it finishes.
 */
package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.hikvision.sadp.Sadp;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A new device found on the LAN is not yet activated: the connecting page opens the activation
 * page, a weak admin password is refused, a strong one activates the device, and adding goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivateActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        // The serial and code must match the SerialNo and very_code extras used by
        // startConnecting.
        server.addFreeDevice("N00000001", "ABCDEF");
        // The false flag is what this test pairs with the connecting page opening the activation
        // page.
        Sadp.getInstance().addDevice("N00000001", false);
    }

    @Test
    public void weakPasswordIsRefusedStrongOneActivates() throws Exception {
        AutoWifiConnectingActivity connecting = startConnecting();
        Intent activateStart = TestSupport.waitForStart(connecting);
        assertEquals(ActivateActivity.class.getName(), activateStart.getComponent().getClassName());

        ActivateActivity activate = Robolectric.buildActivity(ActivateActivity.class, activateStart).setup().get();
        // The button is disabled before any password is typed.
        assertFalse(activate.findViewById(R.id.activateBtn).isEnabled());
        EditText password = (EditText) activate.findViewById(R.id.passwordETV);
        password.setText("abcdefgh");
        activate.findViewById(R.id.activateBtn).performClick();
        // The toast is read at once because the refusal happens on the click itself, before
        // anything is sent to Sadp.
        assertEquals(activate.getString(R.string.add_device_activating_password_tip), ShadowToast.getTextOfLatestToast());
        // No password stored for the serial shows that the refused one was never sent.
        assertNull(Sadp.getInstance().passwords.get("N00000001"));

        // Worked pair: "abcdefgh" is refused, while "abcd1234", which has the same length plus
        // digits, is accepted.
        password.setText("abcd1234");
        activate.findViewById(R.id.activateBtn).performClick();
        TestSupport.waitUntil(activate::isFinishing);
        assertTrue(activate.isFinishing());
        // The result code set before finishing is the one the connecting page is given next.
        assertEquals(ActivateActivity.RESULT_ACTIVATED, shadowOf(activate).getResultCode());
        assertEquals("abcd1234", Sadp.getInstance().passwords.get("N00000001"));

        // Robolectric does not carry results between activities built separately, so the test
        // hands this result to the connecting page itself.
        shadowOf(connecting).receiveResult(activateStart, ActivateActivity.RESULT_ACTIVATED, null);
        assertEquals(AutoWifiSuccessActivity.class.getName(), TestSupport.waitForStart(connecting).getComponent().getClassName());
        // The owner recorded on the server shows that the device was added to the user's account
        // after activation.
        assertEquals("alice", server.devices.get("N00000001").get("owner"));
    }

    @Test
    public void leavingWithoutActivatingStopsTheAdding() throws Exception {
        AutoWifiConnectingActivity connecting = startConnecting();
        Intent activateStart = TestSupport.waitForStart(connecting);
        ActivateActivity activate = Robolectric.buildActivity(ActivateActivity.class, activateStart).setup().get();
        // Back asks for confirmation. After confirming, whatever result code the page set is
        // passed on unchanged.
        activate.onBackPressed();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(activate::isFinishing);
        assertTrue(activate.isFinishing());
        shadowOf(connecting).receiveResult(activateStart, shadowOf(activate).getResultCode(), null);
        // That result must make the connecting page finish instead of going on.
        assertTrue(connecting.isFinishing());
    }

    /** The connecting page as the Wi-Fi step opens it for the new device. */
    private static AutoWifiConnectingActivity startConnecting() {
        // SerialNo and very_code must match the free device added in setUp, or the adding cannot
        // reach the activation step.
        Intent connectStart = new Intent().putExtra("SerialNo", "N00000001").putExtra("very_code", "ABCDEF")
                .putExtra("wifi_ssid", "HomeNet").putExtra("wifi_password", "wlan-pass1").putExtra("support_Wifi", true);
        return Robolectric.buildActivity(AutoWifiConnectingActivity.class, connectStart).setup().get();
    }
}
