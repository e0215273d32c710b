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
     * onReceive runs on the main thread, so the camera list calls a() then c() are moved onto this
     * thread.
     */
    public final void run()
    {
        LogUtil.a(
        		"NetworkStateReceiver", 
        		"onReceive startAllPreRealPlay"
    		);

        receiver.cameraListManager.a();
        receiver.cameraListManager.c();
    }
}
