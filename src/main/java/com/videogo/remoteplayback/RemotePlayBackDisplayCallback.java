/*
 * Handles each frame the player displays. It resets mDisplayCount, which the reconnect timers
 * increment, and tracks the frame's height-to-width ratio. The first frame after mbDisplay is
 * cleared records the display time and result in the report info, finishes the timing, stores the
 * playback type on the device and sends message 204 with the frame size. Later frames send message
 * 206 only when the ratio changes.
 */
package com.videogo.remoteplayback;

import com.videogo.util.LogUtil;

import org.MediaPlayer.PlayM4.PlayerCallBack;

final class RemotePlayBackDisplayCallback implements PlayerCallBack.PlayerDisplayCB {
    final RemotePlayBack playBack;

    RemotePlayBackDisplayCallback(RemotePlayBack playBack) {
        this.playBack = playBack;
    }

    @Override
    public final void onDisplay(int port, byte[] buffer, int bufferSize, int width, int height, int frameTime, int dataType, int reserved) {
        if (!this.playBack.mAbort) {
            this.playBack.mDisplayCount = 0;
            float ratio = ((float) height) / ((float) width);
            // mbDisplay limits the first-frame work to a single frame, and mRetryCount goes back
            // to 0 once a frame has shown.
            if (!this.playBack.mbDisplay) {
                LogUtil.verboseLog("RemotePlayBack", this.playBack.mCameraInfoEx.getCameraName() + " onDisplay:" + port + ", " + width + "*" + height);
                this.playBack.mPlayBackReportInfo.markDisplayTime();
                this.playBack.mPlayBackReportInfo.setResult(0);
                this.playBack.mPlayBackReportInfo.setVia(this.playBack.mPlayBackInfo.getVia());
                if (this.playBack.mPlayBackInfo != null) {
                    this.playBack.mPlayBackInfo.timeInfo.markFirstFrame();
                    this.playBack.mPlayBackInfo.timeInfo.finishTiming();
                }
                this.playBack.getDeviceInfoEx().setPlayBackType(this.playBack.mPlayBackType);
                this.playBack.sendMessage(204, width, height);
                this.playBack.mbDisplay = true;
                this.playBack.mRetryCount = 0;
            } else if (((double) Math.abs(ratio - this.playBack.mRatio)) > 1.0E-7d) {
                LogUtil.verboseLog("RemotePlayBack", this.playBack.mCameraInfoEx.getCameraName() + " onDisplay ratio changed:" + port + ", " + width + "*" + height);
                this.playBack.mRatio = ratio;
                this.playBack.sendMessage(206, width, height);
            }
        }
    }
}
