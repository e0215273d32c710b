/*
 * Runs one statistics report on a pool thread. The values captured at construction go to the
 * static RemotePlayBackHelper.addQueryRequestInfo, and a VideoGoNetSDKException is logged with its
 * error code and swallowed, so a failed report never escapes the worker thread.
 */
package com.videogo.remoteplayback;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class AddQueryInfoTask implements Runnable {
	private final int operationType;

	private final int errorCode;

	private final DeviceInfoEx device;

	/**
	 * Passed on as the detail argument of addQueryRequestInfo; searchFile supplies an empty string
	 * here.
	 */
	private final String password;

	AddQueryInfoTask(final RemotePlayBackHelper helper, final int operationType, final int errorCode,
			final DeviceInfoEx device, final String password) {
		this.helper=helper;		
		this.operationType = operationType;
		this.errorCode = errorCode;
		this.device = device;
		this.password = password;
	}
	private final RemotePlayBackHelper helper;	

	@Override
	public final void run() {
		try {
			RemotePlayBackHelper.addQueryRequestInfo(this.operationType, this.errorCode, this.device,
					this.password);
		} catch (VideoGoNetSDKException e) {
			LogUtil.debugLog("RemotePlayBackHelper", "addQueryRequestInfo->" + e.getErrorCode());
		}
	}
}
