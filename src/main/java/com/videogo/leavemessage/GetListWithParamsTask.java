/*
 * Runs a two-parameter leave-message query and posts the outcome to the helper's list handler
 * together with the caller's request id. Non-empty results post 207 with the list. An empty list
 * or error 99998 posts 232 with null, other errors post 206 with the description, and offline
 * posts 206 with 400012. Unlike GetListTask it clears only the handler reference, not
 * mGetListThread, and never touches the local manager.
 */
package com.videogo.leavemessage;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import java.util.List;

/**
 * 获取留言列表
 *
 */
final class GetListWithParamsTask implements Runnable{
	private static final String TAG = "LeaveMessageHelper";
	/**LeaveMessageHelper**/
	final LeaveMessageHelper mHelper;
	/**查询参数**/
	final String mFirstParam;
	final String mSecondParam;
	final int mRequestId;
	
	/**
	 * 构造方法
	 * @param helper LeaveMessageHelper
	 * @param requestId 请求标识
	 * @param firstParam 查询参数
	 * @param secondParam 查询参数
	 */
	GetListWithParamsTask(LeaveMessageHelper helper, int requestId, String firstParam, String secondParam){
		mHelper = helper;
		mRequestId = requestId;
		mFirstParam = firstParam;
		mSecondParam = secondParam;
	}

	@Override
	public final void run() {
		List<LeaveMessageItem> result = null;
		LogUtil.debugLog(TAG, "getLeaveMessageList: Thread start!");
		if (!ConnectionDetector.isNetworkAvailable(mHelper.mContext)) {
			LogUtil.debugLog(TAG, "getLeaveMessageList: Thread exist!");
			// 网络异常
			mHelper.sendMessage(mHelper.mGetListHandler,
					206, 400012, mRequestId,  result);
			mHelper.mGetListHandler = null;
			return;
		}
		try {
			List<LeaveMessageItem> list = mHelper.mVideoGoNetSDK.queryLeaveMessageList(mFirstParam, mSecondParam);
			if (list.size() > 0) {
				result = list;
				mHelper.sendMessage(mHelper.mGetListHandler,
						207, 0, mRequestId, result);
			} else {
				// An empty result is reported exactly like error 99998.
				mHelper.sendMessage(mHelper.mGetListHandler, 232, 0, mRequestId, null);
			}
		} catch (VideoGoNetSDKException e) {
			int errorCode = e.getErrorCode();
			if(errorCode == 99998){
				// 按无数据处理
				mHelper.sendMessage(mHelper.mGetListHandler, 232, 0, mRequestId, null);
			}else{				
				mHelper.sendMessage(mHelper.mGetListHandler,
						206, errorCode, mRequestId, e.getErrorDescription());
			}
		}
		// Cleared after every outcome; the offline return clears it on its own path.
		mHelper.mGetListHandler = null;
		LogUtil.debugLog(TAG, "getLeaveMessageList: Thread exist!");
	}
}
