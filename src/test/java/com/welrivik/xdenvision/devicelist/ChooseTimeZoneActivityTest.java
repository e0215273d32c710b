/*
 * Opens the zone picker with a starting code, finds the Tokyo row by scanning the adapter, clicks
 * it, and reads the TimeZoneItem the page put in its result intent before finishing.
 */
package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.welrivik.xdenvision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Picking a device time zone: the list comes from the bundled zone table and the pick is returned. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTimeZoneActivityTest {

    @Test
    public void pickedZoneIsReturnedToTheCaller() {
        // The start code is passed under the key tzcoce, as it stands.
        Intent start = new Intent().putExtra("tzcoce", 20);
        ChooseTimeZoneActivity activity = Robolectric.buildActivity(ChooseTimeZoneActivity.class, start).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // More than ten rows shows the whole table was loaded.
        assertTrue(list.getAdapter().getCount() > 10);

        // Stays -1 if no name contains Tokyo. The loop does not break, so the last matching row is
        // the one used.
        int tokyo = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TimeZoneItem) list.getAdapter().getItem(i)).getName().contains("Tokyo")) {
                tokyo = i;
            }
        }
        // The row's view, position and an id equal to the position are passed, as a real tap would
        // pass them.
        list.performItemClick(list.getAdapter().getView(tokyo, null, list), tokyo, tokyo);

        ShadowActivity shadow = shadowOf(activity);
        TimeZoneItem picked = (TimeZoneItem) shadow.getResultIntent().getSerializableExtra("timeZone");
        // The returned item carries the zone's offset in its title.
        assertEquals("UTC+09:00", picked.getTitle());
        assertTrue(activity.isFinishing());
    }
}
