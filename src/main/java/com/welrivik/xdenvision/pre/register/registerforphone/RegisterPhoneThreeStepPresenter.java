/*
 * Presenter for the final registration step. It sends the account details to the register service,
 * and RegisterUserSubscriber reports success or the error code back to the view.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class RegisterPhoneThreeStepPresenter extends BasePresenter{
    RegisterPhoneThreeStepContract.RegisterPhoneThreeStepView view;
    private IRegisterBiz registerBiz;

    public RegisterPhoneThreeStepPresenter(RegisterPhoneThreeStepContract.RegisterPhoneThreeStepView view) {
        this.view = view;
        this.registerBiz = BizFactory.create(IRegisterBiz.class);
    }

    public final void registerUser(String phoneNo, String password, int areaId, String areaCode, String username, String code) {
        this.view.showLoading();
        // Loading is shown before the call and the subscriber hides it. Fields the view does not
        // supply are passed as null or as fixed constants, in the service's argument order.
        subscribeAsync(this.registerBiz.registerUser(phoneNo, password, areaId, null, areaCode, username, 0, null, null, null, null, code, 1),
                new RegisterUserSubscriber(this));
    }
}
