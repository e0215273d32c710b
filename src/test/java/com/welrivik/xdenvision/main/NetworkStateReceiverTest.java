/*
 * Robolectric test, run against the shared test server, that logs in and then sends two
 * connectivity broadcasts: one after joining Wi-Fi and one after the active network is removed.
 * After the first broadcast it expects the server info to be fetched again. It also expects the
 * app and ClientInfo to record the new network name and the "wifi" type, and a camera-list
 * broadcast flagged as online. After the second it expects an offline toast and a camera-list
 * broadcast flagged false.
 */
package com.welrivik.xdenvision.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.videogo.main.VideoGoApp;
import com.videogo.restful.ClientInfo;
import com.videogo.util.ConnectionDetector;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system tells the app that the network changed: it notes the new network, reads the server info again and tells the camera list. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest extends TestSupport.WithServer {

    /**
     * Looks at every broadcast the application has sent and keeps the last one with the
     * camera-list action, so a later broadcast replaces an earlier one. If none was sent it
     * returns null, and the caller's getBooleanExtra would then throw.
     */
    private static Intent lastCameraListBroadcast(Application app) {
        Intent found = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.vedeogo.action.SEND_BROARDCAST_CAMERALIST_ACTION".equals(sent.getAction())) {
                found = sent;
            }
        }
        return found;
    }

    @Test
    public void joiningAndLosingTheNetworkReachTheCameraList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.logIn(server, "alice", "secret1");
        // The request log is cleared after login, so the later contains check can only pass on a
        // request made after the broadcast.
        server.requests.clear();

        TestSupport.joinWifi("home");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(TestSupport.waitUntil(() -> server.requests.contains("api/server/info/get")));
        assertEquals(ConnectionDetector.getNetworkName(app), VideoGoApp.getInstance().getNetworkName());
        assertEquals("wifi", ClientInfo.getInstance().getNetType());
        // The default of false makes a missing extra fail this check; the offline check below uses
        // true as its default for the same reason.
        assertTrue(lastCameraListBroadcast(app).getBooleanExtra("network", false));

        // the Wi-Fi goes: the camera list hears of it and the app in front warns
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitForToast("Offline warn text");
        assertEquals(false, lastCameraListBroadcast(app).getBooleanExtra("network", true));
    }
}
