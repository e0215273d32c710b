/*
 * Downloads one leave-message file on a worker thread. The task looks up its ExecuteItem in the
 * helper's shared mExecuteItemMap by messageKey, then checks storage, the network and the target
 * folder, and opens an output stream. It then opens a CASClient session, starts the download and
 * waits until isRunning is cleared. Each outcome goes to the item's handler through
 * helper.sendMessage, and every exit after the item is found removes the map entry. A finished
 * download with needsDownload set is renamed to the "#"-prefixed name that
 * LeaveMessageManager.updateLocalState looks for.
 */
package com.videogo.leavemessage;

import android.os.Environment;

import com.hik.CASClient.ST_CLOUDREPLAY_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class LeaveMessageDownloadTask implements Runnable {
	
	final LeaveMessageHelper helper;
	final String messageKey;
	
	LeaveMessageDownloadTask(LeaveMessageHelper helper, String messageKey) {
		this.helper = helper;
		this.messageKey = messageKey;
	}
	
	@Override
	public final void run() {
		LogUtil.debugLog("LeaveMessageHelper", "downloadLeaveMessage " + messageKey + ": Thread start!");		
		LeaveMessageHelper.ExecuteItem item;
		// The map is shared between threads, so the lookup holds its lock; a missing key ends the
		// task without sending any message.
		synchronized (helper.mExecuteItemMap) {
			item =  helper.mExecuteItemMap.get(messageKey);
			if (item == null) {
				LogUtil.debugLog("LeaveMessageHelper", "downloadLeaveMessage " + messageKey + ": Thread exist!");
				LogUtil.debugLog("LeaveMessageHelper", "downloadLeaveMessage: not have " + messageKey);
				return;
			}
		}
		
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			LogUtil.debugLog("LeaveMessageHelper", "downloadLeaveMessage " + messageKey + ": Thread exist!");
			synchronized (helper.mExecuteItemMap) {
				helper.mExecuteItemMap.remove(messageKey);
			}
			helper.sendMessage(item.handler, 219, 
					0, 
							item.leaveMessageItem);
			return;
		}
		
		if (ConnectionDetector.isNetworkUnavailable(helper.mContext)) {
			LogUtil.debugLog("LeaveMessageHelper", "downloadLeaveMessage " + messageKey + ": Thread exist!");
			synchronized (helper.mExecuteItemMap) {
				helper.mExecuteItemMap.remove(messageKey);
			}
			helper.sendMessage(item.handler, 220, 
					0, 
					item.leaveMessageItem);
			return;
		}
		
		// 文件(或目录)是否存在	
		File leaveVideoFile = null;
		// The file is first written under the bare message id in the LeaveMessage folder; a null
		// leaveMessageItem leaves the file null and ends with 203 and 400017.
		if(item.leaveMessageItem != null) {
			String localfile = helper.mSDcardPicturePath + "/LeaveMessage/" + item.leaveMessageItem.getMessageId();
			leaveVideoFile = new File(localfile);
		}			
		if (leaveVideoFile == null) {
			LogUtil.debugLog("LeaveMessageHelper", "downloadLeaveMessage " + messageKey + ": Thread exist!");
			synchronized (helper.mExecuteItemMap) {
				helper.mExecuteItemMap.remove(messageKey);
			}
			helper.sendMessage(item.handler, 203, 
					400017, 
							item.leaveMessageItem);
			return;
		} else {				
			File parentFile = new File(leaveVideoFile.getParent());

			// mkdirs either returns false or throws on failure; in both cases ret stays false and
			// the task stops with 400007.
			if (!parentFile.exists()) {
		        boolean ret = false;
				try {
					ret = parentFile.mkdirs();
				} catch (Exception e) {
					e.printStackTrace();
				}
    			if (!ret) {
    				LogUtil.debugLog("LeaveMessageHelper", "RecordLeaveVoiceThread: create file folder fail");
    				LogUtil.debugLog("LeaveMessageHelper", "downloadLeaveMessage " + messageKey + ": Thread exist!");
    				synchronized (helper.mExecuteItemMap) {
            			helper.mExecuteItemMap.remove(messageKey);
            		}
    				helper.sendMessage(item.handler, 203, 
							400007, 
									item.leaveMessageItem);
        			return;
    			}
			}
		}
		
		FileOutputStream fileOutputStream = null;        
        try {
        	fileOutputStream = new FileOutputStream(leaveVideoFile);
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		}
		
		if (fileOutputStream == null) {
			LogUtil.debugLog("LeaveMessageHelper", "downloadLeaveMessage " + messageKey + ": Thread exist!");
			synchronized (helper.mExecuteItemMap) {
				helper.mExecuteItemMap.remove(messageKey);
			}
			helper.sendMessage(item.handler, 203, 
					400017, 
					item.leaveMessageItem);
			return;
		}
		// The open stream and the running flag are kept on the shared item, so code outside this
		// method can reach the stream and end the wait below.
		item.outputFile = fileOutputStream;
		item.isRunning = true;	
		
		helper.sendMessage(item.handler, 
				204, 
						0, item.leaveMessageItem);
	    
	    int sessionHandle = helper.mCASClient.createSession(helper.mCASClientCallback);
	    if (sessionHandle == -1) {
            try {
            	item.outputFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtil.debugLog("LeaveMessageHelper", "downloadLeaveMessage " + messageKey + ": Thread exist!");
            item.isRunning = false;
            synchronized (helper.mExecuteItemMap) {
				helper.mExecuteItemMap.remove(messageKey);
			}
            // The error sent is the client's last error plus 380000, so a last error of 12 is
            // reported as 380012.
            helper.sendMessage(item.handler, 203, 
    				helper.mCASClient.getLastError() + 380000, 
    				item.leaveMessageItem);
            return;
	    }
	    item.casPlaybackHandle = sessionHandle;
	
        ST_SERVER_INFO stServerInfo = helper.getCloudServer(item.leaveMessageItem.getCloudServerId());

        // 创建视频信息
        ST_CLOUDREPLAY_INFO stCloudReplayInfo = helper.createCloudReplayInfo(item.leaveMessageItem);

        // isRunning is read again because another thread may have cleared it since it was set
        // above.
        if (item.isRunning) {
	        if (helper.mCASClient.cloudDownloadStart(item.casPlaybackHandle, stServerInfo, stCloudReplayInfo)) {
	        	// This method never writes to the file, so both the data and the end of this 200
	        	// ms polling loop come from outside it; an interrupt is only printed and polling
	        	// goes on.
	        	while (item.isRunning) {
	        		try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
	        	}
	        } else {
	        	item.isRunning = false;
	        	helper.sendMessage(item.handler, 203, 
	    				helper.mCASClient.getLastError() + 380000, 
	    				item.leaveMessageItem);
	        }
        }
       
        // Cleanup runs whether the download ran or failed to start: the map entry is dropped, the
        // stream closed, then the file renamed and the session released.
        synchronized (helper.mExecuteItemMap) {
			helper.mExecuteItemMap.remove(messageKey);
		}
        try {
        	if (item.outputFile != null) {
        		item.outputFile.close();
        	}
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (item.needsDownload) {
        	String newFilePath = helper.mSDcardPicturePath + "/LeaveMessage/#" + item.leaveMessageItem.getMessageId();
        	item.leaveMessageItem.setLocalFilePath(newFilePath);
		    // The rename happens only after the stream is closed; a failed rename is only logged,
		    // although the item's local path already points at the new name.
		    if (!leaveVideoFile.renameTo(new File(newFilePath))) {
		    	LogUtil.errorLog("LeaveMessageHelper", "leaveVideoFile.renameTo fail");
		    }
        }
        // Stop and destroy are called only for a live handle, and the handle is reset to -1 so it
        // is not released twice.
        if (item.casPlaybackHandle != -1) {
        	helper.mCASClient.cloudDownloadStop(item.casPlaybackHandle);
		    helper.mCASClient.destroySession(item.casPlaybackHandle);
		    item.casPlaybackHandle = -1;
        }
        LogUtil.debugLog("LeaveMessageHelper", "downloadLeaveMessage " + messageKey + ": Thread exist!");
	}

}
