/*
 * Lets the user pick which of seven days an alarm period repeats on, and returns the picks to the
 * caller as comma-separated day indexes. onCreate loads the defence plan of the given device and
 * camera and ticks the days listed in the incoming extra. It then locks any day that already holds
 * four periods by hiding its checkbox and showing its max tip. onClick toggles a day's checkbox
 * and copies the new state into selectedDays, which onBackPressed joins into the result string.
 * The title-bar back button goes through IPcDateSettingBackListener to the same onBackPressed, so
 * both exits end the same way.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.DefencePlanInfo;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class CameraAlarmDateSettingForIPc extends RootActivity implements View.OnClickListener {
    
    /**
     * Comma-separated day indexes, such as "0,3,6". They are read from and written back under the
     * same extra key, so the caller gets the same format it sent.
     */
    private String alarmDate = null;
    private TitleBar titleBar;
    /**
     * checkBoxes, maxTips and selectedDays are parallel arrays indexed 0 to 6 in layout order,
     * monday_onoff through sunday_onoff. One index addresses a day's checkbox, its max tip and its
     * selectedDays slot.
     */
    private CheckBox[] checkBoxes = null;
    private TextView[] maxTips = null;
    /**
     * Holds the chosen days apart from the views. onBackPressed reads only this array, so every
     * toggle must update it together with the checkbox.
     */
    private boolean[] selectedDays = null;
    /**
     * Set once in onCreate and read by isDayFull to count a day's existing periods.
     */
    private DefencePlanInfo planInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_date_setting);
        alarmDate = this.getIntent().getStringExtra("com.videogo.EXTRA_ALARM_DATE");
        String deviceSerial = this.getIntent().getStringExtra("deviceSerial");
        // The channel defaults to 0 when the "chanelNo" extra is absent.
        int channelNo = this.getIntent().getIntExtra("chanelNo", 0);
        DeviceInfoEx deviceInfoEx = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
		CameraInfoEx cameraInfoEx = com.videogo.camera.CameraInfoManager
				.getInstance().getCameraInfoEx(deviceSerial, channelNo);
        // Closes at once when the device or camera is not found, or when the source chosen below
        // holds no plan, because isDayFull needs planInfo.
        if(deviceInfoEx == null || cameraInfoEx == null || AlarmPlanUtil.planOf(deviceInfoEx, cameraInfoEx) == null){
            showToastText("\u6570\u636e\u6709\u95ee\u9898..");
            finish();
            return;
        }
        
        // The plan is read from the device when isDeviceLevelDefence() is true, otherwise from the camera.
        planInfo = AlarmPlanUtil.planOf(deviceInfoEx, cameraInfoEx);
        
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        checkBoxes = new CheckBox[7];
        checkBoxes[0] = (CheckBox) findViewById(R.id.monday_onoff);
        checkBoxes[1] = (CheckBox) findViewById(R.id.tuesday_onoff);
        checkBoxes[2] = (CheckBox) findViewById(R.id.wednesday_onoff);
        checkBoxes[3] = (CheckBox) findViewById(R.id.thursday_onoff);
        checkBoxes[4] = (CheckBox) findViewById(R.id.friday_onoff);
        checkBoxes[5] = (CheckBox) findViewById(R.id.saturday_onoff);
        checkBoxes[6] = (CheckBox) findViewById(R.id.sunday_onoff);

        maxTips = new TextView[7];
        maxTips[0] = (TextView) findViewById(R.id.monday_max_tip);
        maxTips[1] = (TextView) findViewById(R.id.tuesday_max_tip);
        maxTips[2] = (TextView) findViewById(R.id.wednesday_max_tip);
        maxTips[3] = (TextView) findViewById(R.id.thursday_max_tip);
        maxTips[4] = (TextView) findViewById(R.id.friday_max_tip);
        maxTips[5] = (TextView) findViewById(R.id.saturday_max_tip);
        maxTips[6] = (TextView) findViewById(R.id.sunday_max_tip);
        selectedDays = new boolean[7];
        for(int i=0;i<selectedDays.length;i++){
            selectedDays[i] = false;
        }
        
        
        titleBar.setTitle(R.string.repeat);
        titleBar.addBackButton( new IPcDateSettingBackListener(this));
        
        
        // A null extra leaves dates null, so no day starts ticked.
        String[] dates = null;
        if(alarmDate != null) {
        	dates = alarmDate.split(",");
        }
        if(dates != null && dates.length > 0) {
	        // Each entry must parse to a value from 0 to 6, since it indexes the seven-slot
	        // arrays. For example, "1,4" ticks tuesday_onoff and friday_onoff and sets
	        // selectedDays[1] and selectedDays[4].
	        for(int i=0;i<dates.length;i++) {
	        	int date = -1;
	        	try {
	        		date = Integer.parseInt(dates[i]);
	        	} catch (NumberFormatException e) {
	        		e.printStackTrace();
				}
	        	// An entry that fails to parse leaves date at -1 and is skipped here.
	        	if(date >= 0) {
	        		selectedDays[date] = true;
	        		checkBoxes[date].setChecked(true);
	        	}
	        }
        }
        
        // Runs after the pre-ticking, so a full day ends up unticked and hidden even when the
        // extra listed it.
        for(int i=0;i<7;i++){
        	if(isDayFull(i)) {
        		checkBoxes[i].setChecked(false);
        		checkBoxes[i].setVisibility(View.GONE);
        		maxTips[i].setVisibility(View.VISIBLE);
        	}
        }
        
        ((LinearLayout)findViewById(R.id.sunday_lr)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.monday_lr)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.tuesday_lr)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.wednesday_lr)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.thursday_lr)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.friday_lr)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.saturday_lr)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Row ids map to indexes, from monday_lr as 0 through sunday_lr as 6. A full day's row
        // does nothing. Otherwise the checkbox is flipped and its new state is copied into the
        // matching selectedDays slot.
        switch (v.getId())
        {
            case R.id.monday_lr :
                if(isDayFull(0)) {
                	break;
                }
                if(checkBoxes[0].isChecked()){
                    checkBoxes[0].setChecked(false);
                }else{
                    checkBoxes[0].setChecked(true);
                }
                selectedDays[0] = checkBoxes[0].isChecked();
                break;
            case R.id.tuesday_lr :
            	if(isDayFull(1)) {
                	break;
                }
                if(checkBoxes[1].isChecked()){
                    checkBoxes[1].setChecked(false);
                }else{
                    checkBoxes[1].setChecked(true);
                }
                selectedDays[1] = checkBoxes[1].isChecked();
                break;
            case R.id.wednesday_lr :
            	if(isDayFull(2)) {
                	break;
                }
                if(checkBoxes[2].isChecked()){
                    checkBoxes[2].setChecked(false);
                }else{
                    checkBoxes[2].setChecked(true);
                }
                selectedDays[2] = checkBoxes[2].isChecked();
                break;
            case R.id.thursday_lr :
            	if(isDayFull(3)) {
                	break;
                }
                if(checkBoxes[3].isChecked()){
                    checkBoxes[3].setChecked(false);
                }else{
                    checkBoxes[3].setChecked(true);
                }
                selectedDays[3] = checkBoxes[3].isChecked();
                break;
            case R.id.friday_lr :
            	if(isDayFull(4)) {
                	break;
                }
                if(checkBoxes[4].isChecked()){
                    checkBoxes[4].setChecked(false);
                }else{
                    checkBoxes[4].setChecked(true);
                }
                selectedDays[4] = checkBoxes[4].isChecked();
                break;
            case R.id.saturday_lr :
            	if(isDayFull(5)) {
                	break;
                }
                if(checkBoxes[5].isChecked()){
                    checkBoxes[5].setChecked(false);
                }else{
                    checkBoxes[5].setChecked(true);
                }
                selectedDays[5] = checkBoxes[5].isChecked();
                break;
            case R.id.sunday_lr :
            	if(isDayFull(6)) {
                	break;
                }
                if(checkBoxes[6].isChecked()){
                    checkBoxes[6].setChecked(false);
                }else{
                    checkBoxes[6].setChecked(true);
                }
                selectedDays[6] = checkBoxes[6].isChecked();
                break;
            default :
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Joins the chosen indexes in ascending order. For example, true at slots 2 and 5 gives
        // "2,5", which is returned with RESULT_OK before the activity finishes.
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<checkBoxes.length;i++){
            if(selectedDays[i]){
                if(sb.length() > 0)
                    sb.append(",");
                sb.append(i);
            }
        }
        if(sb.length() > 0){
            alarmDate = sb.toString();
            Intent intent = new Intent();
            intent.putExtra("com.videogo.EXTRA_ALARM_DATE", alarmDate);
            setResult(RESULT_OK, intent);
            finish();
        } else {
        	// With no day chosen, the activity stays open and shows an alert, so this path never
        	// returns an empty result to the caller.
        	new AlertDialog.Builder(CameraAlarmDateSettingForIPc.this)
            .setTitle(R.string.repeat)
            .setMessage(R.string.alarm_time_data_alert)
            .setPositiveButton(R.string.confirm, null)
            .show();
            alarmDate = "";
        }
    }
    
    // A day holds at most four time periods
    private boolean isDayFull(int day) {
    	// planInfo.getWeekPlans() is indexed by day position, so it must hold at least day+1 entries. The
    	// limit of four matches the add-button check in CameraAlarmTimeOpen.
    	if(planInfo.getWeekPlans().get(day).getTimePlans().size() >= 4) {
    		return true;
    	}
    	return false;
    }
}
