/*
 * Routes CAS client events to its Downloader. Stream type 1 goes to onHeaderData, 2 to onData, and
 * 100 or 200 to onReceiveEnd. Message 30 with arg1 101, 102 or 103 goes to onError as 381000 plus
 * arg1; for example, 102 gives 381102. No retry count check is made here.
 */
package com.videogo.localmgt.download;

import com.hik.CASClient.CASClientCallback;

final class DownloaderCasCallback implements CASClientCallback {

	final Downloader owner;

	DownloaderCasCallback(Downloader downloader) {
		owner = downloader;
	}

	public final void onDataCallBack(int streamHandle, int channelHandle,
			int streamType, byte[] dataBuff, int dataLen) {
		if (1 == streamType) {
			owner.onHeaderData(dataBuff, dataLen);
		} else if (2 == streamType) {
			owner.onData(dataBuff, dataLen);
		} else if (streamType == 100 || streamType == 200) {
			owner.onReceiveEnd();
		}

	}

	public final void onMessageCallBack(int streamHandle, int msg_what, int what, int arg1, int arg2, int error) {
		if (msg_what == 30 && (arg1 == 101 || arg1 == 103 || arg1 == 102)) {
			owner.onError(381000 + arg1);
		}
	}

	@Override
	public final void onP2PStatus(int arg0, int arg1) {}
}
