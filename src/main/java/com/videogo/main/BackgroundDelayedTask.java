package com.videogo.main;

import com.videogo.cameralist.CameraListCtrl;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;

/**
 * Runs some minutes after the app went to the background: if it is still there, the
 * pre-connections stop and are marked to start again when the app comes back.
 */
final class BackgroundDelayedTask implements Runnable {
    private final AppConfig appState;

    BackgroundDelayedTask(AppConfig appState) {
        this.appState = appState;
    }

    @Override
    public void run() {
        if (!appState.isInBackground()) {
            return;
        }
        LogUtil.debugLog("RootActivity", "background: stop preconnect");
        CameraListCtrl.getInstance().stopAllPreRealPlay();
        appState.setNeedPreconnect(true);
    }
}
