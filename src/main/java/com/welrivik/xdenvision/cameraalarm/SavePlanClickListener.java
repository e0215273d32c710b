/*
 * Validates the add-plan form and, when it passes, applies the period to the plan and starts the
 * save. A missing day text, begin time or end time shows a toast. A false isLaterThan(beginTime,
 * endTime) shows the time error, and a failed checkConflicts shows the repeat-period toast.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.text.TextUtils;
import android.view.View;

import com.videogo.restful.bean.resp.TimePlanInfo;
import com.welrivik.xdenvision.R;

final class SavePlanClickListener implements View.OnClickListener {
	final AddAlarmPlanActivity owner;

	SavePlanClickListener(AddAlarmPlanActivity activity) {
		this.owner = activity;
	}

	public final void onClick(View view) {
		if ((TextUtils.isEmpty(owner.dateText))
				|| (TextUtils.isEmpty(owner.beginTime))
				|| (TextUtils.isEmpty(owner.endTime))) {
			owner.showToastText(owner.getString(R.string.select_correct_pramas));
			return;
		}
		if (!AlarmPlanUtil.isLaterThan(owner.beginTime, owner.endTime)) {
			AddAlarmPlanActivity.showTimeSetError(owner);
		} else if (!owner.checkConflicts()) {
			if (!TextUtils.isEmpty(owner.conflictDays))
				owner.showToastText(owner.getString(R.string.repeat_time_period) + "("
						+ owner.conflictDays.substring(0, owner.conflictDays
								.length() - 1) + ")");
			else {
				owner.showToastText(owner.getString(R.string.repeat_time_period));
			}
		} else {
			// Modify mode changes existingPlan's times in place. Otherwise a new period is added
			// to each day parsed from dateText, looked up by position in the week list.
			if (owner.isModify) {
				owner.existingPlan.setBeginTime(owner.beginTime);
				owner.existingPlan.setEndTime(owner.endTime);
			} else {
				int[] days = AlarmPlanUtil.parseDays(owner.dateText);
				if (days != null) {
					for (int day : days) {
						TimePlanInfo tp = new TimePlanInfo();
						tp.setBeginTime(owner.beginTime);
						tp.setEndTime(owner.endTime);
						owner.plan.getWeekPlans().get(day).getTimePlans()
								.add(tp);
					}
				}
			}
			AddAlarmPlanActivity.startSavePlan(owner);
		}
	}
}
