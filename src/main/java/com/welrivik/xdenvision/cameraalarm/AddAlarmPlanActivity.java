/*
 * Lets the user add or edit one alarm period, a begin and end time on chosen weekdays, in the
 * defence plan of a device or camera, and sends the whole plan to the server. onCreate reads the
 * device serial, channel, day and edit flag from the intent and closes when the device, camera or
 * plan is missing. loadSelectedPlan works on a copy() of the stored plan; times come from a
 * 24-hour TimePickerDialog and days from CameraAlarmDateSettingForIPc, and updateViews redraws
 * both. startSavePlan turns plan into JSON for SavePlanTask, which stores the plan back only on
 * success and reloads it on failure.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.DefencePlanInfo;
import com.videogo.restful.bean.resp.TimePlanInfo;
import com.videogo.restful.bean.resp.WeekPlan;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

public class AddAlarmPlanActivity extends RootActivity
	implements android.app.TimePickerDialog.OnTimeSetListener, android.view.View.OnClickListener
{

	public AddAlarmPlanActivity()
	{
		netManager = null;
		day = 0;
		loadingDialog = null;
		editingBegin = true;
		dateText = "";
		// A new period spans the whole day, 00:00 to 23:59; onCreate replaces both times when
		// editing.
		beginTime = "00:00";
		endTime = "23:59";
		existingPlan = null;
		conflictDays = "";
	}

	static void showTimeSetError(AddAlarmPlanActivity activity)
	{
		activity.showToast(R.string.time_set_error);
	}

	/**
	 * Serialises the whole working plan with toJson and hands the JSON to a new SavePlanTask,
	 * whose doInBackground sends it.
	 */
	static void startSavePlan(AddAlarmPlanActivity activity)
	{
		String s = activity.plan.toJson();
		activity.new SavePlanTask().execute2(new String[] {s});
	}

	// Collects the names of the selected days whose periods clash with the edited one in conflictDays
	protected final boolean checkConflicts()
	{
		conflictDays = "";
		// dateText holds day numbers joined by commas, e.g. "0,2", and each parsed day is checked
		// against that day's existing periods.
		int days[] = AlarmPlanUtil.parseDays(dateText);
		boolean flag = true;
		for (int i : days)
		{
			WeekPlan weekplan = null;
			for (WeekPlan weekplan1 : plan.getWeekPlans())
			{
				if (weekplan1.getWeekDay() == i)
				{
					weekplan = weekplan1;
					break;
				}
			}
			for (TimePlanInfo timeplaninfo : weekplan.getTimePlans())
			{
				// When editing, the period being replaced is skipped by identity so it never
				// clashes with itself; loadSelectedPlan found existingPlan in this same plan copy.
				if (isModify && timeplaninfo == existingPlan)
					continue;
				String s = timeplaninfo.getEndTime();
				int j;
				// isLaterThan(a, b) is true when b is later than a, so j ends as 1 only when the
				// other period ends at or before beginTime. When j is 0, a clash needs isInRange to
				// reject the other period's start, i.e. a start before endTime.
				if (AlarmPlanUtil.isLaterThan(s, beginTime) || s.equals(beginTime))
					j = 1;
				else
					j = 0;
				if (j != 0 && AlarmPlanUtil.isLaterThan(s, endTime))
					j = 1;
				else
					j = 0;
				if (j == 0 && !AlarmPlanUtil.isInRange(timeplaninfo.getBeginTime(), beginTime, endTime))
				{
					flag = false;
					// One clash settles a day: its name and a trailing comma are appended and the
					// break moves on to the next day.
					conflictDays = (new StringBuilder()).append(conflictDays).append(weekplan.getWeekDayName(this)).append(",").toString();
					break;
				}
			}
		}
		// true when no selected day clashes, which includes a dateText that yields no days.
		return flag;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void finish()
	{
		// Every close, including after a successful save, plays fade_down as the exit animation.
		super.finish();
		overridePendingTransition(0, R.anim.fade_down);
	}

	/**
	 * Reads the plan from the device when isDeviceLevelDefence() is true, else from the camera. When editing, it
	 * finds the period on day whose begin and end match the passed times.
	 */
	private void loadSelectedPlan()
	{
		// The copy keeps edits off the plan held by the device or camera until SavePlanTask
		// succeeds and stores it back.
		plan = AlarmPlanUtil.planOf(device, camera).copy();
		String passedBegin = getIntent().getStringExtra("beginTime");
		String passedEnd = getIntent().getStringExtra("endTime");
		// Outside edit mode, or with a missing time, existingPlan keeps its current value (null on
		// first load) and the conflict check excludes nothing new.
		if (isModify && !TextUtils.isEmpty(passedBegin) && !TextUtils.isEmpty(passedEnd))
		{
			WeekPlan dayPlan = null;
			for (WeekPlan weekplan : plan.getWeekPlans())
			{
				if (weekplan.getWeekDay() == day)
				{
					dayPlan = weekplan;
					break;
				}
			}
			// A day absent from the plan leaves existingPlan unchanged.
			if (dayPlan != null)
			{
				for (TimePlanInfo timeplaninfo : dayPlan.getTimePlans())
				{
					// getBeginTime() is compared with the passed begin time and getEndTime() with the passed end
					// time, so both must match exactly in "HH:mm" form.
					if (passedBegin.equals(timeplaninfo.getBeginTime()) && passedEnd.equals(timeplaninfo.getEndTime()))
					{
						existingPlan = timeplaninfo;
						break;
					}
				}
			}
		}
		// Runs on first load and again after a failed save, redrawing the day and time labels.
		updateViews();
	}

	@Override
	protected void onActivityResult(int i, int j, Intent intent)
	{
		// Only on RESULT_OK does the date screen send a day list, so backing out any
		// other way keeps the current days.
		if (j == RESULT_OK)
		{
			dateText = intent.getStringExtra("com.videogo.EXTRA_ALARM_DATE");
			// Only the repeat label changes here; the times are left as they were.
			updateViews();
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.add_alarm_plan_activity);
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.clearButtons();
		alarmDateLayout = (ViewGroup)findViewById(R.id.alarm_date_layout);
		alarmDateState = (TextView)findViewById(R.id.alarm_date_state);
		beginTimeLayout = (LinearLayout)findViewById(R.id.alarm_time_begin_lr);
		endTimeLayout = (LinearLayout)findViewById(R.id.alarm_time_end_lr);
		beginTimeValue = (TextView)findViewById(R.id.alarm_time_begin_value);
		endTimeValue = (TextView)findViewById(R.id.alarm_time_end_value);
		loadingDialog = new WaitDialog(this);
		loadingDialog.setCancelable(false);
		dateFormatter = new AlarmPlanUtil(this);
		netManager = com.videogo.restful.AbstractApiClient.getInstance();
		String s = getIntent().getStringExtra("deviceSerial");
		int i = getIntent().getIntExtra("channelNo", 0);
		day = getIntent().getIntExtra("day", 0);
		isModify = getIntent().getBooleanExtra("isModify", false);
		// dateText starts as the single passed day, e.g. day 3 gives "3"; the date screen may
		// replace it with a list.
		dateText = (new StringBuilder()).append("").append(day).toString();
		// When editing, the period's own times are shown and the day row is hidden, so the period
		// stays on its original day.
		if (isModify)
		{
			beginTime = getIntent().getStringExtra("beginTime");
			endTime = getIntent().getStringExtra("endTime");
			alarmDateLayout.setVisibility(View.GONE);
		}
		device = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(s);
		camera = com.videogo.camera.CameraInfoManager.getInstance().getCameraInfoEx(s, i);
		// The screen closes when the device or camera is unknown, or when the plan source that
		// loadSelectedPlan reads holds no plan.
		if (device == null || camera == null || AlarmPlanUtil.planOf(device, camera) == null)
		{
			finish();
			return;
		}
		// Must run after device and camera are set, since the plan is read from them.
		loadSelectedPlan();
		titleBar.setTitle(R.string.alarm_time_c1_c2);
		titleBar.addBackButton(new AddPlanBackListener(this));
		// Saving is started from the confirm button's listener; this activity's onClick only
		// handles the three rows.
		titleBar.addRightButton(R.drawable.common_title_confirm_selector, new SavePlanClickListener(this));
		alarmDateLayout.setOnClickListener(this);
		beginTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.alarm_time_begin_lr:
			// editingBegin tells showTimePicker and onTimeSet which of the two times the picker
			// edits.
			editingBegin = true;
			showTimePicker();
			break;

		case R.id.alarm_time_end_lr:
			editingBegin = false;
			showTimePicker();
			break;

		case R.id.alarm_date_layout:
		{
			// Opens the day picker with the current day list; its result returns through
			// onActivityResult with request code 0.
			Intent intent = new Intent(this, CameraAlarmDateSettingForIPc.class);
			intent.putExtra("com.videogo.EXTRA_ALARM_DATE", dateText);
			intent.putExtra("deviceSerial", device.getDeviceSerial());
			intent.putExtra("chanelNo", camera.getChannelNo());
			startActivityForResult(intent, 0);
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onTimeSet(TimePicker timepicker, int i, int j)
	{
		// Zero-padded HH:mm, e.g. hour 7 and minute 5 give "07:05", the form that showTimePicker
		// splits and loadSelectedPlan matches.
		String s = String.format("%1$02d:%2$02d", new Object[] {
			Integer.valueOf(i), Integer.valueOf(j)
		});
		if (editingBegin)
			beginTime = s;
		else
			endTime = s;
		updateViews();
	}

	private void showTimePicker()
	{
		String s;
		if (editingBegin)
			s = beginTime;
		else
			s = endTime;
		// Splits "HH:mm" to seed the picker, e.g. "23:59" opens at 23 and 59; the final true
		// selects 24-hour mode.
		String as[] = s.split(":");
		TimePickerDialog timepickerdialog = new TimePickerDialog(this, this, Integer.valueOf(as[0]).intValue(), Integer.valueOf(as[1]).intValue(), true);
		timepickerdialog.show();
	}

	private void updateViews()
	{
		// describeRepeat turns the day list into the repeat label text.
		alarmDateState.setText(dateFormatter.describeRepeat(dateText));
		beginTimeValue.setText(beginTime);
		endTimeValue.setText(endTime);
	}

	private com.videogo.restful.AbstractApiClient netManager;
	/**
	 * Working copy from loadSelectedPlan; SavePlanTask stores it on the device or camera after a
	 * successful save.
	 */
	DefencePlanInfo plan;
	private ViewGroup alarmDateLayout;
	private AlarmPlanUtil dateFormatter;
	private DeviceInfoEx device;
	private LinearLayout endTimeLayout;
	private TextView endTimeValue;
	private CameraInfoEx camera;
	boolean isModify;
	private int day;
	private TitleBar titleBar;
	private LinearLayout beginTimeLayout;
	private TextView beginTimeValue;
	private WaitDialog loadingDialog;
	private boolean editingBegin;
	private TextView alarmDateState;
	String dateText;
	String beginTime;
	String endTime;
	/**
	 * The period being edited, matched by its begin and end time; null when adding.
	 */
	TimePlanInfo existingPlan;
	/**
	 * Filled by checkConflicts with the names of clashing days, each followed by a comma.
	 */
	String conflictDays;


	/**
	 * Sends the plan JSON in the background and reports on the main thread; errorCode carries the
	 * SDK error from doInBackground to onPostExecute.
	 */
	final class SavePlanTask extends HikAsyncTask
	{

		@Override
		protected final Object doInBackground(Object aobj[])
		{
			return submitPlan((String[])aobj);
		}

		@Override
		protected final void onPostExecute(Object obj)
		{
			Boolean boolean1 = (Boolean)obj;
			super.onPostExecute(boolean1);
			AddAlarmPlanActivity.this.dismissDialog();
			// On success the plan goes back where it was read from: the device when
			// isDeviceLevelDefence() is true, else the camera's defence info.
			if (boolean1.booleanValue())
			{
				if (AddAlarmPlanActivity.this.device.isDeviceLevelDefence())
					AddAlarmPlanActivity.this.device.setDefencePlan(AddAlarmPlanActivity.this.plan);
				else
					AddAlarmPlanActivity.this.camera.getDefenceInfo().setDefencePlan(AddAlarmPlanActivity.this.plan);
				AddAlarmPlanActivity.this.finish();
			} else
			{
				// Known SDK codes map to specific messages or screens, with 99997 going to login
				// and 106002 to hardware verification; any other code shows a generic message with
				// the code.
				switch (errorCode)
				{
				case 99991: 
					AddAlarmPlanActivity.this.showToastWithCount(R.string.alarm_time_submit_fail_by_network, 0);
					break;

				case 99995: 
					AddAlarmPlanActivity.this.showToastWithCount(R.string.alarm_time_submit_fail_by_connect, 0);
					break;

				case 99997: 
					ActivityUtils.routeToLogin(AddAlarmPlanActivity.this);
					break;

				case 99999: 
					AddAlarmPlanActivity.this.showToastWithCount(R.string.alarm_time_submit_fail_by_server, 0);
					break;

				case 101014:
					AddAlarmPlanActivity.this.showToastWithCount(R.string.alarm_time_submit_fail_by_password, 0);
					break;

				case 102003:
					AddAlarmPlanActivity.this.showToastWithCount(R.string.camera_not_online, 0);
					break;

				case 106002:
					ActivityUtils.startVerifyHardwareActivity(AddAlarmPlanActivity.this, null);
					break;

				default:
					AddAlarmPlanActivity.this.showToastWithCount(R.string.alarm_time_submit_fail_by_error, errorCode);
					break;
				}
				// After any failure the working copy is reloaded from the stored plan.
				AddAlarmPlanActivity.this.loadSelectedPlan();
			}
		}

		@Override
		protected final void onPreExecute()
		{
			super.onPreExecute();
			AddAlarmPlanActivity.this.showBlockingDialog();
		}

		private Boolean submitPlan(String... as)
		{
			Boolean result;
			try
			{
				// A VideoGoNetSDKException becomes false with its code kept for onPostExecute.
				AddAlarmPlanActivity.this.netManager.setDefencePlan(as[0]);
				result = Boolean.valueOf(true);
			}
			catch (VideoGoNetSDKException videogonetsdkexception)
			{
				videogonetsdkexception.printStackTrace();
				errorCode = videogonetsdkexception.getErrorCode();
				result = Boolean.valueOf(false);
			}
			return result;
		}

		private int errorCode;

		SavePlanTask()
		{
		}
	}

}
