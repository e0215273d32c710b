/*
 * Fetches the first page of leave messages for a query string from the server and reports to the
 * helper's list handler. It first refreshes the unread count. The handler receives 207 with the
 * list, 232 for error 99998, 206 with the error code otherwise, or 206 with 400012 when offline.
 * An empty query clears the local manager before non-empty results are added to it. It ends by
 * clearing the helper's list thread and handler references.
 */
package com.videogo.leavemessage;

import com.videogo.message.MessageManager;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import java.util.List;

/**
 * 获取留言列表
 *
 */
final class GetListTask implements Runnable{
	private static final String TAG = "LeaveMessageHelper";
	/**LeaveMessageHelper对象**/
	final LeaveMessageHelper mHelper;
	/**查询条件，为空时先清空本地列表**/
	final String mSerial;
	
	/**
	 * 构造方法
	 * @param helper LeaveMessageHelper对象
	 * @param serial 查询条件
	 */
	GetListTask(LeaveMessageHelper helper, String serial){
		mHelper = helper;
		mSerial = serial;
	}

	@Override
	public final void run() {
		List<LeaveMessageItem> resultList = null;
		LogUtil.debugLog(TAG, "getLeaveMessageList: Thread start!");
		if (!ConnectionDetector.isNetworkAvailable(mHelper.mContext)) {
			LogUtil.debugLog(TAG, "getLeaveMessageList: Thread exist!");
			// 网络异常
			mHelper.sendMessage(mHelper.mGetListHandler,
					206, 400012,
					resultList);
			mHelper.mGetListThread = null;
			mHelper.mGetListHandler = null;
			return;
		}
		try {
			// 更新未读消息条数
			MessageManager.getInstance().refreshUnreadCount(mHelper.mContext);
		} catch (VideoGoNetSDKException e1) {
			e1.printStackTrace();
		}
		try {
			// Requests page size 10 from offset 0.
			List<LeaveMessageItem> list = mHelper.mVideoGoNetSDK.getLeaveMessageList(
					mSerial, 10,
					0);
			if (list.size() > 0) {
				if(mSerial.isEmpty()){
					mHelper.mLeaveMessageManager.clear();
				}
				mHelper.mLeaveMessageManager.addItems(list);
				resultList = list;
				mHelper.sendMessage(mHelper.mGetListHandler,
						207, 0, resultList);
			} else {
				resultList = list;
				mHelper.sendMessage(mHelper.mGetListHandler,
						207, 0, resultList);
			}
		} catch (VideoGoNetSDKException e) {
			int errorCode = e.getErrorCode();
			if(errorCode == 99998){
				// 按无数据处理
				mHelper.sendMessage(mHelper.mGetListHandler,
					232, 0,
					null);
			}else{				
				mHelper.sendMessage(mHelper.mGetListHandler,
						206, errorCode,
						e.getErrorDescription());
			}
		}
		// Reached after both the success path and the server error path.
		mHelper.mGetListThread = null;
		mHelper.mGetListHandler = null;
		LogUtil.debugLog(TAG, "getLeaveMessageList: Thread exist!");
	}
}
