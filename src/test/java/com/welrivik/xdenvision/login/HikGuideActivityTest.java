/*
 * Opens the guide on its last page and swipes back and forward with synthetic touch events. The
 * register and login buttons appear and vanish with the page: they show only on the last page,
 * after a delay. The test then checks which screen each button starts.
 */
package com.welrivik.xdenvision.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.register.RegisterSelectUserType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The guide pages, opened from the login screen's "back to guide" button on the last page. */
@RunWith(RobolectricTestRunner.class)
public class HikGuideActivityTest {

    @Test
    public void swipeBackAndOnThenRegisterOrLogIn() throws Exception {
        // Position 4 starts the guide on its last page.
        Intent start = new Intent().putExtra("pos", 4);
        HikGuideActivity activity = Robolectric.buildActivity(HikGuideActivity.class, start).setup().get();
        View guide = activity.findViewById(R.id.hik_guide_view);
        View buttons = activity.findViewById(R.id.guide_layout);
        // Sets the guide view's bounds so both swipes, between x = 100 and x = 400, fall inside
        // it.
        guide.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);   // the screen shows the buttons after 300 ms
        assertEquals(View.VISIBLE, buttons.getVisibility());

        swipe(guide, 100, 400);   // to the right: back to page 3, the buttons go
        assertEquals(View.GONE, buttons.getVisibility());
        swipe(guide, 400, 100);   // to the left: page 4 again, the buttons come back
        assertEquals(View.VISIBLE, buttons.getVisibility());

        activity.findViewById(R.id.register_btn).performClick();
        assertEquals(RegisterSelectUserType.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Checked only after the login click, which must close the guide.
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a down event at fromX, then ten moves in equal steps ten milliseconds apart, then an
     * up at toX after 120 ms, all at y = 300; for 100 → 400 each step is 30 px, giving 130, 160, …
     * 400.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = 300;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // The product is already a float, so dividing by 10 keeps the fraction and the last
            // step lands exactly on toX.
            float x = fromX + (toX - fromX) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
