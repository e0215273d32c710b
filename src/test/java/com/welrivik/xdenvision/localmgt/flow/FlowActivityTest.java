/*
 * Seeds the data counters in the AppConfig singleton, opens the data-usage screen and checks the
 * values it shows, then presses the clear button twice. A cancelled confirmation leaves both the
 * label and the stored total alone, and a confirmed one zeroes both stored counters and the label.
 * The activity reads the same singleton the test writes, so the counters are set before the
 * activity is built.
 */
package com.welrivik.xdenvision.localmgt.flow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** Data usage: the counters are shown; clearing asks first, and only a confirmed clear resets them. */
@RunWith(RobolectricTestRunner.class)
public class FlowActivityTest {

    @Test
    public void countersAreShownAndCleared() {
        AppConfig config = AppConfig.getInstance();
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the month is written as its 0–11 index; the stored date
        // is built from today's fields each run, which dates the counters today.
        config.setFlowDate(String.format("%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)));
        // 2048000 is 2 × 1024 × 1000, which the screen shows as "2.00MB"; likewise the total of 5
        // × 1024 × 1000 shows as "5.00MB".
        config.setCurrentFlow(2048000L);
        config.setTotalFlow(5L * 1024 * 1000);

        FlowActivity activity = Robolectric.buildActivity(FlowActivity.class).setup().get();
        TextView current = (TextView) activity.findViewById(R.id.current_flow_value_tv);
        TextView total = (TextView) activity.findViewById(R.id.total_flow_value_tv);
        assertEquals("2.00MB", current.getText().toString().trim());
        assertEquals("5.00MB", total.getText().toString().trim());

        // Cancel keeps the counters.
        activity.findViewById(R.id.clear_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the dialog posted to the main looper before the label and the stored total
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5.00MB", total.getText().toString().trim());
        assertEquals(5L * 1024 * 1000, config.getTotalFlow());

        activity.findViewById(R.id.clear_btn).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        // After the reset the zero total is shown in KB rather than MB.
        assertEquals("0.00KB", total.getText().toString());
        assertEquals(0L, config.getTotalFlow());
        assertEquals(0L, config.getCurrentFlow());
    }
}
