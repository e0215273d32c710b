package com.welrivik.xdenvision.androidpn;

import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;

import rx.functions.Func1;

/**
 * The same test as CallStatusFilter, for the query repeated after a new login.
 */
final class RetryCallStatusFilter implements Func1<GetCallStatusResp, Boolean> {
    final AndroidpnReceiver.SessionRefreshTask task;

    RetryCallStatusFilter(AndroidpnReceiver.SessionRefreshTask task) {
        this.task = task;
    }

    @Override
    public Boolean call(GetCallStatusResp resp) {
        return resp.callStatus == 2;
    }
}
