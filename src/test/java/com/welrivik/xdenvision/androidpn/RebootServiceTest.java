package com.welrivik.xdenvision.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.localmgt.set.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the phone restarts, the stored account logs in again and its pushes are registered, when the user set it so. */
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

        // "start with the phone" is off: the service stops without logging in
        assertTrue(shadowOf(boot(app)).isStoppedBySelf());
        assertFalse(server.requests.contains("api/user/login"));

        Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.auto_boot_receive_push_btn).performClick();
        RebootService service = boot(app);
        assertTrue(TestSupport.waitUntil(() -> shadowOf(service).isStoppedBySelf()));
        assertTrue(AppConfig.isLogin());
        assertTrue(server.requests.contains("api/user/login"));
        assertTrue(server.requests.contains("api/camera/cameraAndDevice/get"));
        assertEquals("alice", app.getSharedPreferences("push_info", Context.MODE_PRIVATE).getString("push_account", null));
    }

    /** The phone restarts: the boot broadcast starts the service. */
    private static RebootService boot(Application app) throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RebootService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(RebootService.class, started).create().startCommand(0, 1).get();
    }
}
