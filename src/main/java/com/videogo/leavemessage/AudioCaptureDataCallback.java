/*
 * Receives captured audio chunks from the audio engine and turns the helper's running byte count
 * into messages on mRecordHandler. Past 480000 bytes it sends a remaining-time value (241), and
 * when mReportRecordProgress is set it sends the count with a volume level (240). Once the count
 * reaches 640000 it stops counting and sets the helper's record status to 0.
 */
package com.videogo.leavemessage;

import com.hikvision.audio.AudioEngineCallBack;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

/**
 * 获取录音数据的回调接口
 *
 */
final class AudioCaptureDataCallback implements AudioEngineCallBack.CaptureDataCallBack {
	
	final LeaveMessageHelper helper;
	
	AudioCaptureDataCallback(LeaveMessageHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onCaptureDataCallBack(byte[] data, int bytesPerSample) {
		LogUtil.debugLog("LeaveMessageHelper", "CaptureDataCallBack len:" + bytesPerSample);
		// Integer division floors the remaining time: at 512000 bytes endFlag is 32000, giving 5 -
		// 1 = 4; at 639999 it gives 5 - 4 = 1.
		if(helper.mRecordedBufferLen < 640000) {
			if (data != null && bytesPerSample > 0) {
				helper.mRecordedBufferLen += bytesPerSample;
				//录音数据超过480000字节后开始回调剩余时间
				int endFlag = helper.mRecordedBufferLen - 480000;
				if(endFlag > 0) {
					//将录音剩余时间回调给客户端，按每32000字节一个单位计算
					int surplusTime = 5 - endFlag/32000;
					helper.sendMessage(helper.mRecordHandler,
						241, surplusTime, 0);
				}
				if(helper.mReportRecordProgress) {
					helper.sendMessage(helper.mRecordHandler,
						240, helper.mRecordedBufferLen, Utils.calculateVolume(data, bytesPerSample));
				}
			}
		} else {
			LogUtil.debugLog("LeaveMessageHelper", "CaptureDataCallBack stop recording");
			helper.mRecordStatus = 0;
		}
	}
}
