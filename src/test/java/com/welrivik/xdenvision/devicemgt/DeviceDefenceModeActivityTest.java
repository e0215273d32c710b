/*
 * Checks that the A1 defence-mode and warning-tone screens push their changes through CASClient
 * and show them only once the device has accepted them. The single test gives the hub defence and
 * alarm-voice support, opens the mode screen, fails a mode change while the hub is offline,
 * repeats it online, then follows the tone row into its own screen and saves a tone. tearDown puts
 * the hub back online so the offline step cannot leak into later tests.
 */
package com.welrivik.xdenvision.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.hik.CASClient.CASClient;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Defence mode of an A1 (at home / out / asleep) and its warning tone, both sent to the device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDefenceModeActivityTest extends TestSupport.WithServer {

    @After
    public void tearDown() {
        CASClient.getInstance().setDeviceOnline("A00000001", true);
    }

    @Test
    public void modeAndToneReachTheDevice() throws Exception {
        server.addDevice("alice", "A00000001", "Home box").put("model", "CS-A1");
        server.devices.get("A00000001").put("supportExt", "{\"support_defence\":1,\"support_alarm_voice\":1}");
        TestSupport.logIn(server, "alice", "secret1");
        DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoExById("A00000001");
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "A00000001");
        DeviceDefenceModeActivity mode = Robolectric.buildActivity(DeviceDefenceModeActivity.class, start).setup().get();
        // A newly added hub opens with the asleep box checked; the failed change below is measured
        // against this starting state.
        assertTrue(((CheckBox) mode.findViewById(R.id.asleep_checkbox)).isChecked());

        // Unreachable device: "at home" fails and the screen keeps "asleep".
        CASClient.getInstance().setDeviceOnline("A00000001", false);
        mode.findViewById(R.id.at_home_layout).performClick();
        TestSupport.waitForToast();
        // The failed request must leave the screen's earlier choice checked.
        assertTrue(((CheckBox) mode.findViewById(R.id.asleep_checkbox)).isChecked());
        CASClient.getInstance().setDeviceOnline("A00000001", true);
        mode.findViewById(R.id.at_home_layout).performClick();
        // The device object fetched before the screen opened is polled until its defence value
        // reads 8, and only then is the at-home box checked.
        TestSupport.waitUntil(() -> device.getDefence() == 8);
        assertTrue(((CheckBox) mode.findViewById(R.id.at_home_checkbox)).isChecked());

        // The warning tone row: pick "long" and confirm.
        mode.findViewById(R.id.alert_mode_layout).performClick();
        Intent toneStart = TestSupport.waitForStart(mode);
        // The tone screen takes the hub's serial under the plain key serialno, not the
        // EXTRA_DEVICE_ID key that opened the mode screen.
        assertEquals("A00000001", toneStart.getStringExtra("serialno"));
        DeviceDefenceWarningToneActivity tone = Robolectric.buildActivity(DeviceDefenceWarningToneActivity.class, toneStart)
                .setup().get();
        tone.findViewById(R.id.long_warningtone_lr).performClick();
        assertTrue(((CheckBox) tone.findViewById(R.id.long_warningtone_onoff)).isChecked());
        // The save control is taken as the title bar's last clickable view.
        TestSupport.lastClickable((ViewGroup) tone.findViewById(R.id.title_bar)).performClick();
        TestSupport.waitUntil(tone::isFinishing);
        assertEquals(tone.getString(R.string.detail_modify_success), ShadowToast.getTextOfLatestToast());
        // Choosing long shows up as alarm sound mode 1, both on the cached device and in
        // CASClient's alarmSound map.
        assertEquals(1, device.getAlarmSoundMode());
        assertEquals(Integer.valueOf(1), CASClient.getInstance().alarmSound.get("A00000001"));
    }
}
