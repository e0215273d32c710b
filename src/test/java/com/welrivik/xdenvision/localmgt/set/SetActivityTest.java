/*
 * Drives the settings screen through each switch and reads the effect back from the shared
 * AppConfig singleton and from the broadcasts the application sent. The data-warning threshold is
 * chosen on a separate NetWarnActivity, whose result is handed back to the settings screen by hand
 * before the label is checked. A second test picks the strong notice sound and checks that leaving
 * the screen keeps it.
 */
package com.welrivik.xdenvision.localmgt.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** App settings: data warning and its threshold, firmware auto-download, push, device info; the notice sound. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Test
    public void togglesAreSavedAndAnnounced() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        AppConfig config = AppConfig.getInstance();

        // Turning the warning on also shows the row that leads to the threshold picker.
        set.findViewById(R.id.set_flow_limit_btn).performClick();
        assertTrue(config.isFlowLimitEnabled());
        assertEquals(View.VISIBLE, set.findViewById(R.id.flow_set_rl).getVisibility());
        set.findViewById(R.id.flow_set_btn).performClick();
        Intent warnStart = shadowOf(set).getNextStartedActivity();
        NetWarnActivity warn = Robolectric.buildActivity(NetWarnActivity.class, warnStart).setup().get();
        ListView rows = (ListView) warn.findViewById(R.id.flowlist_lv);
        // Clicks the fourth row, position 3; the assertions below expect it to stand for a 20 MB
        // threshold.
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
        // Robolectric does not pass results between activities built separately, so the picker's
        // result code and intent are delivered to the settings screen here.
        shadowOf(set).receiveResult(warnStart, shadowOf(warn).getResultCode(), shadowOf(warn).getResultIntent());
        assertEquals("20MB", ((TextView) set.findViewById(R.id.flow_tv)).getText().toString());
        assertEquals(20, config.getFlowLimit());

        set.findViewById(R.id.deviceUpgradeAutoDownloadBtn).performClick();
        assertTrue(config.isUpgradeAutoDownloadEnabled());
        // get(0) requires this to be the first broadcast the application sent during the test.
        assertEquals("com.vedeogo.action.DEVICE_UPGRADE_AUTO_DOWNLOAD_START",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        set.findViewById(R.id.set_message_push_btn).performClick();
        // Push starts on, so one click leaves it off.
        assertFalse(config.isMessagePushEnabled());

        // Turning device info off asks first; cancel keeps it on.
        set.findViewById(R.id.deviceInfo_setting_btn).performClick();
        TestSupport.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // The dialog closes asynchronously, so the test waits for it before checking that the
        // setting is still on.
        TestSupport.waitUntil(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
        assertTrue(config.isDeviceInfoEnabled());
    }

    @Test
    public void loudNoticeSoundIsKept() {
        SetNoticeVoiceActivity voice = Robolectric.buildActivity(SetNoticeVoiceActivity.class).setup().get();
        // The slight sound is the one marked when the screen opens.
        assertEquals(View.VISIBLE, voice.findViewById(R.id.notice_check_slight).getVisibility());

        voice.findViewById(R.id.lly_notice_strong).performClick();
        assertEquals(View.VISIBLE, voice.findViewById(R.id.notice_check_strong).getVisibility());
        assertEquals(View.INVISIBLE, voice.findViewById(R.id.notice_check_slight).getVisibility());
        voice.findViewById(R.id.back_btn).performClick();
        assertTrue(voice.isFinishing());
        // The choice is read after back has finished the screen, so it must be saved by then.
        assertTrue(AppConfig.getInstance().isLoudEnabled());
    }
}
