/*
 * Edits one safe-mode plan of a device: its time, its weekdays and one of three modes. onCreate
 * finds the device from the intent's serial. It then either takes a plan passed in the intent
 * (adding, openMode 1) or copies the plan at EXTRA_INDEX from the device's list (editing, openMode
 * 2). Row clicks change the working plan and redraw its row, and the title bar's confirm button
 * goes to SavePlanClickListener, which checks isPlanDuplicate before saving. Weekdays are kept as
 * comma-separated numbers 1 to 7, shifted down by one for the date screen and back up on return.
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceSafeModePlan;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.cameraalarm.CameraAlarmDateSetting;

import java.util.List;

public class DeviceSafeModePlanSetActivity extends RootActivity implements TimePickerDialog.OnTimeSetListener, View.OnClickListener {

	private TitleBar titleBar;
	
	private ViewGroup timeLayout, dateLayout, atHomeLayout, outDoorLayout, asleepLayout;
	private TextView timeState, dateState;
	private CheckBox atHomeCheckBox, outDoorCheckBox, asleepCheckBox;
	
	/**
	 * Set in onCreate from DeviceManager; both the plan list and the serial used by the save task
	 * come from it.
	 */
	DeviceInfoEx deviceInfo;
	/**
	 * The device's current plans, read from deviceInfo. The save listener works on a copy of this
	 * list rather than changing it.
	 */
	List<DeviceSafeModePlan> plans; 
	/**
	 * The working plan that the rows show and that the row clicks change; it stays null when the
	 * device was not found.
	 */
	DeviceSafeModePlan plan;
	
	/**
	 * Position of the edited plan in plans. It is read only when openMode is 2, where
	 * SavePlanClickListener replaces that entry and SavePlanTask returns it.
	 */
	int planIndex; //set open mode 2
	
	/**
	 * 1 when a plan came in the intent and is being added, 2 when the plan at planIndex is being
	 * edited.
	 */
	int openMode; //1,2
	
	/**
	 * 同一时间点、类型不同的其他计划不能有重复的日期
	 */
	boolean isPlanDuplicate() {
		// Plans of the same mode never clash here, so two plans of one mode at the same time and
		// on the same day pass.
		String[] dates = plan.getWeekdays().split(",");
		// A clash needs a different getId(), an equal getTime(), a different getMode() and at least one shared getWeekdays()
		// entry. For example, "1,2" and "2,6" share "2".
		for (DeviceSafeModePlan other : plans) {
			if (other.getId() != plan.getId() && other.getTime().equals(plan.getTime()) && !other.getMode().equals(plan.getMode())) {
				String[] otherDates = other.getWeekdays().split(",");
				for (String date : dates) {
					for (String otherDate : otherDates) {
						if (date.equals(otherDate)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_safemode_plan_set_page);
		
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		timeLayout = (ViewGroup)findViewById(R.id.time_layout);
		dateLayout = (ViewGroup)findViewById(R.id.date_layout);
		timeState = (TextView)findViewById(R.id.time_state);
		dateState = (TextView)findViewById(R.id.date_state);
		atHomeLayout = (ViewGroup)findViewById(R.id.at_home_layout);
		atHomeCheckBox = (CheckBox)findViewById(R.id.at_home_checkbox);
		outDoorLayout = (ViewGroup)findViewById(R.id.out_door_layout);
		outDoorCheckBox = (CheckBox)findViewById(R.id.out_door_checkbox);
		asleepLayout = (ViewGroup)findViewById(R.id.asleep_layout);
		asleepCheckBox = (CheckBox)findViewById(R.id.asleep_checkbox);
		
		// Without a known device for this serial, the screen shows a toast and finishes.
		final String deviceSerial = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
		deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
		if (deviceInfo == null){
			 showToast(R.string.device_have_not_added);
			 finish();
		} else {
			plans = deviceInfo.getSafeModePlans();
			// The presence of this extra decides the mode. Otherwise EXTRA_INDEX, which defaults
			// to 0, picks the existing plan to edit.
			if (getIntent().hasExtra("com.videogo.EXTRA_DEVICE_SAFEMODE_PLAN")){
				plan = (DeviceSafeModePlan) getIntent().getSerializableExtra("com.videogo.EXTRA_DEVICE_SAFEMODE_PLAN");
				openMode = 1;
			} else {
				planIndex = getIntent().getIntExtra("com.videogo.EXTRA_INDEX", 0);
				plan = plans.get(planIndex).copy();
				openMode = 2;
			}
		}
		
		titleBar.setTitle(R.string.setting);
		titleBar.addBackButton(new SetPlanBackClickListener(this));
		titleBar.addRightButton(R.drawable.common_title_confirm_selector, new SavePlanClickListener(this));
		
		// When plan is null the time and date rows are left blank.
		if (plan != null){
			timeState.setText(plan.getTime());
			dateState.setText(formatDays(plan.getWeekdays()));
			updateTypeCheckboxes(plan.getMode());
		}
		
		timeLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		atHomeLayout.setOnClickListener(this);
		outDoorLayout.setOnClickListener(this);
		asleepLayout.setOnClickListener(this);
	}
	
	/**
	 * Exactly one box is checked for each of the three known mode strings; any other mode leaves
	 * all three unchecked.
	 */
	private void updateTypeCheckboxes(String type){
		atHomeCheckBox.setChecked("AT_HOME".equals(type));//在家
		outDoorCheckBox.setChecked("OUT_DOOR".equals(type));//外出
		asleepCheckBox.setChecked("AT_SLEEP".equals(type));//睡眠
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each mode row sets the mode and then redraws all three boxes, so the boxes behave as a
		// single choice.
		case R.id.at_home_layout:
			plan.setMode("AT_HOME");
			updateTypeCheckboxes(plan.getMode());
			break;
		case R.id.out_door_layout:
			plan.setMode("OUT_DOOR");
			updateTypeCheckboxes(plan.getMode());
			break;
		case R.id.asleep_layout:
			plan.setMode("AT_SLEEP");
			updateTypeCheckboxes(plan.getMode());
			break;
		case R.id.time_layout:
			if (plan != null){
				String[] items = plan.getTime().split(":");
				// Expects getTime() as "HH:mm" text, the shape onTimeSet writes. The dialog runs in
				// 24-hour mode.
				TimePickerDialog dialog = new TimePickerDialog(this, this, Integer.parseInt(items[0]), Integer.parseInt(items[1]), true);
				dialog.show();
			}
			break;
		case R.id.date_layout:
			pickDates();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Zero-pads both fields, so hour 7 and minute 5 give "07:05". This is the shape the time
		// row splits on and PlanTimeComparator sorts by.
		plan.setTime(String.format("%1$02d:%2$02d", hourOfDay, minute));
		timeState.setText(plan.getTime());
	}
	
	private void pickDates(){
		if (plan != null){
			// The date screen gets each day one lower, so "1,3,7" goes out as "0,2,6". Null or
			// empty text skips the shift.
			String datestr = plan.getWeekdays();
			if (!TextUtils.isEmpty(datestr)){
				String[] dayArray = datestr.split(",");
				for (int i = 0; i < dayArray.length; i++){
					dayArray[i] = String.valueOf(Integer.parseInt(dayArray[i]) - 1);
				}
				datestr = TextUtils.join(",", dayArray);
			}
			// Uses request code 0; the chosen days come back in onActivityResult.
			Intent intent = new Intent(this, CameraAlarmDateSetting.class);
			intent.putExtra("com.videogo.EXTRA_ALARM_DATE", datestr);
			startActivityForResult(intent, 0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK changes the plan. The returned days are shifted back up, so "0,2,6"
		// becomes "1,3,7", and are then shown through formatDays.
		if (resultCode == RESULT_OK){
			String datestr = data.getStringExtra("com.videogo.EXTRA_ALARM_DATE");
			if (!TextUtils.isEmpty(datestr)){
				String[] dayArray = datestr.split(",");
				for (int i = 0; i < dayArray.length; i++){
					dayArray[i] = String.valueOf(Integer.parseInt(dayArray[i]) + 1);
				}
				datestr = TextUtils.join(",", dayArray);
			}
			plan.setWeekdays(datestr);
			dateState.setText(formatDays(plan.getWeekdays()));
		}
	}
	
	/**
	 * 格式化日期
	 */
	private String formatDays(String days) {
		String result = null;
		if (null == days) {
			return null;
		}
		// Only these exact strings map to the everyday, workday and weekend labels. The order
		// matters, so "5,4,3,2,1" falls through to the per-day list.
		if (days.equalsIgnoreCase("1,2,3,4,5,6,7")) {
			result = getString(R.string.everyday);
		} else if (days.equalsIgnoreCase("1,2,3,4,5")) {
			result = getString(R.string.workday);
		} else if (days.equalsIgnoreCase("6,7")) {
			result = getString(R.string.weekend);
		} else {
			StringBuffer smBuffer = new StringBuffer();
			String[] owdays = days.split(",");
			if (owdays.length > 0) {
				String flagStr = getString(R.string.day_separator);
				for (int i = 0; i < owdays.length; i++) {
					// Each entry becomes a day name joined by day_separator, so "1,3" gives
					// Monday, the separator, then Wednesday. Unparseable entries count as 1,
					// entries of 0 or below are skipped, and numbers above 7 add an empty name
					// after a separator.
					int week = 1;
					try {
						week = Integer.parseInt(owdays[i]);
					} catch (NumberFormatException e) {
						week = 1;
						e.printStackTrace();
					}
					if (week > 0) {
						if (smBuffer.length() > 0) {
							smBuffer.append(flagStr);
						}
						String day;
						switch (week) {
						case 1:
							day = getString(R.string.monday);
							break;
						case 2:
							day = getString(R.string.tuesday);
							break;
						case 3:
							day = getString(R.string.wednesday);
							break;
						case 4:
							day = getString(R.string.thursday);
							break;
						case 5:
							day = getString(R.string.friday);
							break;
						case 6:
							day = getString(R.string.saturday);
							break;
						case 7:
							day = getString(R.string.sunday);
							break;
						default:
							day = "";
							break;
						}
						smBuffer.append(day);
					}
				}
			}
			result = smBuffer.toString();
		}
		return result;
	}
	
}
