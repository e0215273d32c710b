/*
 * Gives fragments the same loading and closing behaviour as BaseActivity, but every call goes
 * through getActivity(). These methods therefore need the fragment to be attached to an activity
 * when they are called, since a detached fragment has no activity to return.
 */
package com.welrivik.xdenvision.pre;

import com.videogo.main.RootFragment;
import com.videogo.widget.WaitDialog;

public class BaseFragment extends RootFragment implements ViewContract.LoadingView {

    private WaitDialog loadingDialog;

    @Override
    public final void showLoading() {
        loadingDialog = new WaitDialog(getActivity());
        loadingDialog.show();
    }

    @Override
    public final void hideLoading() {
        if (loadingDialog != null && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public final void finishPage() {
        getActivity().finish();
    }
}
