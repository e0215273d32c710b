/*
 * Starts the password-entry page the way the upgrade page does, with the serial and the deviceInfo
 * flag, and acts out a user typing into the row's field. A tap on the field followed by a shrink
 * of the root view stands in for the keyboard coming up. Typing alone already writes the password
 * into the device held by DeviceManager; confirm then checks it with the device and closes the
 * page.
 */
package com.welrivik.xdenvision.deviceupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.videogo.device.DeviceManager;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Before a firmware upgrade the user enters the device password again; the device takes it and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInputPwdListActivityTest extends TestSupport.WithServer {

    @Test
    public void enteredPasswordIsCheckedWithTheDevice() throws Exception {
        server.addDevice("alice", "C00000001", "Hall");
        TestSupport.logIn(server, "alice", "secret1");

        // As the upgrade page starts it after the device refused the old password (400021).
        Intent start = new Intent().putExtra("inputPwdSerials", "C00000001").putExtra("deviceInfo", true);
        DeviceInputPwdListActivity activity = Robolectric.buildActivity(DeviceInputPwdListActivity.class, start).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        View root = activity.findViewById(R.id.root_layout);
        // The user taps the row's field and the keyboard comes up (the page shrinks).
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at (5, 5) is dispatched, the part of a tap that reaches the field's
        // touch handling.
        list.getChildAt(0).findViewById(R.id.new_password_et)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // A full 800-pixel layout followed by a 300-pixel one shrinks the page by 500 pixels, as a
        // keyboard opening would.
        resize(root, 800);
        resize(root, 300);
        ((EditText) list.getChildAt(0).findViewById(R.id.new_password_et)).setText("abc12345");
        // The typed text is already stored on the device before confirm is pressed.
        assertEquals("abc12345", DeviceManager.getInstance().getDevice("C00000001").getPassword());

        activity.findViewById(R.id.confirm_btn).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The confirmed password is the one the device keeps after the page closes.
        assertEquals("abc12345", DeviceManager.getInstance().getDevice("C00000001").getPassword());
    }

    /**
     * Forces an exact 480-wide measure and layout at the given height, so the page sees its root
     * change size.
     */
    private static void resize(View root, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }
}
