/*
 * Runs the Retrofit-based login through BizFactory and reads each result at once with
 * toBlocking().first(). As a result, a failure surfaces as a RuntimeException whose cause is the
 * VideoGoNetSDKException carrying the code. Tests cover a stored session, a wrong password, a
 * success answer with no session, and a later call after the server expires the user's sessions.
 */
package com.videogo.pre.biz;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.videogo.pre.biz.user.ILoginBiz;
import com.videogo.pre.http.api.UserApi;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.user.LoginInfo;
import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.TestSupport;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The Retrofit stack (BizFactory, converter, call adapters) against the stand-in cloud server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginBizTest extends TestSupport.WithServer {

    @Before
    public void setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication());
        server.addUser("alice", "secret1");
    }

    private static int errorCode(RuntimeException e) {
        // The cause is cast without a check; any other cause type throws ClassCastException and
        // fails the test.
        return ((VideoGoNetSDKException) e.getCause()).getErrorCode();
    }

    @Test
    public void loginStoresTheSession() {
        LoginInfo info = BizFactory.create(ILoginBiz.class).login("alice", "secret1", null, false).toBlocking().first();

        assertEquals("alice", server.sessions.get(info.getSessionId()));
        // A successful login also leaves the session on ApiClient, which later calls through it
        // send.
        assertEquals(info.getSessionId(), ApiClient.getInstance().getSessionId());
    }

    @Test
    public void wrongPasswordFailsWithCode101014() {
        try {
            BizFactory.create(ILoginBiz.class).login("alice", "wrong", null, false).toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            assertEquals(101014, errorCode(e));
        }
    }

    @Test
    public void loginAnswerWithoutSessionFailsWithCode101069() throws Exception {
        // Port 0 makes the system choose a free port, which is read back from getAddress below.
        HttpServer noSession = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noSession.createContext("/", exchange -> {
            // The result code says success, but loginResp holds no session field, which the test
            // expects to fail with its own code.
            byte[] body = "{\"resultCode\":\"0\",\"loginResp\":{\"userId\":\"1\",\"userDto\":{}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noSession.start();
        // Setting AppConfig.customHost to this server's address makes the login request go here
        // instead of the usual server.
        AppConfig.customHost = "http://127.0.0.1:" + noSession.getAddress().getPort() + "/";
        try {
            BizFactory.create(ILoginBiz.class).login("alice", "secret1", null, false).toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            assertEquals(101069, errorCode(e));
        } finally {
            // Stopping in finally closes the server even when the assertion fails; 0 means no
            // delay.
            noSession.stop(0);
        }
    }

    @Test
    public void expiredSessionFailsWithCode99997() {
        // Logging in first gives the user a session, which the server then expires before the next
        // request.
        BizFactory.create(ILoginBiz.class).login("alice", "secret1", null, false).toBlocking().first();
        server.expireSessions("alice");
        try {
            // The call goes through RetrofitFactory directly, showing the expired-session code is
            // raised for any API call, not only for login.
            RetrofitFactory.getRetrofit().create(UserApi.class).getTokenList("", 10).toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            assertEquals(99997, errorCode(e));
        }
    }
}
