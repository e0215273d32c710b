/*
 * Logs in through com.videogo.a.LoginFacade against the server and checks the session returned and
 * the LoginEvent posted on the default EventBus. The test registers itself as a subscriber in
 * setUp and unregisters in tearDown, so onEvent keeps the latest event for the assertions and an
 * earlier test instance does not receive later events.
 */
package com.videogo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.videogo.eventbus.LoginEvent;
import com.videogo.main.VideoGoApp;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.welrivik.xdenvision.TestSupport;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login control (com.videogo.a.LoginFacade over LoginCtrl) logs in through the REST client. */
@RunWith(RobolectricTestRunner.class)
// The manifest's CustomApplication waits on MainTabActivity; the SDK layer is set up as it would.
@Config(application = Application.class)
public class LoginControlTest extends TestSupport.WithServer {
    private LoginEvent loginEvent;

    /**
     * Public and named onEvent because this greenrobot EventBus finds subscriber methods by that
     * name and the event's type.
     */
    public void onEvent(LoginEvent event) {
        loginEvent = event;
    }

    @Before
    public void setUp() {
        // VideoGoApp is set up with the Robolectric application before any login runs.
        VideoGoApp.getInstance().init(RuntimeEnvironment.getApplication());
        server.addUser("alice", "secret1");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void rightPasswordGivesTheServersSessionAndAnnouncesTheLogin() throws Exception {
        String session = com.videogo.a.LoginFacade.getInstance().login("alice", "secret1", null);

        // The session handed back must be the one the server maps to this user.
        assertEquals("alice", server.sessions.get(session));
        assertNotNull(loginEvent);
        assertEquals(0, loginEvent.type);
    }

    @Test
    public void wrongPasswordFailsWithTheServersCode() {
        try {
            com.videogo.a.LoginFacade.getInstance().login("alice", "wrong1", null);
            fail();
        } catch (VideoGoNetSDKException e) {
            // The server's error code reaches the caller unchanged inside VideoGoNetSDKException.
            assertEquals(101014, e.getErrorCode());
        }
    }
}
