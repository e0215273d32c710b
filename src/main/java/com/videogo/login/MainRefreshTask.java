/*
 * Runnable that triggers the application refresh through the owner's mainCtrl; an SDK exception is
 * printed and dropped, so the pool thread carries on.
 */
package com.videogo.login;

import com.videogo.restful.exception.VideoGoNetSDKException;

//
// 4.主动触发刷新
//
final class MainRefreshTask implements Runnable {
    
    final LoginCtrl owner;
    
    MainRefreshTask(LoginCtrl owner) {
        this.owner = owner;
    }
   
    @Override
    public void run() {
        try {
            owner.mainCtrl.refresh();
        } catch (VideoGoNetSDKException e1) {
            e1.printStackTrace();
        }
    }
}
