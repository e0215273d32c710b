/*
 * Reacts to connectivity broadcasts by restarting or stopping camera previews and telling the rest
 * of the app that the network changed. When connected, preview work runs only if the user is
 * logged in and not logging out. In that case a changed network name reinitialises the device
 * manager and starts NetworkRestartThread, while an unchanged name starts
 * StartAllPreRealPlayThread. Both paths then send two app broadcasts. When disconnected, the same
 * login check gates StopAllRealPlayThread. The singleton fields are read by those worker threads
 * through this receiver.
 */
package com.welrivik.xdenvision.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;

/**
 * <br>o> 网络连接状态变化的广播</br>
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	final com.videogo.main.VideoGoAppEx appManager = com.videogo.main.VideoGoAppEx.getInstance();
    final com.videogo.device.DeviceManager deviceManager = com.videogo.device.DeviceManager.getInstance();
    final com.videogo.cameralist.CameraListCtrl cameraListManager = 
    		com.videogo.cameralist.CameraListCtrl.getInstance();
	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent
				&& intent.getAction()
						.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            boolean isNetConnected = ConnectionDetector
            		.isNetworkAvailable(context);
            
            com.videogo.util.LocalInfo settings = com.videogo.util.LocalInfo.getInstance();
            // Stays false when LocalInfo has no instance, so no preview threads or network
            // broadcasts are started in that case.
            boolean canDisplayAnyNetwork = false;
            if (settings != null) {            	
            		canDisplayAnyNetwork = com.videogo.util.LocalInfo.isLogin() && !settings
            							.isLoggingOut();
            }
			if (isNetConnected) {
				if (canDisplayAnyNetwork) {
					LogUtil.debugLog(
						"NetworkStateReceiver",
						"网络状态改变"
					);
					String newName = ConnectionDetector.getNetworkName(context);
                    // TextUtils.equals treats two nulls as equal and never throws on a null name.
                    // The new name is stored before the restart, so the next broadcast compares
                    // against it.
                    if (!TextUtils.equals(newName, appManager.getNetworkName())) {
                        appManager.setNetworkName(newName);
                        
                    		deviceManager.init();
                    		
                		//这里打开一个线程
                		Thread networkRestart = new NetworkRestartThread(this);
                		networkRestart.start();
                    }else{
                    	Thread startAllPreRealPlay = new StartAllPreRealPlayThread(this);
                    	startAllPreRealPlay.start();
                    }
                    
                    sendNetworkChangedBroadcast(context, true);
                    
                    Intent networkChangedIntent = new Intent();
                    networkChangedIntent.setAction("com.vedeogo.action.BROADCAST_NETWORK_CHANGE_ACTION");
                    context.sendBroadcast(networkChangedIntent);
				}
				// The client's network type is updated on every connected broadcast, even when the
				// login check above failed.
				com.videogo.restful.ClientInfo clientInfo = com.videogo.restful.ClientInfo.getInstance();
				clientInfo.setNetType(ConnectionDetector.getNetType(context));
			} else {
				if (canDisplayAnyNetwork) {
					Thread stopAllRealPlay = new StopAllRealPlayThread(this);
					stopAllRealPlay.start();
					sendNetworkChangedBroadcast(context, false);
				}
				// The offline toast does not depend on login state, but it appears only while the
				// app is in the foreground.
				if(Utils.isAppOnForeground(context)){
					Utils.showToast(
							context, 
							R.string.offline_warn_text);
				}
			}
		}
	}
	
    // 网络连接连接处理
    private static void sendNetworkChangedBroadcast(Context context, boolean network) {
        Intent intent = new Intent();
        intent.setAction("com.vedeogo.action.SEND_BROARDCAST_CAMERALIST_ACTION");
        intent.putExtra("network", network);
        context.sendBroadcast(intent);
    }
}
