package com.welrivik.xdenvision.main;

import com.videogo.util.LogUtil;

final class StartAllPreRealPlayThread extends Thread
{
    final NetworkStateReceiver receiver;

    StartAllPreRealPlayThread(NetworkStateReceiver netStateRec)
    {
        super();
        receiver = netStateRec;
    }

    /**
     * onReceive runs on the main thread, so the camera list start and update calls are moved onto this
     * thread.
     */
    public final void run()
    {
        LogUtil.debugLog(
        		"NetworkStateReceiver", 
        		"onReceive startAllPreRealPlay"
    		);

        receiver.cameraListManager.startAllPreRealPlay();
        receiver.cameraListManager.updateAllPreRealPlay();
    }
}
