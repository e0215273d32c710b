/*
 * Polls snapshots for the camera list: each message walks the visible list rows and submits a
 * capture for every online camera of an online device that supports capture, then schedules the
 * next message 30 seconds later. Results come back through SnapshotCallback, which posts redraws
 * to this same handler.
 */
package com.welrivik.xdenvision.cameralist;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraListItem;
import com.videogo.cameralist.CaptureManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.util.LogUtil;

import java.util.Iterator;
import java.util.List;

final class SnapshotHandler extends Handler {
    final CameraListActivity activity;

    SnapshotHandler(CameraListActivity cameralistactivity) {
        super();
        activity = cameralistactivity;
    }

    @Override
    @SuppressLint("NewApi")
    public final void handleMessage(Message message) {
        DeviceManager.getInstance().getDeviceList();
        if (DeviceManager.getInstance().getDeviceList().size() != 0) {
            int i = activity.cameraListView.getRefreshableView().getFirstVisiblePosition();
            int j = activity.cameraListView.getRefreshableView().getLastVisiblePosition();
            // The walk starts one row above the first visible one and stops before the last
            // visible one, so first 3 and last 7 check rows 2 to 6.
            int k = i;
            if (i > 0)
                k = i - 1;
            for (i = k; i < j; i++) {
                // A null adapter returns before rescheduling, which ends the 30-second polling.
                if (activity.cameraAdapter == null)
                    return;
                if (activity.cameraAdapter.getCount() > i) {
                    CameraListItem cameralistitem = (CameraListItem) activity.cameraAdapter.getItem(i);
                    List<CameraInfoEx> list = cameralistitem.getCameraList();
                    DeviceInfoEx deviceinfoex = cameralistitem.getDevice();
                    if (deviceinfoex != null && list != null && list.size() > 0 && deviceinfoex.getSupportCapture() == 1 && deviceinfoex.isOnline()) {
                        Iterator<CameraInfoEx> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            CameraInfoEx camerainfoex = iterator.next();
                            if (deviceinfoex.isOnline() && camerainfoex.isOnline()) {
                                LogUtil.debugLog("CameraListActivity", (new StringBuilder("设备")).append(deviceinfoex.getDeviceSerial()).append(":").append(camerainfoex.getCameraId()).append("开始抓图").toString());
                                // No image view is passed here; the SnapshotCallback redraws the
                                // adapter on success.
                                CaptureManager.getInstance().submitCapture(camerainfoex, deviceinfoex, null, new SnapshotCallback(this, camerainfoex));
                            }
                        }
                    }
                }
            }
            sendEmptyMessageDelayed(0, 30000L);
            return;
        } else {
            // An empty device list still reschedules, so polling keeps running until devices
            // appear.
            sendEmptyMessageDelayed(0, 30000L);
            return;
        }
    }
}
