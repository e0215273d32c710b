package com.videogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local settings and login store keeps what the login screens save across a restart. */
@RunWith(RobolectricTestRunner.class)
// The manifest's CustomApplication is not in the build yet (it waits on MainTabActivity).
@Config(application = android.app.Application.class)
public class LocalSettingsStoreTest {

    @Test
    public void savedLoginAndSettingsReadBackAfterRestart() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.init(context);
        LocalInfo store = LocalInfo.getInstance();
        assertSame(store, AppConfig.getInstance());

        // what LoadingActivity and the login screens store
        store.setScreenSize(1080, 1920);
        store.saveLoginInfo("session-1", "alice", "secret1");
        store.setRegionId("86");
        store.setLoginType(2);
        store.setSoundOn(false);
        store.setFlowLimitEnabled(true);
        assertTrue(LocalInfo.isLogin());

        // a new process: the in-memory store is gone, the preferences stay
        AppConfig.instance = null;
        AppConfig.init(context);
        LocalInfo again = LocalInfo.getInstance();

        assertEquals("alice", again.getUserName());
        assertEquals("secret1", again.getPassword());
        assertEquals("86", again.getRegionId());
        assertEquals(2, again.getLoginType());
        assertEquals(1080, again.getScreenWidth());
        assertEquals(1920, again.getScreenHeight());
        assertFalse(again.isSoundOn());
        assertTrue(again.isFlowLimitEnabled());
        // the session is not kept: after a restart the app logs in again
        assertFalse(LocalInfo.isLogin());
    }

    @Test
    public void secondLoginRemembersPreviousUserAndLogoutForgetsPassword() {
        AppConfig.instance = null;
        AppConfig.init(RuntimeEnvironment.getApplication());
        LocalInfo store = LocalInfo.getInstance();
        store.saveLoginInfo("s1", "alice", "pw-alice");
        store.saveLoginInfo("s2", "bob", "pw-bob");
        assertEquals("alice", store.getLastUserName());
        assertEquals("bob", store.getUserName());

        store.clearLoginInfo();
        assertFalse(LocalInfo.isLogin());
        assertEquals("", store.getPassword());
        assertEquals("bob", store.getUserName());
    }
}
