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
        j store = j.g();
        assertSame(store, AppConfig.getInstance());

        // what LoadingActivity and the login screens store
        store.a(1080, 1920);
        store.a("session-1", "alice", "secret1");
        store.e("86");
        store.b(2);
        store.d(false);
        store.setFlowLimitEnabled(true);
        assertTrue(j.E());

        // a new process: the in-memory store is gone, the preferences stay
        AppConfig.instance = null;
        AppConfig.init(context);
        j again = j.g();

        assertEquals("alice", again.w());
        assertEquals("secret1", again.D());
        assertEquals("86", again.y());
        assertEquals(2, again.x());
        assertEquals(1080, again.k());
        assertEquals(1920, again.l());
        assertFalse(again.i());
        assertTrue(again.R());
        // the session is not kept: after a restart the app logs in again
        assertFalse(j.E());
    }

    @Test
    public void secondLoginRemembersPreviousUserAndLogoutForgetsPassword() {
        AppConfig.instance = null;
        AppConfig.init(RuntimeEnvironment.getApplication());
        j store = j.g();
        store.a("s1", "alice", "pw-alice");
        store.a("s2", "bob", "pw-bob");
        assertEquals("alice", store.C());
        assertEquals("bob", store.w());

        store.clearLoginInfo();
        assertFalse(j.E());
        assertEquals("", store.D());
        assertEquals("bob", store.w());
    }
}
