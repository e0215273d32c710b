package com.welrivik.xdenvision.androidpn;

import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;

import rx.functions.Func1;

/**
 * Lets a call push through only while the doorbell is still calling (callStatus 2).
 */
final class CallStatusFilter implements Func1<GetCallStatusResp, Boolean> {
    final AndroidpnReceiver receiver;

    CallStatusFilter(AndroidpnReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public Boolean call(GetCallStatusResp resp) {
        return resp.callStatus == 2;
    }
}
