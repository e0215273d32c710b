/*
 * Background thread that logs in with prefix + suffix and the key, then reports to the fragment's
 * handler: what 1 with the request tag in obj on success, otherwise what 2 with an error code in
 * arg1 and the tag. On success it first saves the login info and fetches the camera list, stamping
 * the fragment's timing fields along the way.
 */
package com.welrivik.xdenvision.login;

import android.text.TextUtils;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.Utils;

/** 
 * 登录线程
 */
final class LoginRequestThread extends Thread {
    final LoginFragment fragment;
    final String prefix;
    final String suffix;
    final String key;
    final String requestTag;


    LoginRequestThread(LoginFragment f, String s1, String s2, String s3, String s4) {
        super();
        fragment = f;
        prefix = s1;
        suffix = s2;
        key = s3;
        requestTag = s4;
    }

	@Override
	public final void run() {
        // Code sent when login returns an empty result without throwing; a thrown exception's code
        // replaces it, e.g. a thrown 101014 is sent as arg1 101014.
        int s = 100000;
        String r = null;
        try {
            fragment.timeLoginStart = System.currentTimeMillis();
            r = com.videogo.a.LoginFacade.getInstance().login(prefix + suffix, key, null);
            // Only set when login does not throw.
            fragment.timeLoginEnd = System.currentTimeMillis();
        } catch (VideoGoNetSDKException e) {
            s = e.getErrorCode();
        }
        if (!TextUtils.isEmpty(r)) {
            Utils.onLoginSuccess();
            // Only suffix is saved as the user name: prefix "86" and suffix "abc" log in as
            // "86abc" but store "abc".
            fragment.loginConfig.saveLoginInfo(r, suffix, key);
            fragment.timeUserInfo = System.currentTimeMillis();
        	try {
				com.videogo.cameralist.CameraListCtrl.getInstance().getAllCameraList();
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
			}
        	fragment.timeCameraList = System.currentTimeMillis();
            fragment.handler.obtainMessage(
            		1, 
                    requestTag).sendToTarget();
        } else {
            fragment.handler.obtainMessage(2, 
            		s, 0, requestTag).sendToTarget();
        }
    }
}
