package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

/**
 * Presenter that asks the host to add a zone on a channel with a type name.
 */
public final class SearchDefendResultPresenter extends BasePresenter {
    SearchDefendResultActivityContract.SearchDefendResultView view;
    private IAlarmHostBiz alarmHostBiz;
    
    public SearchDefendResultPresenter(SearchDefendResultActivityContract.SearchDefendResultView view)
    {
        this.view = view;
        this.alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
    }
    
    /**
     * 报警主机添加防区
     * @param deviceSerial
     * @param channelNo
     * @param typeName
     */
    public void addDefend(String deviceSerial, int channelNo, String typeName)
    {
        rx.Observable obervable = alarmHostBiz.addDefend(deviceSerial, channelNo, typeName);
        // No showLoading is called before this request: the subscriber shows the add state instead.
        this.subscribeAsync(obervable, new SearchDefendResultSubscriber(this));
    }
}
