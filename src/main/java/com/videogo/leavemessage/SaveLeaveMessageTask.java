/*
 * Sends one leave message to the server to be saved and reports on the item's handler. It posts
 * 211 on success, 210 with the error code plus a Bundle of resultCode and resultDes on failure,
 * and 220 when the network is unavailable. It neither registers in nor reads the helper's
 * execute-item map.
 */
package com.videogo.leavemessage;

import android.os.Bundle;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

/**
 * 保存留言
 *
 */
final class SaveLeaveMessageTask implements Runnable{
	
	private static final String TAG = "LeaveMessageHelper";
	
	/**LeaveMessageHelper**/
	final LeaveMessageHelper mHelper;
	
	final LeaveMessageHelper.ExecuteItem mItem;
	
	/**
	 * 构造方法
	 * @param helper LeaveMessageHelper
	 * @param item 任务关联的执行体
	 */
	SaveLeaveMessageTask(LeaveMessageHelper helper, LeaveMessageHelper.ExecuteItem item){
		mHelper = helper;
		mItem = item;
	}

	@Override
	public final void run() {
		// leaveMessageItem must be non-null, since its id is read before any check; the id is used
		// only for logging.
		String messageId = mItem.leaveMessageItem.getMessageId();
		LogUtil.debugLog(TAG, "saveLeaveMessage " + messageId + ": Thread start!");
		if (ConnectionDetector.isNetworkUnavailable(mHelper.mContext)) {
			LogUtil.debugLog(TAG, "saveLeaveMessage "+ messageId +": Thread exist!");
			mHelper.sendMessage(mItem.handler, 220,
					0, mItem.leaveMessageItem);
		} else {
			try {
				mHelper.mVideoGoNetSDK.saveLeaveMessage(mItem.leaveMessageItem);
				mHelper.sendMessage(mItem.handler,
						211, 0,
						mItem.leaveMessageItem);
			} catch (VideoGoNetSDKException e) {
				Bundle data = new Bundle();
				data.putInt("resultCode", e.getErrorCode());
				data.putString("resultDes", e.getErrorDescription());
				mHelper.sendMessage(mItem.handler,
						210, e.getErrorCode(),
						mItem.leaveMessageItem, data);
			}
			LogUtil.debugLog(TAG, "saveLeaveMessage "+ messageId +": Thread exist!");
		}
	}
}
