/*
 * Marks one leave message read on the server, then mirrors that locally. It calls
 * MessageManager.removeLeaveMessage, sets the cached item in the local manager to read status 1 if
 * one exists, sends a read broadcast carrying the id, and posts 209. A server error posts 208 with
 * the code and a Bundle of resultCode and resultDes; an unavailable network posts 220. Like
 * saving, it does not use the execute-item map.
 */
package com.videogo.leavemessage;

import android.content.Intent;
import android.os.Bundle;

import com.videogo.message.MessageManager;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

/**
 * 设置已读
 *
 */
final class SetAlreadyReadTask implements Runnable{
	
	private static final String TAG = "LeaveMessageHelper";
	
	/**LeaveMessageHelper**/
	final LeaveMessageHelper mHelper;
	
	final LeaveMessageHelper.ExecuteItem mItem;
	
	/**
	 * 构造方法
	 * @param helper LeaveMessageHelper
	 * @param item 任务关联的执行体
	 */
	SetAlreadyReadTask(LeaveMessageHelper helper, LeaveMessageHelper.ExecuteItem item){
		mHelper = helper;
		mItem = item;
	}

	@Override
	public final void run() {
		String messageId = mItem.leaveMessageItem.getMessageId();
		LogUtil.debugLog(TAG, "setLeaveMessageAlreadyRead " + messageId + ": Thread start!");
		if (ConnectionDetector.isNetworkUnavailable(mHelper.mContext)) {
			LogUtil.debugLog(TAG, "setLeaveMessageAlreadyRead "+ messageId +": Thread exist!");
			mHelper.sendMessage(mItem.handler, 220,
					0, mItem.leaveMessageItem);
		} else {
			try {
				mHelper.mVideoGoNetSDK.setLeaveMessageRead(messageId);
				// Each local step follows the server call inside the try, so a failure leaves
				// local state and the broadcast untouched.
				MessageManager.getInstance().removeLeaveMessage();
				// Only the copy held by the local manager is updated; mItem.leaveMessageItem's
				// read status is not changed here.
				LeaveMessageItem testItem = mHelper.mLeaveMessageManager.findItem(messageId);
				if(testItem != null){
					testItem.setReadStatus(1);
				}
				Intent intent = new Intent();
            	intent.setAction("com.vedeogo.action.LEAVE_MESSAGE_READ_ACTION");
            	intent.putExtra("messageId", messageId);
            	mHelper.mContext.sendBroadcast(intent);
				mHelper.sendMessage(mItem.handler, 
						209,
						0,
						mItem.leaveMessageItem);
			} catch (VideoGoNetSDKException e) {
				Bundle data = new Bundle();
				data.putInt("resultCode", e.getErrorCode());
				data.putString("resultDes", e.getErrorDescription());
				mHelper.sendMessage(mItem.handler, 
						208, 
						e.getErrorCode(), 
						mItem.leaveMessageItem, 
						data);
			}
			LogUtil.debugLog(TAG, "setLeaveMessageAlreadyRead "+ messageId +": Thread exist!");
		}
	}
	
}
