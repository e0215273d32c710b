/*
 * Presenter for renaming a zone. modifyDefendName sends the new name for the device serial and
 * zone id through setDefendName and shows the loading dialog. ModifyDefendNameSubscriber then
 * hides the dialog and reports success or failure to the view.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class ModifyDefendNamePresenter extends BasePresenter {
    ModifyDefendNameActivityContract.ModifyDefendNameView view;
    private IAlarmHostBiz alarmHostBiz;
    
    public ModifyDefendNamePresenter(ModifyDefendNameActivityContract.ModifyDefendNameView view)
    {
        this.view = view;
        this.alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    }
    
    /**
     * 修改防区名
     * @param deviceSerial
     * @param defendId
     * @param newName
     */
    public void modifyDefendName(String deviceSerial, int defendId, String newName){
        rx.Observable obervable = alarmHostBiz.setDefendName(deviceSerial, defendId, newName);
        view.showLoading();
        this.subscribeAsync(obervable, new ModifyDefendNameSubscriber(this));
    }
}
