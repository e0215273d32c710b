/*
 * Background thread that stops all camera pre-real-play, releases the device manager, starts
 * pre-real-play again and re-initializes the device manager. It then refreshes network info
 * through appManager. A VideoGoNetSDKException from that last step is printed and ignored, after
 * the restart has already finished.
 */
package com.welrivik.xdenvision.main;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class NetworkRestartThread extends Thread {
	final NetworkStateReceiver receiver;

	NetworkRestartThread(NetworkStateReceiver networkStateReceiver) {
		receiver = networkStateReceiver;
	}

	@Override
	public final void run() {
		LogUtil.debug("NetworkStateReceiver", "onReceive restart startAllPreRealPlay");
		receiver.cameraListManager.stopAllPreRealPlay();
		receiver.deviceManager.release();
		receiver.cameraListManager.startAllPreRealPlay();
		receiver.deviceManager.init();
		LogUtil.debug("NetworkStateReceiver", "onReceive start refreshNetInfo");
		try {
			receiver.appManager.refreshNetInfo();
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
		}
	}
}
