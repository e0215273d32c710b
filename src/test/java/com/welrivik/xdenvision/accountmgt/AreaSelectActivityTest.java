/*
 * Drives the area picker in the mode the main screen uses, for a logged-in user. The list is
 * filled from the server, so the test waits until the adapter has rows before it touches anything.
 * The complete button is found in the window by its label text. It is pressed once with nothing
 * selected, which gives the reminder toast, and again after the Germany row is selected. The
 * screen finishing and the server's stored area id show that the choice was saved.
 */
package com.welrivik.xdenvision.accountmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Choose and save the user's country, as the main screen opens it when the account has no area. */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "anna", "secret1");
    }

    @Test
    public void nothingChosenThenCountrySaved() throws Exception {
        Intent start = new Intent().putExtra("requestCode", AreaSelectActivity.MODE_VIEW);
        ActivityController<AreaSelectActivity> controller =
                Robolectric.buildActivity(AreaSelectActivity.class, start).setup();
        AreaSelectActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.area_list);
        // Reading items before this wait could find an empty adapter.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > 0);

        View complete = TestSupport.findText(activity.getWindow().getDecorView(), activity.getString(R.string.account_area_complete_txt));
        complete.performClick();
        assertEquals(activity.getString(R.string.account_area_choose_toast), ShadowToast.getTextOfLatestToast());

        int position = 0;
        // The loop has no bound and relies on the server listing Germany. If no row matches, it
        // reads past the adapter's last item.
        while (!"Germany".equals(((com.videogo.restful.bean.resp.AreaItem) list.getAdapter().getItem(position)).getAreaName())) {
            position++;
        }
        shadowOf(list).performItemClick(position);
        complete.performClick();
        // The save finishes the screen only after its work is done, so finishing is awaited before
        // the server's value is read.
        TestSupport.waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("15", server.user("anna").areaId);
    }
}
