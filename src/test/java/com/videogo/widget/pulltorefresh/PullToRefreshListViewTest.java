/*
 * Robolectric tests of PullToRefreshListView in pull-from-end mode over a three-row adapter,
 * driven by synthetic touch gestures. setUp installs a loading-layout creator that makes a
 * PullToRefreshFooter only for the end and keeps it in a field, so tests can measure it and read
 * its hint and loading views. Each refresh callback is recorded in a list. The drag helper replays
 * a gesture, and the tests check the footer's hint text and visibility, the refreshing flag and
 * the scroll position.
 */
package com.videogo.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renririx.R;
import com.videogo.widget.PullToRefreshFooter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView listView;
    private PullToRefreshFooter footer;
    /**
     * Each onRefresh appends its fromStart flag, so an empty list means no refresh fired and false
     * means a pull from the end.
     */
    private final List<Boolean> refreshes = new ArrayList<Boolean>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new PullToRefreshListView(activity);
        listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public PullToRefreshLoadingLayout createLoadingLayout(Context context, boolean fromStart) {
                // The start gets no loading layout. Only the end side gets the footer.
                if (fromStart) {
                    return null;
                }
                // footer stays null until the list asks for the end layout. The tests rely on that
                // happening during setUp.
                footer = new PullToRefreshFooter(context, PullToRefreshFooter.FooterMode.HAS_MORE);
                return footer;
            }
        });
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshListeners.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(boolean fromStart) {
                refreshes.add(fromStart);
            }
        });
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"one", "two", "three"}));
        activity.setContentView(listView);
        // Idling the main looper runs the pending layout passes, so the footer has a measured
        // height before the tests use getMeasuredHeight for their pull distances.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends ACTION_DOWN at fromY, then ten ACTION_MOVE events evenly spaced 10 ms apart up to toY.
     * For example, drag(400, 300, …) moves through 390, 380 … 300. Without release the gesture is
     * left open for a later event to end.
     */
    private void drag(float fromY, float toY, boolean release) {
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        if (release) {
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, toY, 0));
        }
    }

    private TextView hint() {
        return (TextView) footer.findViewById(R.id.footer_hint);
    }

    @Test
    public void pullFromEndPastTheFooterRefreshesUntilComplete() {
        // A short 10-pixel drag is left open, then a fresh ACTION_DOWN starts the long pull of six
        // footer heights. With a 50-pixel footer, that pull ends at y 100, 300 pixels up, past the
        // point where the hint asks for release.
        drag(400, 390, false);
        drag(400, 400 - 6 * footer.getMeasuredHeight(), false);
        assertEquals("Release to load more", hint().getText().toString());

        long t = SystemClock.uptimeMillis();
        // The open gesture is ended by this separate ACTION_UP. The refresh fires on release,
        // exactly once, with fromStart false.
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
        assertEquals(1, refreshes.size());
        assertFalse(refreshes.get(0));
        assertTrue(listView.isRefreshing());
        // While refreshing, the footer swaps its hint for the loading layout.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_loading_layout).getVisibility());
        assertEquals(View.GONE, hint().getVisibility());

        // onRefreshComplete restores the hint and its pull-up text and puts the scroll back to 0.
        // These are asserted without running the looper.
        listView.onRefreshComplete();
        assertFalse(listView.isRefreshing());
        assertEquals(View.VISIBLE, hint().getVisibility());
        assertEquals("Pull up to load more", hint().getText().toString());
        assertEquals(0, listView.getScrollY());
    }

    @Test
    public void shortPullSnapsBackWithoutRefresh() {
        // A pull of one footer height, released in the same gesture, is too short. No refresh
        // fires and the view scrolls back to 0.
        drag(400, 400 - footer.getMeasuredHeight(), true);
        assertTrue(refreshes.isEmpty());
        assertFalse(listView.isRefreshing());
        assertEquals(0, listView.getScrollY());
    }

    @Test
    public void noMoreFromTheEndStopsPullsAndSaysSo() {
        // Turning footer refresh off switches the footer to its "No more" text and shows
        // footer_hint_more. A released pull of six footer heights then still fires no refresh.
        listView.setFooterRefreshEnabled(false);
        assertEquals("No more", hint().getText().toString());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_hint_more).getVisibility());

        drag(400, 400 - 6 * footer.getMeasuredHeight(), true);
        assertTrue(refreshes.isEmpty());
    }
}
