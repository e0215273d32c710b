/*
 * Final step of the first intercom attempt: copies the six location fields of a GetCallerInfoResp
 * into a new CallerInfo, records the activity's notificationId with RealTimeLogUtil, then calls
 * startVideoIntercom. It reaches the activity through its parent CallStatusSubscriber, so it works
 * both as an Rx subscriber and when that parent calls onNext directly. Failures are only logged
 * with their error code.
 */
package com.welrivik.xdenvision.main;

import com.videogo.pre.http.bean.device.transmission.GetCallerInfoResp;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.RealTimeLogUtil;

import rx.Subscriber;

final class CallerInfoSubscriber extends Subscriber<Object> {
	final CallStatusSubscriber parent;

	CallerInfoSubscriber(CallStatusSubscriber callStatusSubscriber) {
		parent = callStatusSubscriber;
	}

	@Override
	public final void onNext(Object event) {
		GetCallerInfoResp resp = (GetCallerInfoResp) event;
		LogUtil.debug("EmptyActivity", "获取callerInfo信息成功");
		CallerInfo callerInfo = new CallerInfo();
		callerInfo.buildingNo = resp.buildingNo;
		callerInfo.devNo = resp.devNo;
		callerInfo.devType = resp.devType;
		callerInfo.floorNo = resp.floorNo;
		callerInfo.unitNo = resp.unitNo;
		callerInfo.zoneNo = resp.zoneNo;
		// The record happens before the intercom starts, and only on this path;
		// RetryCallerInfoSubscriber skips it.
		RealTimeLogUtil.record(parent.activity.notificationId);
		parent.activity.startVideoIntercom(callerInfo);
	}

	@Override
	public final void onCompleted() {
	}

	@Override
	public final void onError(Throwable e) {
		int errorCode = ((VideoGoNetSDKException) e).getErrorCode();
		LogUtil.debug("EmptyActivity", "获取callerInfo信息失败 错误码 ：" + errorCode);
	}
}
