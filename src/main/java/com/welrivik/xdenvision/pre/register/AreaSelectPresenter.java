/*
 * Presenter for the area screen: loadAreas reads the cached area list and hands it to the view,
 * and saveArea records the chosen area locally and then sends it to the server. The server reply
 * is handled by AreaSelectSubscriber, which reaches the view through the package-visible view
 * field.
 */
package com.welrivik.xdenvision.pre.register;

import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;

import com.videogo.accountmgt.AccountManager;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;
import com.videogo.restful.bean.resp.AreaItem;
import com.welrivik.xdenvision.pre.BasePresenter;

import java.util.List;

import rx.schedulers.Schedulers;

public final class AreaSelectPresenter extends BasePresenter {
    AreaSelectContract.AreaSelectView view;
    private IRegisterBiz registerBiz;

    public AreaSelectPresenter(AreaSelectContract.AreaSelectView view) {
        this.view = view;
        registerBiz = BizFactory.create(IRegisterBiz.class);
    }

    public final void loadAreas() {
        view.showLoading();
        // The view is cast to Context, so it must be an Android Context such as the activity; the
        // cache load runs on the calling thread.
        List<AreaItem> areas = AreaCache.getInstance((Context) view).getAreas();
        view.hideLoading();
        view.showAreas(areas);
    }

    public final void saveArea(AreaItem selectedItem) {
        view.showLoading();
        // The local user info is updated before the request is sent, so it holds the new area even
        // if the save later fails.
        AccountManager.getInstance().getUserInfo().setAreaId(selectedItem.getAreaId());
        AccountManager.getInstance().getUserInfo().setAreaName(selectedItem.getAreaName());
        // The request runs on the IO scheduler and its callbacks run on the main thread, where the
        // subscriber updates views.
        subscribe(registerBiz.saveArea(String.valueOf(selectedItem.getAreaId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), new AreaSelectSubscriber(this));
    }
}
