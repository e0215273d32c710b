/*
 * Plays a downloaded leave message from its local file. The item must already be registered in the
 * helper's execute-item map. The thread reads the file in 4096-byte chunks and pushes each into an
 * audio engine until end of file, a read error, or another thread clearing isRunning. It posts 214
 * if the file is missing, 215 if it cannot be opened, 218 when playback starts, then 217 on a
 * normal end or 216 on failure. Each path after a successful lookup removes the map entry.
 */
package com.videogo.leavemessage;

import com.hikvision.audio.AudioEngine;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 播放本地文件
 *
 */
final class PlayLocalVoiceTask implements Runnable{
	private static final String TAG = "LeaveMessageHelper";
	/**留言Id**/
	final String mMessageId;
	/**LeaveMessageHelper**/
	final LeaveMessageHelper mHelper;
	
	/**
	 * 构造方法
	 * @param helper LeaveMessageHelper
	 * @param messageId 留言Id
	 */
	PlayLocalVoiceTask(LeaveMessageHelper helper, String messageId){
		mHelper = helper;
		mMessageId = messageId;
	}

	@Override
	public final void run() {
		LogUtil.debugLog(TAG, "startPlayLeaveVoice " + mMessageId + ": Thread start!");
		LeaveMessageHelper.ExecuteItem item = null;
		synchronized (mHelper.mExecuteItemMap) {
			item = mHelper.mExecuteItemMap.get(mMessageId);
			// An unregistered id ends the task without posting anything to a handler.
			if(item == null){
				LogUtil.debugLog(TAG, "startPlayLeaveVoice: not have " +mMessageId);
				LogUtil.debugLog(TAG, "startPlayLeaveVoice " + mMessageId + ": Thread exist!");
				return;
			}
		}
		File currentFile = null;
		if(item.leaveMessageItem != null){
			String path = item.leaveMessageItem.getLocalFilePath();
			if(path != null){
				currentFile = new File(path);
			}
		}
		if(currentFile == null || !currentFile.exists()){
			LogUtil.debugLog(TAG, "startPlayLeaveVoice: file not exist");
			LogUtil.debugLog(TAG, "startPlayLeaveVoice " + mMessageId + ":Thread exist!");
			synchronized (mHelper.mExecuteItemMap) {
				mHelper.mExecuteItemMap.remove(mMessageId);
			}
			mHelper.sendMessage(item.handler, 
					214, 
					0, 
					item.leaveMessageItem);
			return;
		}
		FileInputStream fileStream = null;
		try {
			fileStream = new FileInputStream(currentFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if(fileStream == null){
			LogUtil.debugLog(TAG, "startPlayLeaveVoice: open file fail");
			LogUtil.debugLog(TAG, "startPlayLeaveVoice " + mMessageId + ":Thread exist!");
			synchronized (mHelper.mExecuteItemMap) {
				mHelper.mExecuteItemMap.remove(mMessageId);
			}
			mHelper.sendMessage(item.handler, 
					215, 
					0, 
					item.leaveMessageItem);
			return;
		}
		item.audioEngine = new AudioEngine(1);
		item.audioEngine.open();
		item.audioEngine.setAudioParam(mHelper.mAudioCodecParam, 2);
		item.audioEngine.setAudioCallBack(mHelper.mPlayDataCallBack, 1);
		item.audioEngine.setAudioCallBack(mHelper.mErrorInfoCallBack, 4);
		// Set here, so a stop that cleared the flag before this point is overwritten and playback
		// still starts.
		item.isRunning = true;
		int resultCode = 0;
		if(item.isRunning){
			if(item.audioEngine.startPlay() == 0){
				byte[] buff = new byte[4096];
				int readLength = 0;
				mHelper.sendMessage(item.handler, 218, 
						0, item.leaveMessageItem);
				item.spareCounter = 0;
				while(item.isRunning){
					try {
						// A read of -1 at end of file, or 0, ends the loop. For example, a
						// 10000-byte file is read as 4096, 4096, 1808, then -1, giving three
						// chunks and spareCounter 3.
						readLength = fileStream.read(buff, 0, 4096);
						if(readLength > 0){
							if(item.audioEngine.inputData(buff, readLength) != 0){
								LogUtil.debugLog(TAG, "startPlayLeaveVoice processRemoteVoiceData fail");
							}
							item.spareCounter++;
						}else{
							item.isRunning = false;
						}
					} catch (IOException e) {
						item.isRunning = false;
						// resultCode doubles as the message code, so 216 is posted as the message
						// type with argument 0.
						resultCode = 216;
						e.printStackTrace();
					}
				}
				// stopPlay runs only after this fixed 200 ms pause, however the loop ended.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				item.audioEngine.stopPlay();
				item.audioEngine.close();
				item.audioEngine = null;
			}else{
				item.isRunning = false;
				resultCode = 216;
				LogUtil.debugLog(TAG, "startPlayLeaveVoice: startPlay fail");
			}
		}
		try {
			fileStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An engine is still open here only when startPlay failed.
		if(item.audioEngine != null){
			item.audioEngine.close();
			item.audioEngine = null;
		}
		mHelper.sendMessage(item.handler, 
				resultCode == 0 ? 217 : resultCode, 
				0, 
				item.leaveMessageItem);
		LogUtil.debugLog(TAG, "startPlayLeaveVoice " + mMessageId + ":Thread exited!");
		// The entry is removed after the final message is posted, unlike the early exits, which
		// remove it first.
		synchronized (mHelper.mExecuteItemMap) {
			mHelper.mExecuteItemMap.remove(mMessageId);
		}
	}
}
