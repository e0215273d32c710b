/*
 * Copies the six location fields of a GetCallerInfoResp into a new CallerInfo and starts the video
 * intercom. It reaches the activity through parent.parent, that is, the RetryCallStatusSubscriber
 * and then its SessionReloginTask. Unlike CallerInfoSubscriber, it records no notification id, and
 * errors are only logged.
 */
package com.welrivik.xdenvision.main;

import com.videogo.pre.http.bean.device.transmission.GetCallerInfoResp;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.util.LogUtil;

import rx.Subscriber;

final class RetryCallerInfoSubscriber extends Subscriber<Object> {
	final RetryCallStatusSubscriber parent;

	RetryCallerInfoSubscriber(RetryCallStatusSubscriber retryCallStatusSubscriber) {
		parent = retryCallStatusSubscriber;
	}

	@Override
	public final void onNext(Object event) {
		GetCallerInfoResp resp = (GetCallerInfoResp) event;
		LogUtil.debug("EmptyActivity", "session失效后 获取callerInfo状态信息成功，直接跳转");
		CallerInfo callerInfo = new CallerInfo();
		callerInfo.buildingNo = resp.buildingNo;
		callerInfo.devNo = resp.devNo;
		callerInfo.devType = resp.devType;
		callerInfo.floorNo = resp.floorNo;
		callerInfo.unitNo = resp.unitNo;
		callerInfo.zoneNo = resp.zoneNo;
		parent.parent.activity.startVideoIntercom(callerInfo);
	}

	@Override
	public final void onCompleted() {
	}

	@Override
	public final void onError(Throwable e) {
		LogUtil.error("EmptyActivity", e.getMessage());
	}
}
