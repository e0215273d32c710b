/*
 * Error callback for the audio engine, bound to a LeaveMessageHelper; onErrorInfo takes no action,
 * so errors reported here change no helper state.
 */
package com.videogo.leavemessage;

import com.hikvision.audio.AudioEngineCallBack;

final class AudioErrorInfoCallback implements AudioEngineCallBack.ErrorInfoCallBack {
	
	final LeaveMessageHelper helper;
	
	AudioErrorInfoCallback(LeaveMessageHelper helper) {
		this.helper = helper;
	}
	
	/**
	 * 语音回调错误信息
	 * @param error    错误码
	 * @param info 错误详细信息
	 */
	@Override
	public void onErrorInfo(String error, String info) {
	}
}
