/*
 * Uploads one recorded leave message from its local file on a worker thread, then saves the
 * message record through mVideoGoNetSDK. The task takes its ExecuteItem from the helper's shared
 * mExecuteItemMap and checks the network and the file. It then opens a CASClient session with the
 * app's server info and starts the upload. The file is fed in 4096-byte chunks until end of file,
 * a failed send or a cleared isRunning flag. Progress and errors go to the item's handler through
 * helper.sendMessage, and every exit after the item is found removes the map entry.
 */
package com.videogo.leavemessage;

import android.os.Bundle;

import com.hik.CASClient.ST_CLOUDFILE_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.main.VideoGoApp;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

final class LeaveMessageUploadTask implements Runnable {
	
	final LeaveMessageHelper helper;
	final String messageKey;
	
	LeaveMessageUploadTask(LeaveMessageHelper helper, String messageKey) {
		this.helper = helper;
		this.messageKey = messageKey;
	}
	
	@Override
	public final void run() {
		LogUtil.debugLog("LeaveMessageHelper", "uploadLeaveMessage " + messageKey + ": Thread start!");
		LeaveMessageHelper.ExecuteItem item;
		// The lookup holds the lock of the shared map; a missing key ends the task without sending
		// any message.
		synchronized (helper.mExecuteItemMap) {
			item =  helper.mExecuteItemMap.get(messageKey);
			if (item == null) {
				LogUtil.debugLog("LeaveMessageHelper", "uploadLeaveMessage " + messageKey + ": Thread exist!");
				LogUtil.debugLog("LeaveMessageHelper", "uploadLeaveMessage: not have " + messageKey);
				return;
			}
		}
		
		if (ConnectionDetector.isNetworkUnavailable(helper.mContext)) {
			LogUtil.debugLog("LeaveMessageHelper", "uploadLeaveMessage " + messageKey + ": Thread exist!");
			synchronized (helper.mExecuteItemMap) {
				helper.mExecuteItemMap.remove(messageKey);
			}
			helper.sendMessage(item.handler, 220, 
					1, 
							item.leaveMessageItem);
			return;
		}
		
		// 文件(或目录)是否存在
        File leaveVideoFile = null;
        String file = null;
        if (item.leaveMessageItem != null) {
        	file = item.leaveMessageItem.getLocalFilePath();
	        if (file != null) {
	        	LogUtil.debugLog("LeaveMessageHelper", "uploadLeaveMessage localFilePath:" + file);
        		leaveVideoFile = new File(file);
	        }
        }
        // A null item or a null path leaves file null, and the short-circuit stops before
        // leaveVideoFile is touched, so both cases end with 200 and 400017.
        if (file == null || !leaveVideoFile.exists()) {
        	LogUtil.debugLog("LeaveMessageHelper", "uploadLeaveMessage " + messageKey + ": Thread exist!");
			synchronized (helper.mExecuteItemMap) {
				helper.mExecuteItemMap.remove(messageKey);
			}
			helper.sendMessage(item.handler, 200, 
					400017, 
							item.leaveMessageItem);
			return;
		}
        
        FileInputStream fileInputStream = null;        
        try {
        	fileInputStream = new FileInputStream(leaveVideoFile);
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		}
		
		if (fileInputStream == null) {
			LogUtil.debugLog("LeaveMessageHelper", "uploadLeaveMessage " + messageKey + ": Thread exist!");
			synchronized (helper.mExecuteItemMap) {  
				helper.mExecuteItemMap.remove(messageKey);
			}
			helper.sendMessage(item.handler, 200, 
					400017, 
							item.leaveMessageItem);
			return;
		}
		
		// isRunning lives on the shared item, so another thread can clear it and stop the read
		// loop after the current chunk.
		item.isRunning = true;	
		helper.sendMessage(item.handler, 
				201, 
						0, item.leaveMessageItem);
        
		boolean result = false;
		int sessionHandle = helper.mCASClient.createSession(helper.mCASClientCallback);
		// On failure the error sent is the client's last error plus 380000, so a last error of 7
		// becomes 380007; the stream is closed here because the early return skips the common
		// cleanup.
		if (sessionHandle == -1) {
			try {
				fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        	item.isRunning = false;
        	LogUtil.debugLog("LeaveMessageHelper", "uploadLeaveMessage " + messageKey + ": Thread exist!");
        	synchronized (helper.mExecuteItemMap) {
				helper.mExecuteItemMap.remove(messageKey);
			}
			helper.sendMessage(item.handler, 200, 
					helper.mCASClient.getLastError() + 380000, 
							item.leaveMessageItem);
        	return;
		}
		item.casPlaybackHandle = sessionHandle;
		ST_SERVER_INFO deviceServerInfo;
		// If the server info can't be built, the session already opened is destroyed here, because
		// the early return skips the cleanup below.
		try {
			deviceServerInfo = LeaveMessageHelper.toServerInfo(VideoGoApp.getInstance().getServerInfo());
		} catch (VideoGoNetSDKException e) {
			try {
				fileInputStream.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			item.isRunning = false;
			if (item.casPlaybackHandle != -1) {
				helper.mCASClient.destroySession(item.casPlaybackHandle);
				item.casPlaybackHandle = -1;
			}
			synchronized (helper.mExecuteItemMap) {
				helper.mExecuteItemMap.remove(messageKey);
			}
			helper.sendMessage(item.handler, 200, e.getErrorCode(), item.leaveMessageItem);
			return;
		}
		ST_CLOUDFILE_INFO cloudFileInfo = new ST_CLOUDFILE_INFO();
		cloudFileInfo.szAuthorization = "";
		// szClientSession joins a fixed prefix with the current session id of mVideoGoNetSDK, and
		// szFileID is the message id.
		cloudFileInfo.szClientSession = "hik$shipin7#1#USK#" + helper.mVideoGoNetSDK.getSessionId();
		cloudFileInfo.szFileID = item.leaveMessageItem.getMessageId();
		cloudFileInfo.iFrontType = 2;
		cloudFileInfo.szFileName = item.leaveMessageItem.getDeviceSerial() + "_1";
		cloudFileInfo.iFileType = 5;
		cloudFileInfo.szTimestamp = "";

		if (item.isRunning) {
			if (helper.mCASClient.cloudUploadStart(item.casPlaybackHandle, deviceServerInfo, cloudFileInfo)) {
				byte[] buff = new byte[4096];
				int len = 0;
				while (item.isRunning) {
					try {
						// read returns -1 at end of file, which lands in the else branch and marks
						// success; a 10000-byte file goes out as 4096, 4096 and 1808 bytes, then
						// ends.
						len = fileInputStream.read(buff, 0, buff.length);
						if (len > 0) {
							// A rejected chunk stops the loop and reports the client error; result
							// stays false, so the record is never saved.
							if (!helper.mCASClient.cloudInputData(item.casPlaybackHandle, buff, len)) {
								item.isRunning = false;
								// 发送失败
								result = false;
								helper.sendMessage(item.handler, 200, 
										helper.mCASClient.getLastError() + 380000, 
										item.leaveMessageItem);
							}
						} else {
							// 发送结束
							result = true;
							item.isRunning = false;
						}
					} catch (IOException e) {
						item.isRunning = false;
						// 文件读取异常
						result = false;
						helper.sendMessage(item.handler, 200, 
								400018, 
								item.leaveMessageItem);
						e.printStackTrace();
					}
					
				}
				// A failed stop overrides a successful send, so the record is saved only when
				// stopping also succeeds.
				if (item.casPlaybackHandle != -1) {
					if (!helper.mCASClient.cloudUploadStop(item.casPlaybackHandle)) {
						// 停止发送失败
						result = false;
						helper.sendMessage(item.handler, 200, 
								helper.mCASClient.getLastError() + 380000, 
								item.leaveMessageItem);
					}
				}
			} else {
				item.isRunning = false;
				// 发送失败
				result = false;
				helper.sendMessage(item.handler, 200, 
						helper.mCASClient.getLastError() + 380000, 
						item.leaveMessageItem);
			}
		}
		
		// The entry is removed before the stream is closed and the session destroyed, on the
		// success path and on the failure path alike.
		synchronized (helper.mExecuteItemMap) {
			helper.mExecuteItemMap.remove(messageKey);
		}
		
		try {
			fileInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (item.casPlaybackHandle != -1) {
	    	helper.mCASClient.destroySession(item.casPlaybackHandle);
	    	item.casPlaybackHandle = -1;
		}
				
		// Only after a full upload is 202 sent and the record saved; success then sends 211, while
		// a save failure sends 210 with the SDK error code and a bundle holding resultCode and
		// resultDes.
		if (result) {
			helper.sendMessage(item.handler, 
					202, 
							0, item.leaveMessageItem);
			
		    // 保存到服务器
	        try {
	        	helper.mVideoGoNetSDK.saveLeaveMessage(item.leaveMessageItem);
	        	helper.sendMessage(item.handler, 
	        			211, 
	        					0, item.leaveMessageItem);
	        	LogUtil.debugLog("LeaveMessageHelper", "uploadLeaveMessage " 
	        			+ messageKey + ": saveLeaveMessage SUCCESS");
	        } catch (VideoGoNetSDKException e) {
	        	Bundle bundle = new Bundle();
        		bundle.putInt("resultCode", e.getErrorCode());
        		bundle.putString("resultDes", e.getErrorDescription());
	        	helper.sendMessage(item.handler, 
	        			210, 
	        					e.getErrorCode(), item.leaveMessageItem, bundle);
	        	LogUtil.debugLog("LeaveMessageHelper", "uploadLeaveMessage " 
	        			+ messageKey + ": saveLeaveMessage FAIL");
	        }
		}
				
		LogUtil.debugLog("LeaveMessageHelper", "uploadLeaveMessage " + messageKey + ": Thread exist!");
	}

}
