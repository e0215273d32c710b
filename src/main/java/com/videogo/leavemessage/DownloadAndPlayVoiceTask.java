/*
 * Downloads a cloud-stored leave message through a CAS session and plays it as it arrives. The
 * item must already be in the helper's execute-item map. This thread creates the session, sets up
 * an audio engine, starts the cloud download and then sleeps until isRunning is cleared, either by
 * the CAS callbacks or by a stop from elsewhere. Audio bytes reach the engine through those
 * callbacks, not through this thread. Afterwards it posts 224 or an error, removes the map entry
 * and tears down the session.
 */
package com.videogo.leavemessage;

import com.hik.CASClient.ST_CLOUDREPLAY_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.audio.AudioEngine;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

/**
 * 下载并播放留言语音
 *
 */
final class DownloadAndPlayVoiceTask implements Runnable{
	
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
	DownloadAndPlayVoiceTask(LeaveMessageHelper helper, String messageId){
		mHelper = helper;
		mMessageId = messageId;
	}

	@Override
	public final void run() {
		LogUtil.debugLog(TAG, "downloadAndPlayLeaveVoice " + mMessageId + ": Thread start!");
		LeaveMessageHelper.ExecuteItem item = null;
		synchronized (mHelper.mExecuteItemMap) {
			item = mHelper.mExecuteItemMap.get(mMessageId);
			// When no item is registered the task returns without posting anything to a handler.
			if(item == null){
				LogUtil.debugLog(TAG, "downloadAndPlayLeaveVoice " + mMessageId + ": Thread exist!");
				LogUtil.debugLog(TAG, "downloadAndPlayLeaveVoice: not have " + mMessageId);
				return;
			}
		}					
		if (ConnectionDetector.isNetworkUnavailable(mHelper.mContext)) {
			LogUtil.debugLog(TAG, "downloadAndPlayLeaveVoice " + mMessageId + ": Thread exist!");
			synchronized (mHelper.mExecuteItemMap) {
				mHelper.mExecuteItemMap.remove(mMessageId);
			}
			mHelper.sendMessage(item.handler, 220,
					0, item.leaveMessageItem);
		} else {
			// Set before the session exists, so callbacks for this item are accepted as soon as
			// data arrives.
			item.isRunning = true;
			mHelper.sendMessage(item.handler,
					204, 0, item.leaveMessageItem);
			int resultCode = 0;
			int resultWhat = 0;
			int sessionHandle = mHelper.mCASClient.createSession(mHelper.mCASClientCallback);
			if (sessionHandle == -1) {
				LogUtil.debugLog(TAG, "downloadAndPlayLeaveVoice " + mMessageId + ": Thread exist!");
				item.isRunning = false;
				synchronized (mHelper.mExecuteItemMap) {
					mHelper.mExecuteItemMap.remove(mMessageId);
				}
				// The error code is the CAS last error plus 380000, e.g. last error 5 is posted as
				// 203 with 380005.
				resultCode = mHelper.mCASClient.getLastError()
						+ 380000;
				resultWhat = 203;
				mHelper.sendMessage(item.handler, resultWhat, resultCode,
						item.leaveMessageItem);
				return;
			}
			item.casPlaybackHandle = sessionHandle;

			ST_SERVER_INFO server = mHelper.getCloudServer(item.leaveMessageItem.getServerInfo());

			ST_CLOUDREPLAY_INFO replayInfo = mHelper.createCloudReplayInfo(item.leaveMessageItem);
						
			// The engine is ready before the download starts, so the first audio callback already
			// has an engine to feed.
			item.audioEngine = new AudioEngine(1);
			item.audioEngine.open();
			item.audioEngine.setAudioParam(mHelper.mAudioCodecParam, 2);
			item.audioEngine.setAudioCallBack(mHelper.mPlayDataCallBack, 1);
			item.audioEngine.setAudioCallBack(mHelper.mErrorInfoCallBack, 4);
			// If a stop cleared isRunning before this point, nothing starts and 224 is posted
			// because resultWhat is still 0.
			if (item.isRunning) {
				// If startPlay fails, the download is never started because of short-circuiting,
				// yet the posted code still comes from the CAS client's last error.
				if (item.audioEngine.startPlay() != 0
						|| !mHelper.mCASClient.cloudDownloadStart(
								item.casPlaybackHandle, server, replayInfo)) {
					item.isRunning = false;
					resultCode = mHelper.mCASClient.getLastError()
							+ 380000;
					resultWhat = 203;
				} else {
					mHelper.sendMessage(item.handler,
							223, resultCode,
							item.leaveMessageItem);
					// The data callback increments spareCounter once per audio chunk, starting
					// from this reset.
					item.spareCounter = 0;
					// 等待回调中结束播放
					while (item.isRunning) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					item.audioEngine.stopPlay();
					item.audioEngine.close();
					item.audioEngine = null;
				}
			}
			// Closes an engine that was opened but never reached the stop path, i.e. after a start
			// failure or an early stop.
			if (item.audioEngine != null) {
				item.audioEngine.close();
				item.audioEngine = null;
			}
			mHelper.sendMessage(item.handler,
					resultWhat == 0 ? 224
							: resultWhat, resultWhat == 0 ? 0 : resultCode,
					item.leaveMessageItem);
			synchronized (mHelper.mExecuteItemMap) {
				mHelper.mExecuteItemMap.remove(mMessageId);
			}
			// The session is stopped and destroyed only after the result is posted and the map
			// entry removed; the handle is reset to -1 afterwards.
			if (item.casPlaybackHandle != -1) {
				mHelper.mCASClient.cloudDownloadStop(item.casPlaybackHandle);
				mHelper.mCASClient.destroySession(item.casPlaybackHandle);
				item.casPlaybackHandle = -1;
			}
			LogUtil.debugLog(TAG, "downloadAndPlayLeaveVoice " + mMessageId + ": Thread exist!");
		}
	}
}
