/*
 * Background thread that asks the server for the device by activity.serialNo until it succeeds,
 * gives up or the activity finishes. With timeoutMillis of zero or less it makes up to
 * SEARCH_COUNT attempts three seconds apart; otherwise it retries every three seconds until
 * timeoutMillis has passed since the start. The outcome posts onFound or onTimeout to the UI
 * thread through a wrapper runnable, and queryDeviceInfo leaves searchInfo, errorCode and errorMsg
 * on the activity.
 */
package com.welrivik.xdenvision.devicelist;

import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.SearchDeviceInfo;
import com.videogo.exception.ExtraException;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class SerialSearchThread extends Thread {
    SerialSearchThread(AutoWifiConnectingActivity activity, long timeoutMillis, Runnable onFound, Runnable onTimeout) {
        super();
        this.activity = activity;
        this.timeoutMillis = timeoutMillis;
        this.onFound = onFound;
        this.onTimeout = onTimeout;
    }
    @Override
    public void run() {
        long startTimeMillis = System.currentTimeMillis();
        LogUtil.debugLog("AutoWifiConnectingActivity", "正在从服务器获取设备信息 serialNo = " + activity.serialNo + ",Thread.currentThread():" + Thread.currentThread());
        // Counted mode: with SEARCH_COUNT 3, attempts start at about 0, 3 and 6 s plus query time,
        // and the third failure posts the timeout with no further sleep. A SEARCH_COUNT of zero or
        // less posts nothing.
        if (this.timeoutMillis <= 0L) {
            int i = 0;
            while (i < AutoWifiConnectingActivity.SEARCH_COUNT) {
                if (queryDeviceInfo()) {
                    activity.runOnUiThread(new SerialFoundRunnable(this));
                    return;
                }
                if (i >= AutoWifiConnectingActivity.SEARCH_COUNT - 1) {
                    activity.runOnUiThread(new SerialTimeoutRunnable(this));
                    return;
                } else if (activity.isFinishing()) {
                    return;
                } else {
                    // Always true here, since the last index was handled by the timeout branch
                    // above.
                    if (i < AutoWifiConnectingActivity.SEARCH_COUNT - 1) {
                        try {
                            Thread.sleep(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Checked again after the wait, so a page closed while sleeping gets no
                    // further query.
                    if (activity.isFinishing()) {
                        return;
                    } else {
                        i += 1;
                    }
                }
            }
        } else do{
                if (!queryDeviceInfo()) {
                    // Timed mode checks the clock only after a failed query: with timeoutMillis
                    // 10000, a failure ending at 11 s posts the timeout, while a query that
                    // succeeds past 10 s still reports found.
                    if (System.currentTimeMillis() - startTimeMillis > timeoutMillis) {
                        // If the activity is finishing when time runs out, nothing is posted.
                        if (activity.isFinishing()) break;
                        activity.runOnUiThread(new SerialTimeoutLoggingRunnable(this));
                        break;
                    } else {
                        try {
                            sleep(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    LogUtil.debugLog("AutoWifiConnectingActivity", "searchCameraBySN Thread = " + Thread.currentThread());
                    // A find is not reported to a finishing activity; the loop condition also
                    // stops retries once it finishes.
                    if (activity.isFinishing()) break;
                    activity.runOnUiThread(new SerialFoundLoggingRunnable(this));
                    break;
                }
            } while(!activity.isFinishing());
    }

    final AutoWifiConnectingActivity activity;
    /**
     * onFound and onTimeout run on the UI thread, and at most one of them runs once per pass of
     * run.
     */
    final Runnable onFound;
    final Runnable onTimeout;
    final long timeoutMillis;

    /**
     * Resets activity.errorCode, then returns true and stores the result in searchInfo when
     * queryCameraBySN succeeds. On VideoGoNetSDKException it stores the code, message and the
     * exception's attached object as searchInfo, so searchInfo can be set even on failure.
     * ExtraException stores only the code, and any other exception leaves errorCode at 0.
     */
    private boolean queryDeviceInfo() {
        activity.errorCode = 0;
        long startTimeMillis = System.currentTimeMillis();
        try {
            activity.searchInfo = CameraMgtCtrl.queryCameraBySN(activity.serialNo);
            LogUtil.debugLog("AutoWifiConnectingActivity", "取得设备信息成功的时间  = " + (System.currentTimeMillis() - startTimeMillis) + "ms,次数 = ");
            return true;
        } catch (ExtraException e) {
            activity.errorCode = e.getErrorCode();
            e.printStackTrace();
        } catch (VideoGoNetSDKException e) {
            activity.errorCode = e.getErrorCode();
            activity.errorMsg = e.getErrorMessage();
            activity.searchInfo = (SearchDeviceInfo)e.getObject();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.errorLog("AutoWifiConnectingActivity", "searchCameraBySN-> query camera fail by series no:" + activity.serialNo + ",errorcode =" + activity.errorCode);
        LogUtil.debugLog("AutoWifiConnectingActivity", "取得设备信息失败 costtime  = " + (System.currentTimeMillis() - startTimeMillis) + "ms,次数 = ");
        return false;
    }
}
