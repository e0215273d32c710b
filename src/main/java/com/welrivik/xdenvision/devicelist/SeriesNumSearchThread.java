/*
 * Background thread that looks up a device by serial number through CameraMgtCtrl, stores the
 * result on the activity and reports success or an error code back to it. Both SDK exception types
 * are handled the same way: showError with type 0 and the exception's code, plus a log line naming
 * the serial.
 */
package com.welrivik.xdenvision.devicelist;

import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.exception.ExtraException;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

final class SeriesNumSearchThread extends Thread {
    SeriesNumSearchThread(SeriesNumSearchActivity activity, String serialNo) {
        this.activity = activity;
        this.serialNo = serialNo;
    }

    final SeriesNumSearchActivity activity;
    final String serialNo;

    public final void run() {
        try {
            // 根据序列号查询设备
            activity.searchInfo = CameraMgtCtrl.queryCameraBySN(this.serialNo);
            activity.showSearchResult(1);
        } catch (ExtraException e) {
            activity.showError(0, e.getErrorCode());
            LogUtil.errorLog("SeriesNumSearchActivity", "searchCameraBySN-> query camera fail by series no:" + this.serialNo);
        } catch (VideoGoNetSDKException e) {
            activity.showError(0, e.getErrorCode());
            LogUtil.errorLog("SeriesNumSearchActivity", "searchCameraBySN-> query camera fail by series no:" + this.serialNo);
        }
    }
}
