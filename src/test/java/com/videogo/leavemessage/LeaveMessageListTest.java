/*
 * Pages a device's leave messages through LeaveMessageHelper and checks both the page sent back
 * and what LeaveMessageManager keeps. setUp serves 15 messages for one device and clears the
 * manager. fetch asks for the page after a given time, waits for exactly one Handler reply with
 * what 207 and returns its list. An empty time asks for the first page.
 */
package com.videogo.leavemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.videogo.restful.ApiClient;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The leave-message list in pages of 10: the first page replaces the kept list, later pages add to it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class LeaveMessageListTest extends TestSupport.WithServer {
    private LeaveMessageHelper helper;
    private final List<Message> replies = new ArrayList<Message>();
    /**
     * Each Message is copied, because the looper recycles the original once handleMessage returns
     * and its fields would be lost.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Message copy = Message.obtain();
            copy.copyFrom(msg);
            replies.add(copy);
        }
    };

    @Before
    public void setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication());
        server.addUser("cara", "secret1");
        server.addDevice("cara", "L0001", "Porch");
        // Create times run from minute 00 to minute 14 of one hour in a fixed-width form, so
        // string order equals time order and minute 14 is the newest.
        for (int i = 0; i < 15; i++) {
            java.util.Map<String, Object> m = server.addLeave("cara", "L0001", "sender" + i);
            m.put("createTime", String.format("2026-03-05 10:%02d:00", i));
        }
        server.sessions.put("s-cara", "cara");
        ApiClient.getInstance().setSessionId("s-cara");
        helper = LeaveMessageHelper.getInstance((Application) RuntimeEnvironment.getApplication());
        // The manager is a singleton, so it is cleared here to give every test a kept count of 0.
        LeaveMessageManager.getInstance().clear();
    }

    @SuppressWarnings("unchecked")
    private List<LeaveMessageItem> fetch(String lastTime) throws Exception {
        // Clearing first means the wait below sees only this call's reply.
        replies.clear();
        helper.getLeaveMessageList(lastTime, 0, handler);
        TestSupport.waitUntil(() -> !replies.isEmpty());
        assertEquals(1, replies.size());
        assertEquals(207, replies.get(0).what);
        return (List<LeaveMessageItem>) replies.get(0).obj;
    }

    @Test
    public void pagesFollowTheLastTimeAndTheFirstPageStartsOver() throws Exception {
        List<LeaveMessageItem> first = fetch("");
        assertEquals(10, first.size());
        assertEquals(10, countKept());
        // the first page holds the 10 newest messages
        String lastTime = oldest(first);
        // The newest ten are minutes 14 down to 05, so the oldest time on the first page is minute
        // 05.
        assertEquals("2026-03-05 10:05:00", lastTime);

        // Only messages older than minute 05 remain: minutes 00 to 04, five items, which the
        // manager adds to the ten it already holds.
        List<LeaveMessageItem> second = fetch(lastTime);
        assertEquals(5, second.size());
        assertEquals(15, countKept());
        for (LeaveMessageItem item : second) {
            assertTrue(item.getCreateTime().compareTo(lastTime) < 0);
        }

        // Asking for the first page again replaces the kept fifteen with a fresh ten.
        fetch("");
        assertEquals(10, countKept());
    }

    private static String oldest(List<LeaveMessageItem> items) {
        String min = null;
        for (LeaveMessageItem item : items) {
            assertNotNull(item.getCreateTime());
            // Plain string comparison is enough here because every create time has the same
            // fixed-width format.
            if (min == null || item.getCreateTime().compareTo(min) < 0) {
                min = item.getCreateTime();
            }
        }
        return min;
    }

    private int countKept() {
        return LeaveMessageManager.getInstance().findItems("L0001", 0).size();
    }
}
