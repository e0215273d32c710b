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
        return ((VideoGoNetSDKException) e.getCause()).getErrorCode();
    }

    @Test
    public void loginStoresTheSession() {
        LoginInfo info = BizFactory.create(ILoginBiz.class).login("alice", "secret1", null, false).toBlocking().first();

        assertEquals("alice", server.sessions.get(info.getSessionId()));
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
    public void expiredSessionFailsWithCode99997() {
        BizFactory.create(ILoginBiz.class).login("alice", "secret1", null, false).toBlocking().first();
        server.expireSessions("alice");
        try {
            RetrofitFactory.getRetrofit().create(UserApi.class).getTokenList("", 10).toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            assertEquals(99997, errorCode(e));
        }
    }
}
