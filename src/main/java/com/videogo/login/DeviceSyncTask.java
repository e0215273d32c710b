/*
 * Runnable, queued by LoginCtrl.startLoginTasks, that refreshes the unread offline message count
 * using the owner's context; network SDK failures are logged instead of thrown, so the pool thread
 * never sees them.
 */
package com.videogo.login;

import com.videogo.message.MessageManager;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

//
// 1.获取离线消息未读数
//
final class DeviceSyncTask implements Runnable {
    
    final LoginCtrl owner;
    
    DeviceSyncTask(LoginCtrl owner) {
        this.owner = owner;
    }
    
    public void run() {
        try {
            //获取离线消息数
            MessageManager.getInstance().refreshUnreadCount(owner.context);
        } catch (VideoGoNetSDKException e) {
            LogUtil.errorLog("LoginCtrl", e.getMessage(), e);
        }
    }
}
