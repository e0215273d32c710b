/*
 * Writes recorded audio chunks into the helper's open output stream, flushing after each write and
 * locking on the stream object around the write. A null stream is taken as the end of recording
 * and sets status 0. An IOException sets status 3 and sends message 237 to the record handler.
 */
package com.videogo.leavemessage;

import com.hikvision.audio.AudioEngineCallBack;
import com.videogo.util.LogUtil;

import java.io.IOException;

/**
 * 获取录音数据的回调接口
 *
 */
final class AudioRecordDataCallback implements AudioEngineCallBack.RecordDataCallBack {
	
	final LeaveMessageHelper helper;

	AudioRecordDataCallback(LeaveMessageHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onRecordDataCallBack(byte[] data, int bytesPerSample) {
		if (helper.mOutVoicemailFile != null) {
			synchronized (helper.mOutVoicemailFile) {
				if (data != null && bytesPerSample > 0) {
					try {
						helper.mOutVoicemailFile.write(data, 0, bytesPerSample);
						helper.mOutVoicemailFile.flush();
					} catch (IOException e) {
						helper.mRecordStatus = 3;
						helper.sendMessage(helper.mRecordHandler,
				            237, 0, null);
						e.printStackTrace();
					}
				}
			}
		} else {
			LogUtil.debugLog("LeaveMessageHelper", "RecordDataCallBack stop recording");
			helper.mRecordStatus = 0;
		}
	}
}
