/*
 * Presenter that binds a camera to an alarm host zone or clears that binding. Both methods call
 * addDefendIpc, show loading and subscribe asynchronously. They differ only in the arguments sent
 * and the subscriber used.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class DetectorBindCameraPresenter extends BasePresenter {
    DetectorBindCameraActivityContract.DetectorBindCameraView view;
    private IAlarmHostBiz       alarmHostBiz;
    
    public DetectorBindCameraPresenter(DetectorBindCameraActivityContract.DetectorBindCameraView view)
    {
        this.view = view;
        this.alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    }
    
    /**
     * 防区绑定监控点
     * @param deviceSerial
     * @param cameraName
     * @param defendId
     * @param cameraIndex
     */
    public void bindCameraWithName(String deviceSerial, String cameraName, int defendId, int cameraIndex){
        rx.Observable obervable = alarmHostBiz.addDefendIpc(deviceSerial, cameraName, defendId, cameraIndex);
        view.showLoading();
        this.subscribeAsync(obervable, new DetectorBindCameraNameSubscriber(this, cameraName));
    }
    
    /**
     * 防区解除绑定监控点
     * @param deviceSerial
     * @param defendId
     */
    public void bindCamera(String deviceSerial, int defendId){
        // The clearing call sends an empty camera name and index 0 through the same addDefendIpc.
        // DetectorBindSubscriber then reports success as onUnbindSuccess.
        rx.Observable obervable = alarmHostBiz.addDefendIpc(deviceSerial, "", defendId, 0);
        view.showLoading();
        this.subscribeAsync(obervable, new DetectorBindSubscriber(this));
    }
}
