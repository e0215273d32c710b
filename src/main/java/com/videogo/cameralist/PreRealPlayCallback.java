/*
 * CAS callback that PreRealPlayHelper keeps one of per device serial. Message and data callbacks
 * are ignored, and only a P2P status of 4 triggers any action. In that case it finds itself in the
 * helper's callback map to recover the device serial, then submits a DestroySessionTask to the
 * background pool.
 */
package com.videogo.cameralist;

import com.hik.CASClient.CASClientCallback;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.util.Map;

/**
 * 提前连接会话的对应回调函数
 */
final class PreRealPlayCallback implements CASClientCallback
{
	
	final PreRealPlayHelper helper;
	
	PreRealPlayCallback(PreRealPlayHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onMessageCallBack(int type, int errorCode, int sessionHandle,
			int sequence, int aset, int recordingStatus) 
	{
	}
	
	@Override
	public void onDataCallBack(int sessionHandle, int dataType, int timestamp,
			byte[] byBuff, int length) 
	{
	}

	@Override
	public void onP2PStatus(int sessionhandle, int p2pStatus)
	{
		LogUtil.debugLog("PreRealPlayHelper", "onP2PStatus sessionhandle:" + sessionhandle + ",p2pStatus:"
                + p2pStatus);

        if (p2pStatus == 4)
        {	
        	// 查找此回调对应的设备
        	String deviceId = null;
        	for(Map.Entry<String,CASClientCallback> entry : helper.callbacks.entrySet())
        	{
        		String key = entry.getKey();
        		CASClientCallback cb = entry.getValue();
        		// Matching by identity works because getCallback hands out one instance per
        		// serial; if none matches, deviceId stays null and DestroySessionTask searches by
        		// handle instead.
        		if(cb == this)
        		{
        			deviceId = key;
        			break;
        		}
            }
        	
        	LogUtil.debugLog("PreRealPlayHelper", "onP2PStatus sessionhandle:" + sessionhandle + ",deviceId:"
                    + deviceId);
        	
        	ThreadManager.getBackgroundPool().submit(new DestroySessionTask(this, deviceId, sessionhandle));
        }
	}
}
