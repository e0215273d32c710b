/*
 * Runnable that reports the client status (which handles its own failures) and then uploads
 * statistics, catching any exception from the upload and logging it at debug level.
 */
package com.videogo.login;

import com.videogo.stat.StatCollector;
import com.videogo.util.LogUtil;

//
// 5.上报用户帐号的各种状态信息
//
final class StatReportTask implements Runnable {
    
    final LoginCtrl owner;
    
    StatReportTask(LoginCtrl owner) {
        this.owner = owner;
    }
    
    public void run() {
        // 用户正常登录时，上报客户端自身的信息
        LoginCtrl.reportClientInfo(owner.context);
        // 统计信息上报
        try {
            StatCollector.getInstance().uploadStatData();
        } catch (Exception e) {
            LogUtil.debugLog("LoginCtrl", "上报异常", e);
        }
    }
}
