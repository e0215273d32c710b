/*
 * Tests the camera list tab against the test server. Every test starts from a fresh login with one
 * camera added. Tests build the activity and wait, with the wait's result asserted, until the
 * adapter holds enough rows. They then read rows through the adapter's getView rather than the
 * laid-out list. From there the tests click parts of the screen. A row's title opens a page that
 * depends on the kind of device, a grid cell opens live view, and the banner and the share button
 * open their pages. The row helper finds a row by its title and fails the test when none matches.
 */
package com.welrivik.xdenvision.cameralist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.devicemgt.DeviceSettingActivity;
import com.welrivik.xdenvision.devicemgt.NonVideoDeviceInfoActivity;
import com.welrivik.xdenvision.discovery.CommonWebActivity;
import com.welrivik.xdenvision.localmgt.LocalMgtActivity;
import com.welrivik.xdenvision.login.VerifyCodeActivity;
import com.welrivik.xdenvision.realplay.MultiRealPlayActivity;
import com.welrivik.xdenvision.share.ShareReceiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        // a fresh login: the device list starts empty, the screen loads the account's devices
        TestSupport.logIn(server, "alice", "secret12");
        server.addDevice("alice", "C00000001", "Garage");
    }

    @Test
    public void openingTheTabLoadsTheAccountsDevices() throws Exception {
        final CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        // Asserting the wait's result makes a load that never fills the adapter fail here, not at
        // the row read.
        assertTrue(TestSupport.waitUntil(() -> activity.cameraAdapter.getCount() > 0));

        ListView list = (ListView) activity.cameraListView.getRefreshableView();
        View row = activity.cameraAdapter.getView(0, null, list);
        assertEquals("Garage", ((TextView) row.findViewById(R.id.myDeviceTitle)).getText().toString());
        // The list must be visible here, in contrast with the failed load, where it is hidden.
        assertEquals(View.VISIBLE, activity.cameraListView.getVisibility());
    }

    @Test
    public void aRecordersSettingsListItsCameras() throws Exception {
        // Changing the camera's model and adding a recorder gives the list two kinds of device.
        // That is why the wait asks for more than one row.
        server.devices.get("C00000001").put("model", "CS-C6");
        TestSupport.addRecorder(server, "alice", "N00000001");
        final CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> activity.cameraAdapter.getCount() > 1));

        // The recorder's row has its own name; its title opens the page of its cameras, titled the same.
        View recorder = row(activity, "Barn NVR");
        // The recorder's title click starts a page chosen by device kind, and the started intent
        // is read at once.
        recorder.findViewById(R.id.myTitleContainer).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NonVideoDeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        NonVideoDeviceInfoActivity page = Robolectric.buildActivity(NonVideoDeviceInfoActivity.class, next).setup().get();
        ListView cameras = (ListView) page.findViewById(R.id.associated_device_list);
        // More than two rows are awaited because rows 1 and 2 are read next. Row 0 is not checked.
        TestSupport.waitUntil(() -> cameras.getAdapter().getCount() > 2);
        assertNotNull(TestSupport.findText(page.findViewById(R.id.title_bar), "Barn NVR"));
        assertNotNull(TestSupport.findText(cameras.getAdapter().getView(1, null, cameras), "North gate"));
        assertNotNull(TestSupport.findText(cameras.getAdapter().getView(2, null, cameras), "South gate"));
        // A one-camera device keeps its own settings page.
        row(activity, "Garage").findViewById(R.id.myTitleContainer).performClick();
        assertEquals(DeviceSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Live view of a recorder's camera: its settings button opens the recorder's page too.
        GridView grid = (GridView) recorder.findViewById(R.id.itemChild);
        // performItemClick takes the view, position and id, here cell 1 with id 1. The live view
        // screen is then built from the intent that click started.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        MultiRealPlayActivity live = Robolectric.buildActivity(MultiRealPlayActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        live.findViewById(R.id.device_settings).performClick();
        next = shadowOf(live).getNextStartedActivity();
        assertEquals(NonVideoDeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        // The settings intent carries the recorder's serial rather than a camera's, and that
        // serial is what the recorder's page is opened for.
        assertEquals("N00000001", next.getStringExtra("com.videogo.EXTRA_DEVICE_ID"));
    }

    @Test
    public void anScpDeviceWithoutExtensionsIsListed() throws Exception {
        // Setting the SCP type and removing supportExt gives a device shape that must still show
        // as a row.
        server.devices.get("C00000001").put("type", "SCP");
        server.devices.get("C00000001").remove("supportExt");
        final CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> activity.cameraAdapter.getCount() > 0));
        assertNotNull(row(activity, "Garage"));
    }

    /** The device list's row with this title. */
    private static View row(CameraListActivity activity, String title) {
        ListView list = (ListView) activity.cameraListView.getRefreshableView();
        // Each row is built fresh and matched on its title text. The first match is returned, so a
        // duplicate title yields the earlier row.
        for (int i = 0; i < activity.cameraAdapter.getCount(); i++) {
            View row = activity.cameraAdapter.getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.myDeviceTitle)).getText().toString())) {
                return row;
            }
        }
        // Failing with the title in the message names which row was expected.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void afterALogoutTheNextUserSeesHisOwnDevices() throws Exception {
        // The first user's devices are loaded before logout, so the later check shows that they do
        // not carry over to the next user.
        final CameraListActivity before = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> before.cameraAdapter.getCount() > 0));
        LocalMgtActivity more = Robolectric.buildActivity(LocalMgtActivity.class).setup().get();
        more.findViewById(R.id.logout_button).performClick();
        // Logout asks for confirmation. The positive button confirms it, and the awaited start
        // marks the logout as done.
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitForStart(more);

        // the next user logs in through the picture-code check
        server.addUser("nora", "secret1");
        server.addDevice("nora", "C00000002", "Porch");
        server.loginFails.put("nora", 3);
        Intent start = new Intent().putExtra("userName", "nora").putExtra("password", "secret1");
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, start).setup().get();
        // The picture code exists only after the verify screen asks the server for it. The test
        // waits for it and then types the code the server issued for this user.
        TestSupport.waitUntil(() -> server.imageCodes.containsKey("nora"));
        TestSupport.type(verify, R.id.verify_code_et, server.imageCodes.get("nora"));
        verify.findViewById(R.id.certain_btn).performClick();
        TestSupport.waitForStart(verify);

        // A new list screen is built after the second login. Its first row must be the new user's
        // device, not the old user's.
        final CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> activity.cameraAdapter.getCount() > 0));
        ListView list = (ListView) activity.cameraListView.getRefreshableView();
        View row = activity.cameraAdapter.getView(0, null, list);
        assertEquals("Porch", ((TextView) row.findViewById(R.id.myDeviceTitle)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheRetryView() throws Exception {
        // With the server stopped the load fails, so the retry view must appear and the list must
        // be gone.
        server.stop();
        final CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        final View failed = activity.findViewById(R.id.myGetCameraListFailed);
        assertTrue(TestSupport.waitUntil(() -> failed.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.cameraListView.getVisibility());
    }

    @Test
    public void tappingTheNoticeOpensItsPage() throws Exception {
        server.addNotice("New firmware", "http://localhost/notice.html");
        final CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        final View banner = activity.findViewById(R.id.cameralist_advertise_rl);
        // The banner is awaited before its text is read. Its text and link come from the notice
        // added to the server.
        assertTrue(TestSupport.waitUntil(() -> banner.getVisibility() == View.VISIBLE));
        assertEquals("New firmware", ((TextView) activity.findViewById(R.id.systemMsgContent)).getText().toString());

        banner.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        // The notice's link reaches the web page as an extra.
        assertEquals("http://localhost/notice.html", next.getStringExtra("com.videogo.EXTRA_URL"));
    }

    @Test
    public void theSharedWithMeButtonOpensTheInbox() {
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        // The start is read right after the click, with no wait.
        activity.findViewById(R.id.btnGoSharePage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareReceiveActivity.class.getName(), next.getComponent().getClassName());
    }
}
