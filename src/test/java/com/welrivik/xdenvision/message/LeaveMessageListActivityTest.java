package com.welrivik.xdenvision.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.videogo.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The messages tab's leave-message page: lists the account's leave messages, marks them all read, deletes one. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageListActivityTest extends TestSupport.WithServer {
    private int unreadOnServer() {
        int n = 0;
        for (Map<String, Object> m : server.leaves) {
            n += Integer.valueOf(0).equals(m.get("status")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void listsMarksAllReadAndDeletesOne() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        server.addDevice("alice", "C00000001", "Front door");
        server.addLeave("alice", "C00000001", "Bob");
        server.addLeave("alice", "C00000001", "Carol");
        // a fresh start: no leave messages kept from an earlier session
        com.videogo.leavemessage.LeaveMessageManager.getInstance().clear();
        // as the messages tab's second page opens it (no extras)
        final LeaveMessageListActivity activity = Robolectric.buildActivity(LeaveMessageListActivity.class).setup().get();
        TestSupport.waitUntil(() -> activity.messages.size() == 2);
        assertEquals(2, activity.messages.size());

        // the tab's edit toggle puts the page in edit mode; "all read" without a network fails and says so
        activity.setCheckMode(true);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.read_button).performClick();
        assertEquals(activity.getString(R.string.alarm_message_check_fail_network_exception), TestSupport.waitForToast());
        assertEquals(2, unreadOnServer());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        activity.findViewById(R.id.read_button).performClick();
        TestSupport.waitUntil(() -> unreadOnServer() == 0);
        assertEquals(0, unreadOnServer());
        activity.setCheckMode(false);

        // the long-press menu deletes the newest one after the confirmation
        ListView list = ((PullToRefreshPinnedSectionListView) activity.findViewById(R.id.message_list)).getRefreshableView();
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        list.getAdapter().getView(1, null, list).findViewById(R.id.message_layout).createContextMenu(menu);
        activity.onContextItemSelected(menu.findItem(2));
        TestSupport.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        TestSupport.waitUntil(() -> server.leaves.size() == 1 && activity.messages.size() == 1);
        assertEquals("Bob", server.leaves.get(0).get("senderName"));
        assertEquals(1, activity.messages.size());
    }
}
