/*
 * Holds the view and the password service for the second recovery step. Both are public so other
 * classes can reach them, as StepTwoSubscriber does through presenter.view.
 */
package com.welrivik.xdenvision.pre.password;

import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IPasswordBiz;
import com.welrivik.xdenvision.pre.BasePresenter;

public final class RetrievePwdStepTwoPresenter extends BasePresenter {
    public RetrievePwdStepTwoContract.RetrievePwdStepTwoView view;
    public IPasswordBiz passwordBiz;

    public RetrievePwdStepTwoPresenter(RetrievePwdStepTwoContract.RetrievePwdStepTwoView view) {
        this.view = view;
        this.passwordBiz = BizFactory.create(IPasswordBiz.class);
    }
}
