/*
 * Shows one day's alarm time periods for a device channel and lets the user switch days, enter a
 * select mode and delete marked periods. onCreate looks up the device and camera from the intent
 * and wires the day labels, list, add view and delete button to listener classes. Those listeners
 * read and write this activity's package-private fields. onResume reloads the plan from the device
 * or camera, pads it to seven days, sorts it, works on the result of copy() and restores the
 * selected day by weekday. refreshPlans and refreshButtons redraw the list, day highlight and
 * buttons from selectedPlan. DeletePlanTask uploads the plan as JSON and, on success, stores it
 * back on the source it was read from.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.DefencePlanInfo;
import com.videogo.restful.bean.resp.TimePlanInfo;
import com.videogo.restful.bean.resp.WeekPlan;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraAlarmTimeOpen extends RootActivity implements View.OnClickListener{
    private TitleBar titleBar;
    /**
     * Package-private so the listener classes can read the device serial, channel number and plan.
     */
    DeviceInfoEx deviceInfo;
    CameraInfoEx cameraInfo;
    DefencePlanInfo planInfo;

    private ListView planList;
    /**
     * Package-private so EditModeCheckedListener can swap the visibility of these two views.
     */
    View addPlanView;
    Button deletePlanButton;
    private View noDataView;
    
    private TextView dayOneText;
    private TextView dayTwoText;
    private TextView dayThreeText;
    private TextView dayFourText;
    private TextView dayFiveText;
    private TextView daySixText;
    private TextView daySevenText;
    
    
    /**
     * The adapter is given selectedPlan.getTimePlans() directly, so list positions and period indexes are the
     * same.
     */
    TimePlanAdapter adapter ;
    
    /**
     * The day whose periods fill the list; it points into the current planInfo's week list. The
     * day, item, add and delete listeners all share it.
     */
    protected WeekPlan selectedPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_time_open);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.clearButtons();
        titleBar.setTitle(R.string.alarm_time_c1_c2);
        titleBar.addBackButton( new TimeOpenBackListener(this));
        // Checking this button turns on select mode through EditModeCheckedListener, and
        // unchecking turns it off.
        titleBar.addRightCheckButton(getText(R.string.edit_txt), getText(R.string.cancel), new EditModeCheckedListener(CameraAlarmTimeOpen.this));

        String deviceSerial = this.getIntent().getStringExtra("deviceSerial");
        // The channel defaults to 0 when the extra is absent.
        int channelNo = this.getIntent().getIntExtra("channelNo", 0);
        
        // These lookups may return null; onResume checks them and closes the screen before
        // anything else uses them.
        deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
        cameraInfo = com.videogo.camera.CameraInfoManager.getInstance().getCameraInfoEx(deviceSerial, channelNo);
        

        planList = (ListView) findViewById(R.id.alarm_plan_lsv);
        addPlanView = findViewById(R.id.add_plan);
        deletePlanButton = (Button) findViewById(R.id.delete_plan);
        noDataView = findViewById(R.id.no_data_lly);
        

        dayOneText = (TextView) findViewById(R.id.day1);
        dayTwoText = (TextView) findViewById(R.id.day2);
        dayThreeText = (TextView) findViewById(R.id.day3);
        dayFourText = (TextView) findViewById(R.id.day4);
        dayFiveText = (TextView) findViewById(R.id.day5);
        daySixText = (TextView) findViewById(R.id.day6);
        daySevenText = (TextView) findViewById(R.id.day7);

        
        // Each of the seven labels gets its own listener class. The first two select positions 0
        // and 1 of the sorted week list.
        dayOneText.setOnClickListener(new FirstDayClickListener(CameraAlarmTimeOpen.this));
        dayTwoText.setOnClickListener(new SecondDayClickListener(CameraAlarmTimeOpen.this));
        dayThreeText.setOnClickListener(new AlarmOptionClickListener2(CameraAlarmTimeOpen.this));
        dayFourText.setOnClickListener(new AlarmOptionClickListener3(CameraAlarmTimeOpen.this));
        dayFiveText.setOnClickListener(new AlarmOptionClickListener4(CameraAlarmTimeOpen.this));
        daySixText.setOnClickListener(new AlarmOptionClickListener5(CameraAlarmTimeOpen.this));
        daySevenText.setOnClickListener(new AlarmOptionClickListener6(CameraAlarmTimeOpen.this));

        adapter = new TimePlanAdapter(CameraAlarmTimeOpen.this);
        planList.setAdapter(adapter);
        planList.setOnItemClickListener(new PlanItemClickListener(CameraAlarmTimeOpen.this));
        addPlanView.setOnClickListener(new AddPlanClickListener(CameraAlarmTimeOpen.this));
        deletePlanButton.setOnClickListener(new DeletePlanClickListener(CameraAlarmTimeOpen.this));
        
        // Sets the delete label with a count of 0 before any period is marked.
        deletePlanButton.setText(getString(R.string.delete_time_plan, 0));
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so the plan is reread from its source each time.
        super.onResume();
        
        // Closes the screen if the plan source chosen by isDeviceLevelDefence() is missing.
        if(deviceInfo == null || cameraInfo == null || ((deviceInfo.isDeviceLevelDefence() && deviceInfo.getDefencePlan() == null) || (!deviceInfo.isDeviceLevelDefence() && cameraInfo.getDefenceInfo() == null))){
            finish();
            return;
        }
        
        if(deviceInfo.isDeviceLevelDefence()){
            planInfo = deviceInfo.getDefencePlan();
        }else{
            planInfo = cameraInfo.getDefenceInfo().getDefencePlan();
        }
        
        // 判断是否有数据
        if(planInfo.getWeekPlans() == null || planInfo.getWeekPlans().size() < 7){
            List<WeekPlan> weekPlans = new ArrayList<WeekPlan>();
            List<WeekPlan> temp = planInfo.getWeekPlans();
            for (int i = 0; i < 7; i++) {
                boolean hasPlan = false;
                if(temp != null){
                    for(WeekPlan wp:temp){
                        if(i == wp.getWeekDay()){
                            if(wp.getTimePlans() == null){
                            	List<TimePlanInfo> timePlans = new ArrayList<TimePlanInfo>();
                                wp.setTimePlans(timePlans );
                            }
                            weekPlans.add(wp);
                            hasPlan = true;
                            break;
                        }
                    }
                }
                if (!hasPlan) {
                    WeekPlan weekPlan = new WeekPlan();
                    weekPlan.setWeekDay(i);
                    List<TimePlanInfo> timePlans = new ArrayList<TimePlanInfo>();
                    weekPlan.setTimePlans(timePlans);
                    weekPlans.add(weekPlan);
                }
            }
            planInfo.setWeekPlans(weekPlans) ;
        }
        // In a full seven-day week, sorting puts weekday d at position d. Lookups by position in
        // selectDay and the day listeners rely on this.
        sortPlans();
        deviceInfo.isDeviceLevelDefence();
        // From here on, the screen edits the object returned by copy(). The device or camera only
        // receives it when DeletePlanTask succeeds.
        planInfo = planInfo.copy();
        // selectedPlan still points into the previous plan object, so the entry with the same
        // weekday is looked up in the new list. If none matches, it stays null and refreshPlans
        // picks a default.
        if (selectedPlan != null) {
            WeekPlan previous = selectedPlan;
            selectedPlan = null;
            for (WeekPlan wp : planInfo.getWeekPlans()) {
                if (wp.getWeekDay() == previous.getWeekDay()) {
                    selectedPlan = wp;
                    break;
                }
            }
        }
        refreshPlans();
    }

    /**
     * Swaps a smaller day value to position i on each pass, giving ascending order by getWeekDay().
     */
    private void sortPlans() {
        for(int i=0 ;i<planInfo.getWeekPlans().size(); i++){
            for(int j=i; j<planInfo.getWeekPlans().size();j++ ){
                if(planInfo.getWeekPlans().get(i).getWeekDay() > planInfo.getWeekPlans().get(j).getWeekDay()){
                	Collections.swap(planInfo.getWeekPlans(), j, i);
                }
            }
        }
    }

    /** Selects the day at this position of the sorted week, when the week has it. */
    final void selectDay(int index) {
        if (planInfo.getWeekPlans() != null && planInfo.getWeekPlans().size() > index) {
            selectedPlan = planInfo.getWeekPlans().get(index);
        }
        refreshPlans();
    }

    /**
     * With no selection, this picks the first week plan that has a period list. It then gives the
     * selected day's list to the adapter and highlights its label, weekday 0 on day1 through
     * weekday 6 on day7. The empty view shows when the day has no periods.
     */
    final void refreshPlans(){
        for(WeekPlan wp:planInfo.getWeekPlans()){
            if(wp.getTimePlans() !=null && selectedPlan == null){
                selectedPlan = wp;
            }
        }
        if (selectedPlan != null) {
        	adapter.setPlans(selectedPlan.getTimePlans());
        	adapter.notifyDataSetChanged();
        }
        
        if(selectedPlan != null){
        	dayOneText.setSelected(false);
            dayTwoText.setSelected(false);
            dayThreeText.setSelected(false);
            dayFourText.setSelected(false);
            dayFiveText.setSelected(false);
            daySixText.setSelected(false);
            daySevenText.setSelected(false);
            switch(selectedPlan.getWeekDay()){
                case 0:
                	dayOneText.setSelected(true);
                    break;
                case 1:
                    dayTwoText.setSelected(true);
                    break;
                case 2:
                    dayThreeText.setSelected(true);
                    break;
                case 3:
                    dayFourText.setSelected(true);
                    break;
                case 4:
                    dayFiveText.setSelected(true);
                    break;
                case 5:
                    daySixText.setSelected(true);
                    break;
                case 6:
                    daySevenText.setSelected(true);
                    break;
            }
        }
        
        if(selectedPlan == null || selectedPlan.getTimePlans() == null || selectedPlan.getTimePlans().size() <= 0){
            noDataView.setVisibility(View.VISIBLE);
            planList.setVisibility(View.GONE);
        }else{
            noDataView.setVisibility(View.GONE);
            planList.setVisibility(View.VISIBLE);
        }
        refreshButtons();
    }

    final void refreshButtons(){
        // The add view is hidden in select mode, with no selection, or once the day has four
        // periods, the same limit isDayFull uses.
        if(this.adapter.isSelectMode() || selectedPlan == null || selectedPlan.getTimePlans().size() >= 4){
            addPlanView.setVisibility(View.GONE);
        }else{
            addPlanView.setVisibility(View.VISIBLE);
        }
        // In select mode, the delete label counts the periods marked through isEnabled. For
        // example, two marked periods give delete_time_plan with 2; none gives the plain delete
        // label and disables the button.
        if(selectedPlan != null && this.adapter.isSelectMode()){
            int count = 0;
            for(TimePlanInfo tp : selectedPlan.getTimePlans()){
                if(tp.isEnabled()){
                    count++;
                }
            }
            if(count == 0){
                deletePlanButton.setText(R.string.delete);
                deletePlanButton.setEnabled(false);
            }else{
                deletePlanButton.setText(getString(R.string.delete_time_plan, count));
                deletePlanButton.setEnabled(true);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
    }

    
    /**
     * Uploads a plan JSON string off the UI thread. A blocking dialog covers the screen from
     * onPreExecute until onPostExecute.
     */
    final class DeletePlanTask extends HikAsyncTask<String,Void,Boolean>{
        private int errorCode;

        @Override
        protected final Boolean doInBackground(String... params) {
            try{
                // params[0] is the whole plan as JSON, built by DeletePlanClickListener.
                com.videogo.restful.AbstractApiClient.getInstance().setDefencePlan(params[0]);
                return true;
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
                // The code is kept in a field for onPostExecute, which reads it on the UI thread.
                errorCode = e.getErrorCode();
                return false;
            }
        }
        @Override
        protected final void onPreExecute(){
            super.onPreExecute();
            CameraAlarmTimeOpen.this.showBlockingDialog();
        }
        @Override
        protected final void onPostExecute(Boolean result){
            super.onPostExecute(result);
            CameraAlarmTimeOpen.this.dismissDialog();
            if(result){
                // Writes to the same source that onResume read from, chosen by isDeviceLevelDefence().
                if(deviceInfo.isDeviceLevelDefence()){
                     deviceInfo.setDefencePlan(planInfo);
                }else{
                    cameraInfo.getDefenceInfo().setDefencePlan(planInfo);
                }
                // Redraws from the updated planInfo so the removed periods disappear from the
                // list.
                refreshPlans();
            }else{
                // Each listed code gets its own toast, login route or hardware-verify screen. Any
                // other code shows the generic failure toast with the code as its argument.
                switch(errorCode){
                    case 99991:
                        CameraAlarmTimeOpen.this.showToastWithCount(R.string.alarm_time_submit_fail_by_network, 0);
                        break;
                    case 99995:
                        CameraAlarmTimeOpen.this.showToastWithCount(R.string.alarm_time_submit_fail_by_connect, 0);
                        break;
                    case 99997:
                        ActivityUtils.routeToLogin(CameraAlarmTimeOpen.this);
                        break;
                    case 99999:
                        CameraAlarmTimeOpen.this.showToastWithCount(R.string.alarm_time_submit_fail_by_server, 0);
                        break;
                    case 101014:
                        CameraAlarmTimeOpen.this.showToastWithCount(R.string.alarm_time_submit_fail_by_password, 0);
                        break;
                    case 102003:
                        CameraAlarmTimeOpen.this.showToastWithCount(R.string.camera_not_online, 0);
                        break;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(CameraAlarmTimeOpen.this, null);
                        break;
                    default:
                        CameraAlarmTimeOpen.this.showToastWithCount(R.string.alarm_time_submit_fail_by_error, errorCode);
                        break;
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
