/*
 * Runs SelectDeviceInfoActivity under Robolectric against a two-camera list stored in the
 * CameraInfoManager singleton. The cameras already on screen are passed in through the
 * "cameraInfoEx" extra. The first test expects the list to offer only the cameras not yet shown,
 * and expects a click to finish with RESULT_OK carrying the picked serial, the channel and the
 * caller's "screen_index". The second test expects the empty-state layout when every camera is
 * already shown. setUp rebuilds the singleton list before each test, since both tests read it.
 */
package com.welrivik.xdenvision.realplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.welrivik.xdenvision.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelectDeviceInfoActivityTest {

    /**
     * Builds a camera whose id joins serial and channel with an underscore, so V2001 and 1 give
     * V2001_1; every camera built here gets status 1.
     */
    private static CameraInfoEx camera(String serial, int channel, String name) {
        CameraInfoEx camera = new CameraInfoEx();
        camera.setDeviceSerial(serial);
        camera.setChannelNo(channel);
        camera.setCameraId(serial + "_" + channel);
        camera.setCameraName(name);
        camera.setStatus(1);
        return camera;
    }

    private CameraInfoEx garage;

    @Before
    public void setUp() {
        // Kept in a field so the first test can pass this same object as already shown, which
        // leaves Porch as the only choice.
        garage = camera("V2001", 1, "Garage");
        ArrayList<CameraInfoEx> all = new ArrayList<CameraInfoEx>();
        all.add(garage);
        all.add(camera("V2002", 1, "Porch"));
        // Replaces the shared singleton list, so each test starts from these two cameras whatever
        // an earlier test left there.
        CameraInfoManager.getInstance().setCameraList(all);
    }

    @Test
    public void pickingACameraAnswersTheScreenThatAsked() {
        ArrayList<CameraInfoEx> shown = new ArrayList<CameraInfoEx>();
        shown.add(garage);
        Intent intent = new Intent();
        intent.putExtra("screen_index", 2);
        intent.putExtra("cameraInfoEx", shown);
        SelectDeviceInfoActivity activity = Robolectric.buildActivity(SelectDeviceInfoActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.device_list);
        // One row only: Garage is in the shown list and is left out, so Porch remains.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Porch", ((TextView) row.findViewById(R.id.camera_name_tv)).getText().toString());

        // Clicking position 0 selects Porch, and the result carries back the screen_index 2 that
        // came in with the intent.
        list.performItemClick(row, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("V2002", shadow.getResultIntent().getStringExtra("deviceSerial"));
        assertEquals(1, shadow.getResultIntent().getIntExtra("channelNo", 0));
        assertEquals(2, shadow.getResultIntent().getIntExtra("screen_index", 0));
    }

    @Test
    public void withEveryCameraOnAScreenTheListSaysNoneIsLeft() {
        // Copies the whole manager list, so every camera counts as shown and none is left to
        // offer; no screen_index is passed here.
        ArrayList<CameraInfoEx> shown = new ArrayList<CameraInfoEx>(CameraInfoManager.getInstance().getCameraList());
        Intent intent = new Intent();
        intent.putExtra("cameraInfoEx", shown);
        SelectDeviceInfoActivity activity = Robolectric.buildActivity(SelectDeviceInfoActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.device_list).getVisibility());
    }
}
