/*
 * Deletes everything under one folder path on a worker thread through the helper, then clears the
 * helper's mClearFolderThread reference once deletion has returned.
 */
package com.videogo.leavemessage;

import com.videogo.util.LogUtil;

/**
 * 删除文件夹
 *
 */
final class ClearFolderTask implements Runnable {
	private static final String TAG = "LeaveMessageHelper";
	/**路径**/
	final String mFolderPath;
	/**LeaveMessageHelper**/
	final LeaveMessageHelper mHelper;
	
	/**
	 * 构造方法
	 * @param helper LeaveMessageHelper
	 * @param folderPath 路径
	 */
	ClearFolderTask(LeaveMessageHelper helper, String folderPath){
		mHelper = helper;
		mFolderPath = folderPath;
	}
	
	@Override
	public final void run() {
		LogUtil.debugLog(TAG, "clearFolder: Thread start!");
		LogUtil.debugLog(TAG, "clearFolder: " + mFolderPath);
		mHelper.deleteAllFiles(mFolderPath);
		mHelper.mClearFolderThread = null;
		LogUtil.debugLog(TAG, "clearFolder: Thread exist!");
	}
}
