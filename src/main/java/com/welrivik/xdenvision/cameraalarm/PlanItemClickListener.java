/*
 * Handles a tap on a period in the time screen's list. In select mode it marks or unmarks the
 * period for deletion; otherwise it opens AddAlarmPlanActivity to edit that period.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.videogo.restful.bean.resp.TimePlanInfo;

final class PlanItemClickListener implements AdapterView.OnItemClickListener {

	final CameraAlarmTimeOpen owner;
	PlanItemClickListener(CameraAlarmTimeOpen open) {
		super();
		owner = open;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		  
        if(owner.adapter.isSelectMode()){
            // position indexes selectedPlan.getTimePlans() because the adapter is given that same list.
            owner.selectedPlan.getTimePlans().get(position).setEnabled(!owner.selectedPlan.getTimePlans().get(position).isEnabled());
            owner.refreshButtons(); 
            owner.adapter.notifyDataSetChanged();
        }else{
            // Editing passes the device serial, channel, weekday and the tapped period's begin and
            // end times, with isModify set to true.
            Intent addPlan = new Intent(owner, AddAlarmPlanActivity.class);
            addPlan.putExtra("deviceSerial", owner.deviceInfo.getDeviceSerial());
            addPlan.putExtra("channelNo", owner.cameraInfo.getChannelNo());
            addPlan.putExtra("day",owner.selectedPlan.getWeekDay());
            addPlan.putExtra("beginTime", ((TimePlanInfo) owner.adapter.getItem(position)).getBeginTime());
            addPlan.putExtra("endTime", ((TimePlanInfo) owner.adapter.getItem(position)).getEndTime());
            addPlan.putExtra("isModify", true);
            owner.startActivity(addPlan);
        } 
	}
}
