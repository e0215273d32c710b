package com.videogo.localmgt.download;

import com.hik.CASClient.CASClientCallback;

final class DownloaderCasCallback implements CASClientCallback {

	final Downloader d;

	DownloaderCasCallback(Downloader downloader) {
		d = downloader;
	}

	public final void onDataCallBack(int streamHandle, int channelHandle,
			int streamType, byte[] dataBuff, int dataLen) {
		if (1 == streamType) {
			d.onHeaderData(dataBuff, dataLen);
		} else if (2 == streamType) {
			d.onData(dataBuff, dataLen);
		} else if (streamType == 100 || streamType == 200) {
			d.onReceiveEnd();
		}

	}

	public final void onMessageCallBack(int streamHandle, int msg_what, int what, int arg1, int arg2, int error) {
		// Message 30 with arg1 101, 102 or 103 becomes error 381101, 381102 or 381103. Other
		// messages are ignored.
		if (msg_what == 30 && (arg1 == 101 || arg1 == 103 || arg1 == 102)) {
			d.onError(381000 + arg1);
		}
	}

	@Override
	public final void onP2PStatus(int arg0, int arg1) {}
}
