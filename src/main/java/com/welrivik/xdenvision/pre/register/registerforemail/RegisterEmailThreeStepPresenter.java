/*
 * Presenter for the three-step email screen that holds the view RegisterEmailThreeStepSubscriber
 * calls back into, and gets its registration business object from BizFactory when constructed.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class RegisterEmailThreeStepPresenter extends BasePresenter {

    public IRegisterBiz registerBiz;

    public RegisterEmailThreeStepContract.View2 view;

    public RegisterEmailThreeStepPresenter(RegisterEmailThreeStepContract.View2 view) {
        this.view = view;
        registerBiz = BizFactory.create(IRegisterBiz.class);
    }
}
