package com.welrivik.xdenvision;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** What the screen tests share: the stand-in server, a logged-in session, and waiting for the app's background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in cloud server and points both REST stacks at it. */
    public static CloudServer startServer() {
        CloudServer server = CloudServer.start();
        AppConfig.customHost = server.url();
        return server;
    }

    /** Adds the user to the server and logs in through the app's REST client, as the login screen does. */
    public static void logIn(CloudServer server, String user, String password) throws Exception {
        server.addUser(user, password);
        LoginInfo info = new LoginInfo();
        info.setAccount(user);
        info.setPassword(MD5Util.getMD5String(password));
        ApiClient.getInstance().login(info);
    }

    /** Runs the main looper until the condition holds (10 s at most); background tasks post their results there. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen the activity opens next. */
    public static Intent waitForStart(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }

    /** A TabActivity's children start through LocalActivityManager; under Robolectric sdk 35 that needs the SDK sandbox path off. */
    public static void allowTabChildren() {
        com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags =
                new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(new com.android.sdksandbox.flags.FeatureFlagsImpl());
        flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
    }
}
