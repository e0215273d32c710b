/*
 * Tests the password-change thread against the server from TestSupport.WithServer. change starts
 * the thread and waits up to ten seconds for it. It then idles the main looper so the result
 * message lands in results, and exactly one message is expected per change. Logins through
 * LoginFacade before and after the change show which password the server accepts.
 */
package com.videogo.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.videogo.main.VideoGoApp;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.welrivik.xdenvision.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The forced password change: the new password logs in afterwards, the old one no longer does. */
@RunWith(RobolectricTestRunner.class)
// The manifest's CustomApplication waits on MainTabActivity; the SDK layer is set up as it would.
@Config(application = Application.class)
public class ModifyPasswordThreadTest extends TestSupport.WithServer {
    private final List<Message> results = new ArrayList<Message>();
    /**
     * Bound to the main looper, so messages the worker thread sends are queued there and handled
     * only when the test idles it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message, since the looper recycles the original after
            // dispatch.
            results.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        VideoGoApp.getInstance().init(RuntimeEnvironment.getApplication());
        server.addUser("alice", "secret1");
    }

    private Message change(String oldPassword, String newPassword) throws InterruptedException {
        ModifyPasswordThread thread = new ModifyPasswordThread(RuntimeEnvironment.getApplication(), handler,
                oldPassword, newPassword);
        thread.start();
        // If the thread hangs, the timed join returns after ten seconds and the size check below
        // fails instead of blocking forever.
        thread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // Removing the message leaves results empty for any later change in the same test.
        return results.remove(0);
    }

    @Test
    public void newPasswordLogsInAndOldOneFails() throws Exception {
        // Both tests log in first, so the change runs while alice has a live session.
        assertNotNull(com.videogo.a.LoginFacade.getInstance().login("alice", "secret1", null));

        assertEquals(ModifyPasswordThread.MODIFY_SUCCESS, change("secret1", "newpass2").what);

        assertNotNull(com.videogo.a.LoginFacade.getInstance().login("alice", "newpass2", null));
        try {
            com.videogo.a.LoginFacade.getInstance().login("alice", "secret1", null);
            fail();
        } catch (VideoGoNetSDKException e) {
            assertEquals(101014, e.getErrorCode());
        }
    }

    @Test
    public void wrongOldPasswordKeepsThePasswordAndReportsTheServersCode() throws Exception {
        com.videogo.a.LoginFacade.getInstance().login("alice", "secret1", null);

        Message result = change("wrong11", "newpass2");

        assertEquals(ModifyPasswordThread.MODIFY_FAIL, result.what);
        // A failed change carries the server's error code in arg1. 101014 is the same code a
        // wrong-password login gives.
        assertEquals(101014, result.arg1);
        assertNotNull(com.videogo.a.LoginFacade.getInstance().login("alice", "secret1", null));
    }
}
