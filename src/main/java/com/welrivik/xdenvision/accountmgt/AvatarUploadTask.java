/*
 * Uploads an avatar bitmap and reports the outcome to the account screen's handler. The bitmap is
 * JPEG-compressed at quality 85, Base64-encoded without line breaks, then URL-encoded as UTF-8 and
 * sent through updateUserProperty. On success the user info is fetched again and what 6 is sent
 * with the bitmap; every failure path sends what 7.
 */
package com.welrivik.xdenvision.accountmgt;

import android.graphics.Bitmap;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.net.util.Base64;

final class AvatarUploadTask implements Runnable {

	final Bitmap avatarBitmap;
	final AccountMgtActivity instance;
	
	AvatarUploadTask(AccountMgtActivity instance, Bitmap bitmap) {
		this.instance = instance;
		this.avatarBitmap = bitmap;
	}
	
	@Override
	public void run() {
	    LogUtil.debugLog("AccountMgtActivity", "doUpLoad");
	    // A null bitmap is reported as an upload failure with error code 0.
	    if (avatarBitmap == null) {
	        AccountMgtActivity.sendHandlerMessage(instance, 7, 0, 0);
	        return;
	    }
	    final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    this.avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
	    String s = Base64.encodeBase64StringUnChunked(outputStream.toByteArray());
	    try {
	        s = URLEncoder.encode(s, "utf-8");
	    } catch (UnsupportedEncodingException exception) {
	        exception.printStackTrace();
	        AccountMgtActivity.sendHandlerMessage(instance, 7, 0, 0);
	        return;
	    }

	    try {
	        com.videogo.accountmgt.AccountFacade.getInstance().updateUserProperty(s, "avater.jpg");
	        LogUtil.infoLog("AccountMgtActivity", "" + instance.userInfo.getAvatarUrl());
	        // Cancels any pending image-loader display into headshotImage before the handler sets
	        // the uploaded bitmap on that view.
	        instance.imageLoader.cancelDisplayTask(instance.headshotImage);
	        instance.userInfo = com.videogo.accountmgt.AccountFacade.getInstance().fetchUserInfo();
	        AccountMgtActivity.sendHandlerMessage(instance, 6, 0, avatarBitmap);
	    } catch (VideoGoNetSDKException exception) {
	        LogUtil.debugLog("AccountMgtActivity", exception.toString());
	        AccountMgtActivity.sendHandlerMessage(instance, 7, exception.getErrorCode(), 0);
	    }
	}

}
