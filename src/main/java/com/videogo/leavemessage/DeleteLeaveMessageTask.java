/*
 * Deletes one leave message on the server and then locally. It first stops any item already
 * registered under the same message id, waits until that item leaves the shared execute-item map,
 * and then registers its own item. On success it removes the message from the local manager,
 * broadcasts the deletion, deletes the local file and posts 213. With no network it posts 220; a
 * server error posts 212 with the code and description in a Bundle. Each exit path removes the id
 * from the map again.
 */
package com.videogo.leavemessage;

import android.content.Intent;
import android.os.Bundle;

import com.videogo.message.MessageManager;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 删除留言
 *
 */
final class DeleteLeaveMessageTask implements Runnable{
	private static final String TAG = "LeaveMessageHelper";
	/**留言Id**/
	final String mMessageId;
	/**LeaveMessageHelper**/
	final LeaveMessageHelper mHelper;
	/**执行体**/
	final LeaveMessageHelper.ExecuteItem mItem;
	
	/**
	 * 构造方法
	 * @param helper LeaveMessageHelper
	 * @param messageId 留言Id
	 * @param item 任务关联的执行体
	 */
	DeleteLeaveMessageTask(LeaveMessageHelper helper, String messageId, LeaveMessageHelper.ExecuteItem item){
		mHelper = helper;
		mMessageId = messageId;
		mItem = item;
	}
	
	@Override
	public final void run() {
		LogUtil.debugLog(TAG, "deleteLeaveMessage" +mMessageId+ ": Thread start!");
		LeaveMessageHelper.ExecuteItem dItem = null;
		synchronized (mHelper.mExecuteItemMap) {
			dItem = mHelper.mExecuteItemMap.get(mMessageId);
		}
		// 等待同一留言上正在执行的任务结束
		while(dItem != null){
			LogUtil.debugLog(TAG, "deleteLeaveMessage: alreadly has " + mMessageId);
			dItem.isRunning = false;	
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (mHelper.mExecuteItemMap) {
				dItem = mHelper.mExecuteItemMap.get(mMessageId);
			}			
		}
		mHelper.mExecuteItemMap.put(mMessageId, mItem);
		// The network check comes after registering, so this branch must remove the entry again
		// before posting.
		if (ConnectionDetector.isNetworkUnavailable(mHelper.mContext)) {
			LogUtil.debugLog(TAG, "deleteLeaveMessage" +mMessageId+ ": Thread exist!");
			synchronized (mHelper.mExecuteItemMap) {
				mHelper.mExecuteItemMap.remove(mMessageId);
			}
			mHelper.sendMessage(mItem.handler, 220,
					0, mItem.leaveMessageItem);
		} else {
			try {
				List<String> idList = new ArrayList<String>();
				idList.add(mMessageId);
				mHelper.mVideoGoNetSDK.deleteLeaveMessages(idList);
			}catch (VideoGoNetSDKException e) {
				LogUtil.debugLog(TAG, "deleteLeaveMessage" +mMessageId+ ": Thread exist!");
				synchronized (mHelper.mExecuteItemMap) {
					mHelper.mExecuteItemMap.remove(mMessageId);
				}
				Bundle data = new Bundle();
				data.putInt("resultCode", e.getErrorCode());
				data.putString("resultDes", e.getErrorDescription());
				mHelper.sendMessage(mItem.handler,
						212, e.getErrorCode(),
						mItem.leaveMessageItem, data);
				return;
			}
			if(mItem.leaveMessageItem != null){
				// Only an unread message (read status 0) triggers
				// MessageManager.removeLeaveMessage.
				if(mItem.leaveMessageItem.getReadStatus() == 0){
					MessageManager.getInstance().removeLeaveMessage();
				}
			}
			mHelper.mLeaveMessageManager.removeItem(mMessageId);
			Intent intent = new Intent();
			intent.putExtra("messageId", mMessageId);
			intent.setAction("com.vedeogo.action.LEAVE_MESSAGE_DELETE_ACTION");
			mHelper.mContext.sendBroadcast(intent);
			File deleteFile = null;
			if(mItem.leaveMessageItem != null){
				String path = mItem.leaveMessageItem.getLocalFilePath();
				if(path != null){
					deleteFile = new File(path);
				}
			}
			// A missing path, a missing file or a failed delete is only logged; 213 is still
			// posted.
			if(deleteFile != null && deleteFile.exists()){
				if(!deleteFile.delete()){
					LogUtil.debugLog(TAG, "deleteLeaveMessage: delete file fail");
				}
			}
			LogUtil.debugLog(TAG, "deleteLeaveMessage" +mMessageId+ ": Thread exist!");
			// The entry is removed before 213 is posted, so by the time the handler receives it
			// the id is free for a new task.
			synchronized (mHelper.mExecuteItemMap) {
				mHelper.mExecuteItemMap.remove(mMessageId);
			}
			mHelper.sendMessage(mItem.handler,
					213, 0,
					mItem.leaveMessageItem);
		}
	}

}
