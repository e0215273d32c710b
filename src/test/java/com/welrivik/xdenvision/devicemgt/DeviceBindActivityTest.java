package com.welrivik.xdenvision.devicemgt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.open.common.OpenAccessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a device to a third-party account: the sign-in services are not in this build, so the
 * account's token never checks out and the device stays unbound (the screen stays, no success).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindActivityTest extends TestSupport.WithServer {

    @Test
    public void bindWithoutAValidTokenKeepsTheScreen() throws Exception {
        server.addDevice("alice", "C00000001", "Hall");
        TestSupport.logIn(server, "alice", "secret1");

        // A device the user does not have closes the screen.
        DeviceBindActivity unknown = Robolectric.buildActivity(DeviceBindActivity.class, start("C99999999")).setup().get();
        assertTrue(unknown.isFinishing());

        DeviceBindActivity activity = Robolectric.buildActivity(DeviceBindActivity.class, start("C00000001")).setup().get();
        activity.findViewById(R.id.bind_btn).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !wait.isShowing());
        assertFalse(wait.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static Intent start(String serial) {
        return new Intent().putExtra("com.videogo.EXTRA_OAUTH_TYPE", "Facebook")
                .putExtra("com.videogo.EXTRA_DEVICE_ID", serial)
                .putExtra("com.videogo.EXTRA_LOGIN_OAUTH", new OpenAccessInfo("Facebook"));
    }
}
