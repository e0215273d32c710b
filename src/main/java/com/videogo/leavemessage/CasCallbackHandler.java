/*
 * Routes CAS client callbacks for a leave-message session to the matching execute item, which the
 * helper looks up by session handle. Data callbacks do one of two things: they feed video headers
 * and frames into the player and stream converter, or they push audio bytes into the item's audio
 * engine and output file. End and error types can clear isRunning and post result codes to the
 * item's handler. Clearing isRunning is what lets a task thread waiting on that flag finish, so
 * these callbacks decide when a download or playback ends.
 */
package com.videogo.leavemessage;

import com.hik.CASClient.CASClientCallback;
import com.videogo.util.LogUtil;

import java.io.IOException;

/**
 * cas sdk数据回调SDK
 *
 */
final class CasCallbackHandler implements CASClientCallback {
	
	private static final String TAG = "LeaveMessageHelper";
	
	/**LeaveMessageHelper**/
	final LeaveMessageHelper mHelper;
	
	/**
	 * 构造方法
	 * @param helper LeaveMessageHelper
	 */
	CasCallbackHandler(LeaveMessageHelper helper){
		mHelper = helper;
	}
	
	@Override
	public final void onDataCallBack(int sHandle, int protocol, int type, byte[] dataBuf, int dataSize) {
		LogUtil.debugLog(TAG, "onDataCallBack:" + sHandle + ", " + type + ", " + dataSize);
		// Callbacks for an unknown handle or an item that is no longer running are dropped, so
		// clearing isRunning also silences any later data for that session.
		final LeaveMessageHelper.ExecuteItem item = mHelper.getExecuteItemByHandle(sHandle);
		if(item == null || !item.isRunning){
			return;
		}
		switch (type) {
		case 100:
		case 102:
			// An error stops the item only when no player port is open; with a player open the
			// item keeps running and only the message is posted. The code is 382000 plus the type,
			// e.g. 382102 for type 102.
			if(item.playerPort == -1){
				item.isRunning = false;
			}
			mHelper.sendMessage(item.handler, 203, 382000 + type, item.leaveMessageItem);
			break;
		// Type 200 ends the stream. Without a player, needsDownload is set and 205 is posted only
		// if an output file was being written; with a player both always happen.
		case 200:
			if(item.playerPort == -1){
				item.isRunning = false;
				if(item.outputFile != null){
					item.needsDownload = true;
					mHelper.sendMessage(item.handler, 205, 0, item.leaveMessageItem);
				}
			}else{
				item.needsDownload = true;
				mHelper.sendMessage(item.handler, 205, 0, item.leaveMessageItem);
			}
			break;
		default:
			if(dataBuf  != null && dataSize != 0){
				// Content type 2 goes through the player and stream converter; any other content
				// type is handled as audio.
				if(item.leaveMessageItem.getContentType() == 2){
					if(type == 1){
						// 头数据
						LogUtil.verboseLog(TAG, "data head");
						if(item.playerPort == -1){
							if(!mHelper.openPlayerStream(item, dataBuf, dataSize)){
								// errorCode stays 0 if the player port never opened; otherwise the
								// player's last error is added, e.g. last error 7 posts 320007.
								int errorCode = 0;
								if(item.playerPort != -1){
									errorCode = mHelper.mPlaySDK.getLastError(item.playerPort);
								}
								mHelper.sendMessage(item.handler, 222, errorCode + 320000, item.leaveMessageItem);
							}
						}
						// The converter is opened with the header whether or not the player
						// opened.
						mHelper.openStreamConvert(item, dataBuf, dataSize);
					}else if(type == 2){
						if(item.playerPort != -1){
							feedPlayerData(item.playerPort, dataBuf, dataSize);
						}
						// A negative converter handle means no converter is open, so frames skip
						// it.
						if(item.streamConvertHandle >= 0){
							boolean ok = mHelper.mStreamConvert.InputData(item.streamConvertHandle, 0, dataBuf, dataSize);
							if(!ok){
								LogUtil.verboseLog(TAG, "mStreamConvert inputData fail");
							}
						}
					}
				}else{
					if(item.audioEngine != null){
						if(item.audioEngine.inputData(dataBuf, dataSize) != 0){
							LogUtil.debugLog(TAG, "startPlayLeaveVoice processRemoteVoiceData fail");
						}
						item.spareCounter++;
					}
					if(item.outputFile != null){
						// Each chunk is written and flushed while holding the stream's lock. A
						// failed write is only printed and the chunk is lost.
						synchronized (item.outputFile) {
							try {
								item.outputFile.write(dataBuf, 0, dataSize);
								item.outputFile.flush();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}else{
				LogUtil.verboseLog(TAG, "onDataCallBack data null");
			}
			break;
		}		
	}
	
	/**
	 * 向播放器送入数据，失败时最多重试10次
	 */
	private void feedPlayerData(int port, byte[] data, int size){
		// At most ten inputData calls are made, and each failure is followed by a 20 ms sleep. A
		// player that keeps refusing therefore blocks this callback thread for about 200 ms before
		// the frame is dropped.
		int retryCount = 0;
		while(retryCount < 10 && !mHelper.mPlaySDK.inputData(port, data, size)){
			retryCount++;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void onMessageCallBack(int sHandle, int msgType, int hWnd, int exceptionType, int subType,
			int dwNewVal) {
		final LeaveMessageHelper.ExecuteItem item = mHelper.getExecuteItemByHandle(sHandle);
		LogUtil.debugLog(TAG, "onMessageCallBack:" + sHandle + ", " + msgType + ", " + exceptionType + ", " + subType
                + ", " + dwNewVal);
		if (item != null) {
			if (item.isRunning) {
				switch (msgType) {
				// Message types 30 and 20 handle exception types 101 to 103 the same way but with
				// bases 381000 and 382000, e.g. type 30 with exception 101 posts 381101. Other
				// exception types are only logged.
				case 30:
					if(exceptionType == 101 
							|| exceptionType == 102
							|| exceptionType == 103){
						if(item.playerPort == -1){
							item.isRunning = false;
						}
						mHelper.sendMessage(item.handler, 203, 381000 + exceptionType, item.leaveMessageItem);
					}
					break;
				case 20:
					if(exceptionType == 101
							|| exceptionType == 103
							|| exceptionType == 102){
						if(item.playerPort == -1){
							item.isRunning = false;
						}
						mHelper.sendMessage(item.handler, 203, 382000 + exceptionType, item.leaveMessageItem);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * P2P status changes are ignored.
	 */
	@Override
	public final void onP2PStatus(int sHandle, int type) {
		
	}
}
