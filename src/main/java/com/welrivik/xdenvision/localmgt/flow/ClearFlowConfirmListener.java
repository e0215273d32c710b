/*
 * Resets all four traffic counters to zero through the preference object and writes 0.00KB into
 * each matching view. If the activity's preference object is null, nothing changes.
 */
package com.welrivik.xdenvision.localmgt.flow;

import android.content.DialogInterface;

final class ClearFlowConfirmListener implements
		DialogInterface.OnClickListener {
	final FlowActivity activity;

	ClearFlowConfirmListener(FlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.flowPrefs != null) {
			activity.flowPrefs.setCurrentFlow(0L);
			activity.currentFlowView.setText("0.00KB");
			activity.flowPrefs.setDayFlow(0L);
			activity.todayFlowView.setText("0.00KB");
			activity.flowPrefs.setMonthFlow(0L);
			activity.currentMonthFlowView.setText("0.00KB");
			activity.flowPrefs.setTotalFlow(0L);
			activity.totalFlowView.setText("0.00KB");
		}
	}

}
