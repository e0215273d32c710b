/*
 * Startup worker for LoadingActivity: waits for loginReady, then routes by the stored login state
 * or, with both account and password present, calls startLogin.
 */
package com.welrivik.xdenvision.login;

import android.text.TextUtils;

import com.videogo.restful.exception.VideoGoNetSDKException;

final class LoadingInitThread extends Thread {
	final LoadingActivity activity;
	
	LoadingInitThread(LoadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void run() {
        // Polls every 50 ms; an interrupt is only printed and the loop goes on until loginReady is
        // true.
        while (!activity.loginReady) {
            try {
                sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A missing account or password skips login: message 0 if LocalInfo.isLogin() holds, else 2.
        if ((TextUtils.isEmpty(activity.account) || TextUtils.isEmpty(activity.password)))
    		if (com.videogo.util.LocalInfo.isLogin()) {
                // Preloads cameras only when no main tab activity exists; a failure is printed and
                // message 0 still follows.
                if (activity.app.getMainTabActivity() == null) {
                	try {
						com.videogo.cameralist.CameraListCtrl.getInstance().getAllCameraList();
					} catch (VideoGoNetSDKException ex) {
						ex.printStackTrace();
					}
                }
                activity.sendHandlerMessage(0);
            } else
            	activity.sendHandlerMessage(2);
    	else
    		activity.startLogin();
    }
}
