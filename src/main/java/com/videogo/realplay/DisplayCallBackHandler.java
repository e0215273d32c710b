package com.videogo.realplay;

import com.videogo.util.LogUtil;

import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * Called by the player for each frame shown. The first frame of a play marks it prepared and
 * tells the screen (message 102); every frame resets the watchdog the reconnect timers count.
 */
final class DisplayCallBackHandler implements PlayerCallBack.PlayerDisplayCB {
    final RealPlayer player;

    DisplayCallBackHandler(RealPlayer player) {
        this.player = player;
    }

    @Override
    public final void onDisplay(int port, byte[] buffer, int bufferSize, int width, int height, int frameTime,
            int dataType, int reserved) {
        if (player.mStopStatus) {
            return;
        }
        player.mDisplayCount = 0;
        if (!player.mDisplay) {
            LogUtil.debugLog("RealPlayer", player.getDeviceID() + " onDisplay:" + port + ", " + width + "*" + height);
            player.mDisplay = true;
            player.mRetryCount = 0;
            if (player.mRealPlayInfo != null) {
                player.mRealPlayInfo.playTime.markPrepared();
            }
            player.mRealPlayReportInfo.markDataTime();
            player.mDeviceInfoEx.setRealPlayType(player.mRealPlayType);
            player.sendMessage(102, width, height);
        }
    }
}
