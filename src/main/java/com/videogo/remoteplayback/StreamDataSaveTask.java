/*
 * Writes one player chunk to the owning controller's stream output and flushes it. Nothing happens
 * when no output is open, and write errors are only printed.
 */
package com.videogo.remoteplayback;

import java.io.IOException;

final class StreamDataSaveTask implements Runnable {
	final StreamDataListener owner;
	final byte[] data;
	final int length;

	/**
	 * Keeps the array as passed; only its first length bytes are written.
	 */
	StreamDataSaveTask(StreamDataListener l, byte[] bs, int size) {
		this.owner = l;
		this.data = bs;
		this.length = size;
	}

	@Override
	public void run() {
		if (owner.owner.mStreamOutput != null) {
			try {
				owner.owner.mStreamOutput.write(data, 0, length);
				owner.owner.mStreamOutput.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
