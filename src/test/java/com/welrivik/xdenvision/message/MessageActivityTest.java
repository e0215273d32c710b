package com.welrivik.xdenvision.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.videogo.alarm.AlarmLogInfoManager;
import com.videogo.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The alarm list: empty view, a tap reloads it, pulling up loads the next page, a tap marks one read, the menu deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends TestSupport.WithServer {
    private static int loaded() {
        return AlarmLogInfoManager.getInstance().getAlarmList().size();
    }

    /** A finger drags the list up past its last row. */
    private static void pullUp(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    @Test
    public void pagesMarksReadAndDeletes() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        server.addDevice("alice", "C00000001", "Front door");
        // as the messages tab's first page opens it (no extras)
        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final View empty = activity.findViewById(R.id.no_message_layout);
        TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        for (int i = 0; i < 25; i++) {
            Map<String, Object> a = server.addAlarm("alice", "C00000001", 10002);
            a.put("alarmStartTime", String.format("2026-12-15 10:00:%02d", i));
            a.put("alarmOccurTime", a.get("alarmStartTime"));
        }
        // a tap on the empty view loads again: the first page of 20
        empty.performClick();
        TestSupport.waitUntil(() -> loaded() == 20);
        assertEquals(View.GONE, empty.getVisibility());
        PullToRefreshPinnedSectionListView pull = (PullToRefreshPinnedSectionListView) activity.findViewById(R.id.message_list);
        ListView list = pull.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pullUp(pull);
        TestSupport.waitUntil(() -> loaded() == 25);
        assertEquals(25, loaded());

        // a tap on the newest alarm marks it read on the server and opens its picture
        list.getAdapter().getView(1, null, list).findViewById(R.id.message_layout).performClick();
        TestSupport.waitUntil(() -> Integer.valueOf(1).equals(server.alarms.get(0).get("checkState")));
        assertEquals(1, server.alarms.get(0).get("checkState"));
        assertEquals(MessageImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the long-press menu deletes one alarm after the confirmation (cancel keeps it)
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        list.getAdapter().getView(1, null, list).findViewById(R.id.message_layout).createContextMenu(menu);
        activity.onContextItemSelected(menu.findItem(2));
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(25, server.alarms.size());
        activity.onContextItemSelected(menu.findItem(2));
        TestSupport.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        TestSupport.waitUntil(() -> server.alarms.size() == 24 && loaded() == 24);
        assertEquals(24, server.alarms.size());
        assertEquals(24, loaded());
    }
}
