/*
 * Three tests cover the motion-detection alarm: the switch and schedule of one camera, the listing
 * and overlap check of saved periods, and a defence plan's round trip through a Parcel.
 * openHallCamera adds C00000001 on the server for alice with defence and plan support, logs in,
 * and builds the alarm page from the shared start intent. CASClient's online flag for the device
 * is shared by all tests, so the test that turns it off turns it back on, and tearDown sets it
 * online again after each test. Each page is built from the intent its predecessor started, and
 * returned data goes back through receiveResult or a resume.
 */
package com.welrivik.xdenvision.devicemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hik.CASClient.CASClient;
import com.videogo.device.DeviceManager;
import com.videogo.restful.bean.resp.DefencePlanInfo;
import com.videogo.restful.bean.resp.TimePlanInfo;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.cameraalarm.AddAlarmPlanActivity;
import com.welrivik.xdenvision.cameraalarm.CameraAlarmDateSettingForIPc;
import com.welrivik.xdenvision.cameraalarm.CameraAlarmTimeOpen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Motion-detection alarm: switched on through the device (offline refused), its schedule on the server. */
@RunWith(RobolectricTestRunner.class)
public class DetectionAlertActivityTest extends TestSupport.WithServer {
    /**
     * Only the device id is given, with no channel; every page built here uses this intent.
     */
    private final Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C00000001");

    @After
    public void tearDown() {
        // Brings the device back online after each test, so a test that stops with it offline does
        // not carry that into the next.
        CASClient.getInstance().setDeviceOnline("C00000001", true);
    }

    @Test
    public void alarmAndScheduleAreSet() throws Exception {
        DetectionAlertActivity activity = openHallCamera();

        // The device is unreachable: the switch is refused and stays off.
        CASClient.getInstance().setDeviceOnline("C00000001", false);
        activity.findViewById(R.id.detection_alert_button).performClick();
        TestSupport.waitForToast();
        // Defence stays 0 because the switch was refused while the device was offline.
        assertEquals(0, DeviceManager.getInstance().getDeviceInfoExById("C00000001").getDefence());
        CASClient.getInstance().setDeviceOnline("C00000001", true);
        activity.findViewById(R.id.detection_alert_button).performClick();
        // The switch completes later, so the test waits until defence reads 1.
        TestSupport.waitUntil(() -> DeviceManager.getInstance().getDeviceInfoExById("C00000001").getDefence() == 1);
        assertEquals(1, DeviceManager.getInstance().getDeviceInfoExById("C00000001").getDefence());

        // The schedule switch goes to the server.
        activity.findViewById(R.id.alert_time_swith_button).performClick();
        TestSupport.waitUntil(() -> server.devices.get("C00000001").containsKey("defencePlanText"));
        // Spaces are dropped so the check holds however the JSON is spaced; the saved text is the
        // failure message.
        assertTrue((String) server.devices.get("C00000001").get("defencePlanText"), ((String) server.devices
                .get("C00000001").get("defencePlanText")).replace(" ", "").contains("\"EL\":1"));

        // The schedule page, then a period for Monday: an end before the begin is refused.
        activity.findViewById(R.id.alert_time_layout).performClick();
        Intent next = TestSupport.waitForStart(activity);
        assertEquals(CameraAlarmTimeOpen.class.getName(), next.getComponent().getClassName());
        CameraAlarmTimeOpen times = Robolectric.buildActivity(CameraAlarmTimeOpen.class, next).setup().get();
        times.findViewById(R.id.add_plan).performClick();
        Intent add = TestSupport.waitForStart(times);
        AddAlarmPlanActivity plan = Robolectric.buildActivity(AddAlarmPlanActivity.class, add).setup().get();
        TestSupport.pickTime(plan.findViewById(R.id.alarm_time_begin_lr), 10, 0);
        // An end of 9:00 before the 10:00 begin, which must be refused.
        TestSupport.pickTime(plan.findViewById(R.id.alarm_time_end_lr), 9, 0);
        clickSave(plan);
        // The toast is read straight away, with no wait: the page refuses the period before saving
        // anything.
        assertEquals(plan.getString(R.string.time_set_error), ShadowToast.getTextOfLatestToast());
        TestSupport.pickTime(plan.findViewById(R.id.alarm_time_end_lr), 18, 30);
        // Repeat on Friday too: the days page returns the ticked days.
        plan.findViewById(R.id.alarm_date_layout).performClick();
        Intent days = TestSupport.waitForStart(plan);
        CameraAlarmDateSettingForIPc dates = Robolectric.buildActivity(CameraAlarmDateSettingForIPc.class, days).setup().get();
        dates.findViewById(R.id.friday_lr).performClick();
        dates.onBackPressed();
        // Both the days page's own result code and its result intent go back to the plan page.
        shadowOf(plan).receiveResult(days, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        clickSave(plan);
        TestSupport.waitUntil(plan::isFinishing);
        assertTrue(plan.isFinishing());
        String saved = (String) server.devices.get("C00000001").get("defencePlanText");
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts every "18:30": "a18:30b18:30" splits into 3 pieces, giving 2, one for Monday and
        // one for Friday.
        assertEquals(saved, 2, saved.split("18:30", -1).length - 1);

        // Loaded again at a new login, the device's settings still say On.
        TestSupport.logIn(server, "alice", "secret1");
        // Built after a fresh login, so the state shown comes from the server, not from what the
        // page set.
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class, start).setup().get();
        assertEquals(settings.getString(R.string.on), ((TextView) settings.findViewById(R.id.defence_state)).getText().toString());
        // Switched off (confirmed), it is still off after the next login.
        activity = Robolectric.buildActivity(DetectionAlertActivity.class, start).setup().get();
        activity.findViewById(R.id.detection_alert_button).performClick();
        // Turning detection off asks for confirmation, given with the positive button.
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> DeviceManager.getInstance().getDeviceInfoExById("C00000001").getDefence() == 0);
        TestSupport.logIn(server, "alice", "secret1");
        // Built after another login, to see the off state from the server.
        settings = Robolectric.buildActivity(DeviceSettingActivity.class, start).setup().get();
        assertEquals(settings.getString(R.string.off), ((TextView) settings.findViewById(R.id.defence_state)).getText().toString());
    }

    @Test
    public void aSavedPeriodIsListedOnReturnAndAnOverlappingOneIsRefused() throws Exception {
        DetectionAlertActivity activity = openHallCamera();
        activity.findViewById(R.id.alert_time_layout).performClick();
        ActivityController<CameraAlarmTimeOpen> timesPage = Robolectric.buildActivity(CameraAlarmTimeOpen.class,
                TestSupport.waitForStart(activity)).setup();
        CameraAlarmTimeOpen times = timesPage.get();
        ListView periods = (ListView) times.findViewById(R.id.alarm_plan_lsv);
        // Counted first, so the check below does not depend on how many periods were already
        // listed.
        int listed = periods.getAdapter().getCount();

        // A period is saved for the selected day and listed when the schedule page is back.
        times.findViewById(R.id.add_plan).performClick();
        AddAlarmPlanActivity plan = Robolectric.buildActivity(AddAlarmPlanActivity.class, TestSupport.waitForStart(times)).setup().get();
        TestSupport.pickTime(plan.findViewById(R.id.alarm_time_begin_lr), 6, 0);
        TestSupport.pickTime(plan.findViewById(R.id.alarm_time_end_lr), 8, 0);
        clickSave(plan);
        TestSupport.waitUntil(plan::isFinishing);
        // Pause and resume make the schedule page show the new period in its list.
        timesPage.pause().resume();
        assertEquals(listed + 1, periods.getAdapter().getCount());

        // A period inside it is refused.
        times.findViewById(R.id.add_plan).performClick();
        plan = Robolectric.buildActivity(AddAlarmPlanActivity.class, TestSupport.waitForStart(times)).setup().get();
        // 6:30 to 7:00 lies inside the 6:00 to 8:00 period saved above.
        TestSupport.pickTime(plan.findViewById(R.id.alarm_time_begin_lr), 6, 30);
        TestSupport.pickTime(plan.findViewById(R.id.alarm_time_end_lr), 7, 0);
        clickSave(plan);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(plan.getString(R.string.repeat_time_period)));
        // The refused period keeps the plan page open.
        assertFalse(plan.isFinishing());
    }

    @Test
    public void aPlanPassedThroughAParcelKeepsItsPeriods() {
        // A fresh plan for the device's channel 1, copied; the period below is added to the copy.
        DefencePlanInfo plan = new DefencePlanInfo("C00000001", 1).copy();
        TimePlanInfo period = new TimePlanInfo();
        period.setBeginTime("06:00");
        period.setEndTime("08:00");
        // Added to the first week plan.
        plan.getWeekPlans().get(0).getTimePlans().add(period);

        Parcel parcel = Parcel.obtain();
        plan.writeToParcel(parcel, 0);
        // Rewinds the parcel so it is read from the start.
        parcel.setDataPosition(0);
        // The plans are compared through toJson, so every period has to survive the parcel.
        assertEquals(plan.toJson(), DefencePlanInfo.CREATOR.createFromParcel(parcel).toJson());
    }

    private DetectionAlertActivity openHallCamera() throws Exception {
        server.addDevice("alice", "C00000001", "Hall").put("model", "CS-C6");
        server.devices.get("C00000001").put("supportExt",
                "{\"support_defence\":1,\"support_defenceplan\":1,\"support_device_level_defence\":1}");
        TestSupport.logIn(server, "alice", "secret1");
        return Robolectric.buildActivity(DetectionAlertActivity.class, start).setup().get();
    }

    /**
     * Both period tests save through this; callers check the outcome with a toast or isFinishing.
     */
    private static void clickSave(AddAlarmPlanActivity plan) {
        // The confirm button is the title bar's right button.
        TestSupport.lastClickable((ViewGroup) plan.findViewById(R.id.title_bar)).performClick();
    }
}
