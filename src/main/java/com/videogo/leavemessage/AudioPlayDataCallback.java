/*
 * Forwards each block of audio the engine hands over for playback to
 * LeaveMessageHelper.setVoiceData, after logging its length; it keeps no state beyond the helper
 * reference.
 */
package com.videogo.leavemessage;

import com.hikvision.audio.AudioEngineCallBack;
import com.videogo.util.LogUtil;

final class AudioPlayDataCallback implements AudioEngineCallBack.PlayDataCallBack {
	
	final LeaveMessageHelper helper;

	/**
	 * 构造
	 * @param helper
	 */
	AudioPlayDataCallback(LeaveMessageHelper helper) {
		this.helper = helper;
	}
	
	/**
	 * 接收语音数据
	 * @param data  数据
	 */
	@Override
	public void onPlayDataCallBack(byte[] data, int bytesPerSample) {
		LogUtil.debugLog("LeaveMessageHelper", "onAudioDataCallBack: " + bytesPerSample);
		helper.setVoiceData(data, bytesPerSample);
	}
}
