/*
 * Seeds a camera whose disk is reported unformatted, opens its storage-state page and checks the
 * label, then follows the disk row into the storage list page. There the row's handle asks for
 * confirmation: cancelling sends nothing, and confirming makes the server record a format. The
 * storage page's controller is kept so the page can be taken through pause, stop and destroy at
 * the end.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Storage state of a device and formatting its unformatted SD card through the server. */
@RunWith(RobolectricTestRunner.class)
public class StorageStateActivityTest extends TestSupport.WithServer {

    @Test
    public void unformattedCardIsFormatted() throws Exception {
        server.addDevice("alice", "C00000001", "Hall").put("model", "CS-C6");
        server.devices.get("C00000001").put("supportExt", "{\"support_disk\":1}");
        // Both the string disk status "2" and the integer storage status 2 are set; together they
        // make both pages show the unformatted label.
        server.devices.get("C00000001").put("diskStatus", "2");
        server.devices.get("C00000001").put("_storageStatus", 2);
        TestSupport.logIn(server, "alice", "secret1");

        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C00000001");
        StorageStateActivity state = Robolectric.buildActivity(StorageStateActivity.class, start).setup().get();
        assertEquals(state.getString(R.string.storage_unformatted), ((TextView) state.findViewById(R.id.disk_state)).getText().toString());
        state.findViewById(R.id.disk_layout).performClick();
        Intent next = TestSupport.waitForStart(state);
        // The storage page takes the serial under "serialno", not under the device-id key that
        // started the state page.
        assertEquals("C00000001", next.getStringExtra("serialno"));

        // The controller, not just the activity, is kept so the lifecycle calls at the end can
        // drive the page.
        ActivityController<StorageActivity> storagePage = Robolectric.buildActivity(StorageActivity.class, next).setup();
        StorageActivity storage = storagePage.get();
        ListView list = (ListView) storage.findViewById(R.id.storage_list);
        // The adapter stays null until the status loads, so it is checked before the child count;
        // one laid-out child means the disk row exists.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals(storage.getString(R.string.storage_unformatted), ((TextView) row.findViewById(R.id.sub_info)).getText().toString());
        // Format asks first; cancel leaves the card alone.
        row.findViewById(R.id.handle).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // The server adds "_formatted" only when a format request reaches it, so its absence shows
        // that cancel sent nothing.
        assertTrue(!server.devices.get("C00000001").containsKey("_formatted"));
        row.findViewById(R.id.handle).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Formatting runs asynchronously after the positive button, so the test waits for the flag
        // and then checks that its value is 1.
        TestSupport.waitUntil(() -> server.devices.get("C00000001").containsKey("_formatted"));
        assertEquals(1, server.devices.get("C00000001").get("_formatted"));
        // leaving the page stops its status refresh
        storagePage.pause().stop().destroy();
    }
}
