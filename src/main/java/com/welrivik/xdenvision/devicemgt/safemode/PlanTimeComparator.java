/*
 * Orders plans by their time text using String.compareTo. For zero-padded "HH:mm" text, as
 * onTimeSet writes it, text order matches clock order, so "07:05" sorts before "21:30".
 */
package com.welrivik.xdenvision.devicemgt.safemode;

import com.videogo.device.DeviceSafeModePlan;

import java.util.Comparator;

final class PlanTimeComparator implements Comparator {

	final DeviceSafeModePlanActivity.PlanAdapter adapter;
	final DeviceSafeModePlanActivity activity;
	
	PlanTimeComparator(DeviceSafeModePlanActivity.PlanAdapter adapter,
			DeviceSafeModePlanActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		// Any element that is not a DeviceSafeModePlan fails this cast with a ClassCastException.
		DeviceSafeModePlan left = (DeviceSafeModePlan) lhs;
		DeviceSafeModePlan right = (DeviceSafeModePlan) rhs;
		return left.getTime().compareTo(right.getTime());
	}
}
