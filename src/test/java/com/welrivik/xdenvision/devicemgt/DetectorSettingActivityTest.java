/*
 * Drives the A1 hub's detector screens under Robolectric against the server fixture inherited from
 * TestSupport.WithServer, and the assertions read the fixture's device maps back. setUp gives user
 * alice an A1 hub with a capability string, a single detector P00000001 and a camera C00000001,
 * then logs in, so each test starts with exactly one detector listed on the hub. The adding tests
 * go through addProbe, which builds AddProbeActivity from the extras a code scan would supply and
 * waits until connecting is possible. The modes and bindings helpers read the hub's server-side
 * maps and fall back to an empty map when a key was never written.
 */
package com.welrivik.xdenvision.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hik.CASClient.CASClient;
import com.videogo.device.PeripheralInfo;
import com.videogo.devicemgt.RelatedDeviceInfoCtrl;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.videogo.widget.CheckTextButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An A1's detectors: adding one by its code (through the device), its guard modes and the camera it triggers. */
@RunWith(RobolectricTestRunner.class)
public class DetectorSettingActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        server.addDevice("alice", "A00000001", "Home box").put("model", "CS-A1");
        // The capabilities go in as one JSON document held in a string under supportExt, so its
        // quotes are escaped inside the Java literal.
        server.devices.get("A00000001").put("supportExt", "{\"support_defence\":1,\"support_disarm_mode\":1,"
                + "\"support_bind_camera\":1,\"support_defence_mode\":\"0,0,7,0,0,0,0,0,0,0\"}");
        // This detector sits at index 0 of the hub's list, which is why the other tests fetch
        // get(0) and the adding test expects the new detector at index 1.
        server.addDetector("A00000001", "P00000001", "Door sensor");
        server.addDevice("alice", "C00000001", "Hall").put("model", "CS-C6");
        TestSupport.logIn(server, "alice", "secret1");
    }

    @After
    public void tearDown() {
        // Some tests take the hub offline to force a failure; putting it back online here means a
        // failed assertion cannot leave the shared CASClient instance offline for the next test.
        CASClient.getInstance().setDeviceOnline("A00000001", true);
    }

    @Test
    public void detectorIsAddedThroughTheDevice() throws Exception {
        // The code registered for P00000002 matches the one passed to addProbe, so the second
        // connect attempt can succeed once the hub is reachable again.
        CASClient.getInstance().detectorCodes.put("P00000002", "ABCDEF");
        AddProbeActivity add = addProbe("P00000002", "ABCDEF");
        // The hub goes offline only after addProbe has seen the connect button ready, so the first
        // click fails with a toast and the finish button stays hidden.
        CASClient.getInstance().setDeviceOnline("A00000001", false);
        add.findViewById(R.id.btnConnect).performClick();
        assertNotNull(TestSupport.waitForToast());
        assertTrue(add.findViewById(R.id.btnFinish).getVisibility() != View.VISIBLE);
        CASClient.getInstance().setDeviceOnline("A00000001", true);
        add.findViewById(R.id.btnConnect).performClick();
        // Success is detected by the finish button turning VISIBLE, because the connect result
        // arrives asynchronously.
        TestSupport.waitUntil(() -> add.findViewById(R.id.btnFinish).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, add.findViewById(R.id.btnFinish).getVisibility());
        // The hub's detector list has it now.
        assertEquals("P00000002", RelatedDeviceInfoCtrl.getPeripherals("A00000001").get(1).getPeripheralId());
    }

    @Test
    public void wrongDetectorCodeIsRefused() throws Exception {
        // The registered code QWERTY differs from the WRONG1 typed in below, so the hub refuses
        // the detector.
        CASClient.getInstance().detectorCodes.put("P00000003", "QWERTY");
        AddProbeActivity add = addProbe("P00000003", "WRONG1");
        add.findViewById(R.id.btnConnect).performClick();
        TestSupport.waitForToast(add.getString(R.string.probe_verycode_error));
        // A refused code adds nothing, so the hub still lists only the detector from setUp.
        assertEquals(1, RelatedDeviceInfoCtrl.getPeripherals("A00000001").size());
    }

    @Test
    public void detectorIsDeletedThroughTheDevice() throws Exception {
        PeripheralInfo detector = RelatedDeviceInfoCtrl.getPeripherals("A00000001").get(0);
        // The screen receives the detector it manages as an extra under EXTRA_DETECTOR_INFO.
        DetectorSettingActivity settings = Robolectric.buildActivity(DetectorSettingActivity.class,
                new Intent().putExtra("com.videogo.EXTRA_DETECTOR_INFO", detector)).setup().get();
        settings.findViewById(R.id.device_delete).performClick();
        // The delete only proceeds after the positive dialog button; the test then waits for the
        // screen to finish before checking the hub's list is empty.
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(settings::isFinishing);
        assertTrue(RelatedDeviceInfoCtrl.getPeripherals("A00000001").isEmpty());
    }

    @Test
    public void guardModesAndBoundCamera() throws Exception {
        // As the A1 hub starts it: with the detector it listed.
        PeripheralInfo detector = RelatedDeviceInfoCtrl.getPeripherals("A00000001").get(0);
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DETECTOR_INFO", detector);
        DetectorSettingActivity settings = Robolectric.buildActivity(DetectorSettingActivity.class, start).setup().get();

        settings.findViewById(R.id.guard_layout).performClick();
        // Clicking the guard row only records a start intent; the test builds
        // DetectorGuardSettingActivity from that intent itself.
        Intent guardStart = TestSupport.waitForStart(settings);
        DetectorGuardSettingActivity guard = Robolectric.buildActivity(DetectorGuardSettingActivity.class, guardStart).setup().get();
        CheckTextButton home = (CheckTextButton) guard.findViewById(R.id.home_mode_button);
        home.performClick();
        // The mode map is keyed by the detector id followed by "/0". The wait needs both the
        // stored "1" and the checked button, because the server write and the UI update finish
        // separately.
        TestSupport.waitUntil(() -> "1".equals(modes().get("P00000001/0")) && home.isChecked());
        assertEquals("1", modes().get("P00000001/0"));
        // Turning off the only mode left asks first; cancel keeps it.
        home.performClick();
        // The negative button cancels, so the stored value stays "1".
        TestSupport.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", modes().get("P00000001/0"));

        // The bind row is clicked only once its progress view has left VISIBLE, so the click does
        // not land while that row is still loading.
        TestSupport.waitUntil(() -> settings.findViewById(R.id.bind_camera_progress).getVisibility() != View.VISIBLE);
        settings.findViewById(R.id.bind_camera_layout).performClick();
        Intent bindStart = TestSupport.waitForStart(settings);
        DetectorBindCameraActivity bind = Robolectric.buildActivity(DetectorBindCameraActivity.class, bindStart).setup().get();
        // The operate button appears only after the bind page has loaded its cameras.
        TestSupport.waitUntil(() -> bind.findViewById(R.id.btnOperate).getVisibility() == View.VISIBLE);
        bind.findViewById(R.id.btnOperate).performClick();
        TestSupport.waitForToast(bind.getString(R.string.bind_camera_success));
        // The binding map is keyed by detector id, slash, camera id, and holds the camera serial,
        // so C00000001 is the camera from setUp.
        assertEquals("C00000001", bindings().get("P00000001/C00000001"));
    }

    @Test
    public void camerasToBindAreRowsOfTheirOwn() throws Exception {
        // The second camera is added after setUp's login, so loadDevices is needed before the app
        // lists it.
        server.addDevice("alice", "C00000002", "Porch").put("model", "CS-C6");
        TestSupport.loadDevices();
        PeripheralInfo detector = RelatedDeviceInfoCtrl.getPeripherals("A00000001").get(0);
        DetectorSettingActivity settings = Robolectric.buildActivity(DetectorSettingActivity.class,
                new Intent().putExtra("com.videogo.EXTRA_DETECTOR_INFO", detector)).setup().get();
        TestSupport.waitUntil(() -> settings.findViewById(R.id.bind_camera_progress).getVisibility() != View.VISIBLE);
        settings.findViewById(R.id.bind_camera_layout).performClick();
        DetectorBindCameraActivity bind = Robolectric.buildActivity(DetectorBindCameraActivity.class,
                TestSupport.waitForStart(settings)).setup().get();
        ViewGroup rows = (ViewGroup) bind.findViewById(R.id.llyDevices);
        // Rows arrive asynchronously; the wait ends once any row with a name view is present.
        TestSupport.waitUntil(() -> rows.findViewById(R.id.tvDeviceName) != null);
        // Each camera is a row with its name, and only the page has the bind button.
        assertEquals("Hall", ((TextView) rows.getChildAt(0).findViewById(R.id.tvDeviceName)).getText().toString());
        // findViewById searches the whole row container, so null shows that no row holds its own
        // btnOperate.
        assertNull(rows.findViewById(R.id.btnOperate));
    }

    /** As the code scanner starts it for a detector's QR code while adding to this A1: ready to connect. */
    private static AddProbeActivity addProbe(String serial, String code) throws Exception {
        // The serial and the code come from the caller, probe_ex is empty and a1_device_series
        // ties the new detector to the hub from setUp.
        Intent start = new Intent().putExtra("probe_series", serial).putExtra("probe_very_code", code)
                .putExtra("probe_ex", "").putExtra("probe_type", "T2").putExtra("a1_device_series", "A00000001");
        AddProbeActivity add = Robolectric.buildActivity(AddProbeActivity.class, start).setup().get();
        // Requiring the connect button to be both visible and enabled keeps callers from clicking
        // before the screen has finished starting.
        TestSupport.waitUntil(() -> add.findViewById(R.id.btnConnect).getVisibility() == View.VISIBLE
                && add.findViewById(R.id.btnConnect).isEnabled());
        return add;
    }

    @SuppressWarnings("unchecked")
    private java.util.Map<String, Object> modes() {
        // The fixture writes this key only after the first change, so the empty-map fallback lets
        // an assertion fail on the value rather than on a null.
        Object m = server.devices.get("A00000001").get("_detectorModes");
        return m == null ? new java.util.HashMap<String, Object>() : (java.util.Map<String, Object>) m;
    }

    @SuppressWarnings("unchecked")
    private java.util.Map<String, Object> bindings() {
        // Same fallback as modes, for the detector-to-camera bindings.
        Object m = server.devices.get("A00000001").get("_bindings");
        return m == null ? new java.util.HashMap<String, Object>() : (java.util.Map<String, Object>) m;
    }
}
