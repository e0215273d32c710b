/*
 * The same predicate as CallStatusFilter, used on the relogin path: each item is cast to
 * GetCallStatusResp and passes only when callStatus is 2.
 */
package com.welrivik.xdenvision.main;

import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;

import rx.functions.Func1;

final class RetryCallStatusFilter implements Func1<Object, Boolean> {
	final EmptyActivity.SessionReloginTask parent;

	RetryCallStatusFilter(EmptyActivity.SessionReloginTask sessionReloginTask) {
		parent = sessionReloginTask;
	}

	@Override
	public final Boolean call(Object t) {
		GetCallStatusResp resp = (GetCallStatusResp) t;
		return resp.callStatus == 2;
	}
}
