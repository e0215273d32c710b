/*
 * Relogin counterpart of CallStatusSubscriber, reached through a SessionReloginTask. When verFlag
 * is 1, it hands resp.callerInfo synchronously to a RetryCallerInfoSubscriber. Otherwise it
 * requests caller info for the activity's deviceId on an IO thread and observes it on the main
 * thread. Errors are only logged, so a failure here never starts another relogin.
 */
package com.welrivik.xdenvision.main;

import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.pre.http.bean.device.transmission.GetCallStatusResp;
import com.videogo.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class RetryCallStatusSubscriber extends Subscriber<Object> {
	final EmptyActivity.SessionReloginTask parent;
	final IVideoIntercomBiz biz;

	RetryCallStatusSubscriber(EmptyActivity.SessionReloginTask sessionReloginTask, IVideoIntercomBiz biz) {
		parent = sessionReloginTask;
		this.biz = biz;
	}

	@Override
	public final void onNext(Object event) {
		GetCallStatusResp resp = (GetCallStatusResp) event;
		LogUtil.debug("EmptyActivity", "session失效后 重新获取状态信息成功");
		if (resp.verFlag == 1) {
			LogUtil.debug("EmptyActivity", "session失效后 重新获取状态信息成功，直接跳转");
			new RetryCallerInfoSubscriber(this).onNext(resp.callerInfo);
		} else {
			LogUtil.debug("EmptyActivity", "session失效后 重新开始获取callerInfo");
			biz.getCallerInfo(parent.activity.deviceId).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new RetryCallerInfoSubscriber(this));
		}
	}

	@Override
	public final void onCompleted() {
	}

	@Override
	public final void onError(Throwable e) {
		LogUtil.error("EmptyActivity", e.getMessage());
	}
}
