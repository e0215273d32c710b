package com.videogo.main;

import com.videogo.stat.StatCollector;
import com.videogo.util.LogUtil;

/**
 * Runs when the app goes to the background: the usage statistics collected so far are saved.
 */
final class BackgroundTask implements Runnable {
    @Override
    public void run() {
        try {
            StatCollector.getInstance().saveMobileStatData();
        } catch (Exception e) {
            LogUtil.errorLog("RootActivity", "save stat data failed", e);
        }
    }
}
