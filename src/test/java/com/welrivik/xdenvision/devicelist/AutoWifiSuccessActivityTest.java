/*
 * Builds the success page with only a serial, no server, then clicks its two buttons in turn,
 * reading each started intent with getNextStartedActivity.
 */
package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CaptureActivity;
import com.welrivik.xdenvision.main.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The last page of adding a device: "add another" opens the scan page, "done" the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class AutoWifiSuccessActivityTest {

    @Test
    public void addAnotherScansDoneGoesHome() {
        Intent start = new Intent().putExtra("SerialNo", "W00000001");
        AutoWifiSuccessActivity page = Robolectric.buildActivity(AutoWifiSuccessActivity.class, start).setup().get();

        page.findViewById(R.id.add_device_btn).performClick();
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The mask leaves only the CLEAR_TOP bit, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, scan.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        page.findViewById(R.id.finish_btn).performClick();
        // Each getNextStartedActivity call consumes one intent, so this reads the intent from the
        // done click, not the one from the scan click.
        assertEquals(MainTabActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
