/*
 * Covers ModifyDeviceNameActivity: a name of only spaces is refused with a toast, and a valid name
 * is saved on the server, returned to the caller and shown by the device list. setUp gives user
 * tester camera C00000001 named Front door and logs in. The second test renames a recorder added
 * through TestSupport.addRecorder and checks that one of its cameras keeps its own name.
 */
package com.welrivik.xdenvision.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.widget.pulltorefresh.PullToRefreshListView;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.cameralist.CameraListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Renaming a device from its settings: an empty name is refused, a new one is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDeviceNameActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        server.addDevice("tester", "C00000001", "Front door");
        TestSupport.logIn(server, "tester", "secret123");
    }

    @Test
    public void newNameIsSavedOnTheServer() throws Exception {
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C00000001");
        ModifyDeviceNameActivity activity = Robolectric.buildActivity(ModifyDeviceNameActivity.class, start).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.name_text);
        // The field opens filled with the device's current name from the server.
        assertEquals("Front door", name.getText().toString());
        // The save action is the title bar's last clickable view.
        View save = TestSupport.lastClickable((ViewGroup) activity.findViewById(R.id.title_bar));

        // A name of only spaces is refused like an empty one, and nothing is sent.
        name.setText("   ");
        save.performClick();
        assertEquals(activity.getString(R.string.company_addr_is_empty), ShadowToast.getTextOfLatestToast());

        name.setText("Garden gate");
        save.performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The caller gets RESULT_OK and the new name under EXTRA_NAME, alongside the server's
        // stored name.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Garden gate", shadowOf(activity).getResultIntent().getStringExtra("com.videogo.EXTRA_NAME"));
        assertEquals("Garden gate", server.devices.get("C00000001").get("name"));
        // The device list, refreshed, titles the one-camera device by its camera: the new name.
        TestSupport.loadDevices();
        // The list is built after loadDevices so that it reflects the renamed device.
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.myPullRefreshListView)).getRefreshableView();
        // Adapter positions include the list's header views; waiting for more items than headers
        // means at least one device row exists, and index getHeaderViewsCount is the first of
        // them.
        TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("Garden gate", ((TextView) row.findViewById(R.id.myDeviceTitle)).getText().toString());
    }

    @Test
    public void renamingARecorderLeavesItsCamerasNames() throws Exception {
        TestSupport.addRecorder(server, "tester", "N00000001");
        // The recorder is added after setUp's login, so loadDevices makes it known to the app
        // before its screen opens.
        TestSupport.loadDevices();
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "N00000001");
        ModifyDeviceNameActivity activity = Robolectric.buildActivity(ModifyDeviceNameActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.name_text)).setText("Barn recorder");
        TestSupport.lastClickable((ViewGroup) activity.findViewById(R.id.title_bar)).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("Barn recorder", server.devices.get("N00000001").get("name"));

        // Its camera's settings still name the camera.
        CameraSettingActivity camera = Robolectric.buildActivity(CameraSettingActivity.class,
                new Intent(start).putExtra("com.videogo.EXTRA_CHANNEL_NO", 2)).setup().get();
        // The camera screen is opened with the recorder's id plus channel 2, and the name it shows
        // must still be South gate after the recorder was renamed.
        assertEquals("South gate", ((TextView) camera.findViewById(R.id.camera_name)).getText().toString());
    }
}
