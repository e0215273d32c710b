package com.welrivik.xdenvision.main;

import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;

import rx.functions.Func1;

/**
 * Passes only responses whose callStatus equals 2; the Boolean is returned as Object.
 */
final class CallStatusFilter implements Func1<Object, Object> {
	final EmptyActivity activity;

	CallStatusFilter(EmptyActivity emptyActivity) {
		activity = emptyActivity;
	}

	@Override
	public final Object call(Object t) {
		GetCallStatusResp resp = (GetCallStatusResp) t;
		return resp.callStatus == 2;
	}
}
