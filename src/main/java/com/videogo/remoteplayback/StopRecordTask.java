/*
 * Stops recording on a pool thread; unlike start and capture, it posts no result message and
 * catches no exception.
 */
package com.videogo.remoteplayback;

final class StopRecordTask implements Runnable {
	final RemotePlayBackManager playBack;

	StopRecordTask(final RemotePlayBackHelper helper, final RemotePlayBackManager playBack) {
		this.helper=helper;
		this.playBack = playBack;
	}
	private final RemotePlayBackHelper helper;

	@Override
	public final void run() {
		this.playBack.stopRecord();
	}

}
