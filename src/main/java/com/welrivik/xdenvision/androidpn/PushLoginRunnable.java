/*
 * Logs in with a call that can throw the SDK's network exception. A failure only logs its error
 * code and is not retried.
 */
package com.welrivik.xdenvision.androidpn;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

/**
 * Logs in with the stored account when a push arrives while no one is logged in.
 */
final class PushLoginRunnable implements Runnable {
    final AndroidpnReceiver receiver;
    final String username;
    final String password;

    PushLoginRunnable(AndroidpnReceiver receiver, String username, String password) {
        this.receiver = receiver;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // The login name is the region id followed by the username: region "86" and user "abc"
            // give "86abc".
            com.videogo.a.LoginFacade.getInstance().login(com.videogo.util.LocalInfo.getInstance().getRegionId() + username, password, null);
            LogUtil.debugLog("AndroidpnReceiver", "push login ok");
        } catch (VideoGoNetSDKException e) {
            LogUtil.debugLog("AndroidpnReceiver", "push login failed: " + e.getErrorCode());
        }
    }
}
