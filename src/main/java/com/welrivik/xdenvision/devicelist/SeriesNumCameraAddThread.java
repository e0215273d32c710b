package com.welrivik.xdenvision.devicelist;

import android.text.TextUtils;

import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.exception.ExtraException;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.LogUtil;

/**
 * Background thread that adds the searched camera with the entered password and reports a failure
 * through showAddError.
 */
final class SeriesNumCameraAddThread extends Thread {
    final SeriesNumSearchActivity activity;

    SeriesNumCameraAddThread(SeriesNumSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        int errorCode = 0;
        try {
            this.activity.camera = CameraMgtCtrl.a(this.activity.searchInfo.b(), this.activity.password);
            // The password is stored only when it is non-empty and both deviceInfo and the camera
            // returned above exist.
            if ((!TextUtils.isEmpty(this.activity.password)) && (this.activity.deviceInfo != null) && (this.activity.camera != null)) {
                this.activity.camera.E(this.activity.password);
                DevPwdUtil.a(this.activity, this.activity.camera.a(), this.activity.password, this.activity.deviceInfo.B());
            }
            if (this.activity.deviceInfo != null) {
                this.activity.deviceInfo.p();
            }
            SeriesNumSearchActivity.access$5900(this.activity, 10);
        } catch (VideoGoNetSDKException e) {
            errorCode = e.a();
            this.activity.showAddError(12, e.a());
            LogUtil.b("SeriesNumSearchActivity", "add camera:" + this.activity.searchInfo.b() + " fail");
        } catch (ExtraException e) {
            errorCode = e.a();
            this.activity.showAddError(12, e.a());
            LogUtil.b("SeriesNumSearchActivity", "add camera:" + this.activity.searchInfo.b() + " fail");
        }
        // errorCode stays 0 on success, so the stat event carries an SDK code only after one of
        // the two caught failures.
        HikStat.a(6003, 1, System.currentTimeMillis(), errorCode);
    }
}
