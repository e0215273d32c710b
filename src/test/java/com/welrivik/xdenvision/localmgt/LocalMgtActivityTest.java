/*
 * Opens the More tab with no server or login and checks it. Two rows are hidden, and each of four
 * rows starts its own screen; open clicks a row and returns the class name of the activity it
 * started.
 */
package com.welrivik.xdenvision.localmgt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.localmgt.about.AboutActivity;
import com.welrivik.xdenvision.localmgt.about.SuggestionActivity;
import com.welrivik.xdenvision.localmgt.flow.FlowActivity;
import com.welrivik.xdenvision.localmgt.set.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "more" tab: each menu row opens its screen; the Wi-Fi tool and help rows are hidden. */
@RunWith(RobolectricTestRunner.class)
public class LocalMgtActivityTest {

    @Test
    public void menuRowsOpenTheirScreens() {
        LocalMgtActivity activity = Robolectric.buildActivity(LocalMgtActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.wifi_config_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.help_layout).getVisibility());

        assertEquals(SetActivity.class.getName(), open(activity, R.id.setting_layout));
        assertEquals(FlowActivity.class.getName(), open(activity, R.id.statistics_layout));
        assertEquals(SuggestionActivity.class.getName(), open(activity, R.id.feedback_layout));
        assertEquals(AboutActivity.class.getName(), open(activity, R.id.about_layout));
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call sees only the start from
     * its own click; a row that starts nothing gives null and the test fails on getComponent.
     */
    private static String open(LocalMgtActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
