package com.welrivik.xdenvision.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the phone restarts, the stored account logs in again and its pushes are registered. */
@RunWith(RobolectricTestRunner.class)
public class RebootServiceTest extends TestSupport.WithServer {

    @Test
    public void afterABootTheStoredAccountLogsInAndRegistersForPushes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addDevice("alice", "C00000001", "Garage");
        TestSupport.logIn(server, "alice", "secret1");
        // the restarted app has no session; the account and its password stay stored
        AppConfig.getInstance().setSessionId("");
        app.getSharedPreferences("push_info", Context.MODE_PRIVATE).edit().clear().commit();
        TestSupport.joinWifi("home");
        server.requests.clear();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RebootService.class.getName(), started.getComponent().getClassName());

        RebootService service = Robolectric.buildService(RebootService.class, started).create().startCommand(0, 1).get();
        assertTrue(TestSupport.waitUntil(() -> shadowOf(service).isStoppedBySelf()));
        assertTrue(AppConfig.isLogin());
        assertTrue(server.requests.contains("api/user/login"));
        assertTrue(server.requests.contains("api/camera/cameraAndDevice/get"));
        assertEquals("alice", app.getSharedPreferences("push_info", Context.MODE_PRIVATE).getString("push_account", null));
    }
}
