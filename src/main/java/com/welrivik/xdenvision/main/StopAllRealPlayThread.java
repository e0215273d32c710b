/*
 * Worker thread that stops all camera previews through the receiver's camera list manager and then
 * releases the receiver's device manager.
 */
package com.welrivik.xdenvision.main;

final class StopAllRealPlayThread extends Thread
{
    final NetworkStateReceiver receiver;

    StopAllRealPlayThread(NetworkStateReceiver netStateRec)
    {
        super();
        receiver = netStateRec;
    }

    public final void run()
    {
        receiver.cameraListManager.stopAllPreRealPlay();
        receiver.deviceManager.release();
    		receiver.deviceManager.release();
    }
}
