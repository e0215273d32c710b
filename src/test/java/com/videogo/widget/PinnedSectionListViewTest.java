/*
 * Checks which section header PinnedSectionListView pins as the list scrolls, read from its
 * pinnedPosition field, which is -1 when none is pinned. SectionAdapter supplies 30 rows of 50 px
 * with headers at 0 and 10. The list is laid out 300 px tall, so six rows fit at once. showFrom
 * scrolls to a row at a top offset and idles the main looper so layout and scroll handling finish
 * before the field is read.
 */
package com.videogo.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinnedSectionListViewTest {

    /** Rows 0 and 10 are section headers; every row is 50 px high. */
    static final class SectionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // View type 1 marks headers, and getItemViewType gives it only to rows 0 and 10.
            return viewType == 1;
        }

        @Override
        public int getCount() {
            return 30;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep header and row views from being recycled into each other.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 || position == 10 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText(getItemViewType(position) == 1 ? "Section " + position : "Row " + position);
            // The fixed 50 px height makes positions predictable: with row 4 at the top, rows 0 to
            // 3 are scrolled out above.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return view;
        }
    }

    private PinnedSectionListView listView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new PinnedSectionListView(activity);
        listView.setAdapter(new SectionAdapter());
        activity.setContentView(listView, new ViewGroup.LayoutParams(480, 300));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void showFrom(int position, int top) {
        listView.setSelectionFromTop(position, top);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sectionFlushAtTopIsNotPinned() {
        showFrom(0, 0);
        // Header 0 sits flush at the top with nothing above it, so no pinned copy is drawn.
        assertEquals(-1, listView.pinnedPosition);
    }

    @Test
    public void rowsOfASectionPinTheirHeader() {
        showFrom(4, 0);
        // Row 4 belongs to the section that starts at 0, and row 13 to the one that starts at 10.
        assertEquals(0, listView.pinnedPosition);
        showFrom(13, 0);
        assertEquals(10, listView.pinnedPosition);
    }

    @Test
    public void headerScrolledHalfOutIsPinned() {
        // An offset of -20 leaves 30 of header 10's 50 px on screen, and it is pinned even though
        // it is still partly visible.
        showFrom(10, -20);
        assertEquals(10, listView.pinnedPosition);
    }
}
