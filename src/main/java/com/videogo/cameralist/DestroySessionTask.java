/*
 * Runs on a background thread when a pre-connected session ends. It finds the device by ID, or
 * else by pre-session handle. It then either restarts pre-connecting for that device or destroys
 * the bare session through the shared CASClient.
 */
package com.videogo.cameralist;

import com.hik.CASClient.CASClient;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.main.VideoGoApp;
import com.videogo.util.LogUtil;

import java.util.List;

final class DestroySessionTask
implements Runnable
{
    final PreRealPlayCallback callback;
    final String deviceId;
    final int sessionHandle;
    
    DestroySessionTask(PreRealPlayCallback callback1, String deviceId1, int sessionHandle1)
    {
    	callback = callback1;
    	deviceId = deviceId1;
    	sessionHandle = sessionHandle1;
    }

    public final void run()
    {
    	DeviceInfoEx deviceInfo = DeviceManager.getInstance().getDeviceInfoById(deviceId);
    	// deviceId is null when PreRealPlayCallback did not find itself in the helper's map, so
    	// the handle search is the fallback; a handle of -1 skips it.
    	if(deviceInfo == null)
    	{
    	    // 按预连接会话句柄查找设备
    	    DeviceManager deviceManager = DeviceManager.getInstance();
    	    if(sessionHandle != -1)
    	    {
    	        List<DeviceInfoEx> deviceList = deviceManager.getDeviceList();
    	        for(int i = 0; i < deviceList.size(); i++)
    	        {
    	            if(deviceList.get(i).getPreSessionHandle() == sessionHandle)
    	            {
    	                deviceInfo = deviceList.get(i);
    	                break;
    	            }
    	        }
    	    }
    	}
    	
    	if (deviceInfo != null)
        {
    		deviceInfo.resetPreConnect();
    		
            int retryCount = deviceInfo.getPreConnectRetryCount();
            // The count is raised before the check: a device at 8 goes to 9 and restarts, and one
            // at 9 goes to 10 and does not.
            deviceInfo.setPreConnectRetryCount(++retryCount);
            if(retryCount < 10){
                CameraListCtrl.getInstance().startPreRealPlay(deviceInfo);
            }
        }else{
            CASClient mCASClient = VideoGoApp.getInstance().getCASClient();
            boolean flag = mCASClient.destroySession(sessionHandle);
            if(!flag)
            {
                // Reached only when no device matches; a last error of 5 is logged as 380005.
                int errorCode = 380000 + mCASClient.getLastError();
                LogUtil.errorLog("PreRealPlayHelper", "mCASClient destroySession fail:" + errorCode);
            }
        }
    }
}
