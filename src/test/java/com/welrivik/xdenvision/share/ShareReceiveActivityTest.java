/*
 * Checks the list of camera invitations the logged-in user has received, against the test server
 * that TestSupport.WithServer provides. The setup has bob own a device and invite alice, then logs
 * alice in. One test accepts the invite and follows the camera into alice's cameras on the server
 * and into the device list. The other stops the server and expects a failure toast.
 */
package com.welrivik.xdenvision.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.cameralist.CameraListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareReceiveActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        server.addUser("bob", "secret34");
        server.addDevice("bob", "C00000002", "Front door");
        // The invite names alice first and bob last, and the list shows it to alice as one row
        // with the device's name.
        server.addInvite("alice", "C00000002", "bob");
        TestSupport.logIn(server, "alice", "secret12");
    }

    /**
     * Reads the server's own camera records rather than the screen: true once a record has alice
     * as owner and the shared device's serial.
     */
    private boolean aliceSeesCamera() {
        for (Map<String, Object> c : server.cameras) {
            if ("alice".equals(c.get("owner")) && "C00000002".equals(c.get("deviceSerialNo"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void acceptingAnInviteAddsTheCamera() throws Exception {
        ShareReceiveActivity activity = Robolectric.buildActivity(ShareReceiveActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.share_receive_list);
        // waitUntil returns whether the condition came true, so asserting it makes a timeout fail
        // here instead of later on an empty list.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Front door", ((TextView) row.findViewById(R.id.share_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.share_receive_from_friend_number)).getText().toString().contains("1"));

        // The accept request is not finished when performClick returns, so both of its effects on
        // the server are waited for.
        row.findViewById(R.id.accept_button).performClick();
        assertTrue(TestSupport.waitUntil(() -> server.invites.isEmpty()));
        assertTrue(TestSupport.waitUntil(this::aliceSeesCamera));

        // After a refresh the shared camera's device is in the device list.
        TestSupport.loadDevices();
        // The device list is loaded again first, so the new camera's name should appear in a
        // freshly built CameraListActivity.
        View devices = Robolectric.buildActivity(CameraListActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(TestSupport.waitUntil(() -> TestSupport.findText(devices, "Front door") != null));
    }

    @Test
    public void aListThatCannotLoadSaysSo() throws Exception {
        // The server is stopped before the activity starts, so its first request for the list
        // fails; startsWith lets the toast add detail after the string.
        server.stop();
        ShareReceiveActivity activity = Robolectric.buildActivity(ShareReceiveActivity.class).setup().get();
        assertTrue(TestSupport.waitForToast().startsWith(activity.getString(R.string.get_invite_list_fail)));
    }
}
