/*
 * Receives a call status response and routes it toward starting a video intercom. When verFlag is
 * 1, it passes resp.callerInfo straight to a CallerInfoSubscriber. Otherwise it requests caller
 * info for the activity's deviceId on an IO thread and delivers it to a CallerInfoSubscriber on
 * the main thread. An error with code 99997 launches the activity's SessionReloginTask.
 */
package com.welrivik.xdenvision.main;

import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class CallStatusSubscriber extends Subscriber<Object> {
	final EmptyActivity activity;
	final IVideoIntercomBiz biz;

	CallStatusSubscriber(EmptyActivity activity, IVideoIntercomBiz biz) {
		this.activity = activity;
		this.biz = biz;
	}

	@Override
	public final void onNext(Object event) {
		GetCallStatusResp resp = (GetCallStatusResp) event;
		LogUtil.debug("EmptyActivity", "获取状态信息成功");
		if (resp.verFlag == 1) {
			// This onNext call runs synchronously on the current thread, with no scheduler hop.
			// CallerInfoSubscriber casts its argument to GetCallerInfoResp, so callerInfo must be
			// of that type at runtime.
			new CallerInfoSubscriber(this).onNext(resp.callerInfo);
		} else {
			biz.getCallerInfo(activity.deviceId).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new CallerInfoSubscriber(this));
		}
	}

	@Override
	public final void onCompleted() {
	}

	@Override
	public final void onError(Throwable e) {
		LogUtil.error("EmptyActivity", e.getMessage());
		int errorCode = ((VideoGoNetSDKException) e).getErrorCode();
		LogUtil.debug("EmptyActivity", "获取信息失败 错误码errorCode: " + errorCode);
		// Only this error code leads to a relogin; any other code is logged, and the stream ends
		// there.
		if (errorCode == 99997) {
			// session过期，重新获取session，获取状态
			activity.new SessionReloginTask().execute2(new Void[0]);
		}
	}
}
