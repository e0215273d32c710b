/*
 * Declares the callbacks the call presenter uses to report back to the screen, implemented by
 * VideoIntercomActivity: operation and call errors, unlock results, and video start and stop.
 */
package com.welrivik.xdenvision.pre.videointercom;

import com.welrivik.xdenvision.pre.ViewContract;

public interface VideoIntercomListener {
    /**
     * 回调内部类
     */
    interface PlayerCallback extends ViewContract.LoadingView {

        void onOperationFailed();

        void onCallError(int errorCode);

        void onUnlockSucceeded();

        void onUnlockFailed();

        void onVideoStarted();

        void onVideoStopped();
    }
}
