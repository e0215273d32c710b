/*
 * Used as an RxJava filter predicate: each item is cast to GetCallStatusResp, so upstream must
 * emit only call status responses, or the cast throws instead of returning false.
 */
package com.welrivik.xdenvision.main;

import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;

import rx.functions.Func1;

/**
 * Passes only responses whose callStatus equals 2.
 */
final class CallStatusFilter implements Func1<Object, Boolean> {
	final EmptyActivity activity;

	CallStatusFilter(EmptyActivity emptyActivity) {
		activity = emptyActivity;
	}

	@Override
	public final Boolean call(Object t) {
		GetCallStatusResp resp = (GetCallStatusResp) t;
		return resp.callStatus == 2;
	}
}
