/*
 * Implements the loading-view contract on RootActivity. showLoading makes and shows a new
 * WaitDialog on each call, and hideLoading dismisses it and always clears the reference.
 * finishPage closes the activity.
 */
package com.welrivik.xdenvision.pre;

import com.videogo.main.RootActivity;
import com.videogo.widget.WaitDialog;

public class BaseActivity extends RootActivity implements ViewContract.LoadingView {

    private WaitDialog loadingDialog;

    @Override
    public final void showLoading() {
        loadingDialog = new WaitDialog(this);
        loadingDialog.show();
    }

    @Override
    public final void hideLoading() {
        // Dismissal is skipped while the activity is finishing, since its window is being torn
        // down.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public final void showMessage(String message) {
        super.showToastText(message);
    }

    @Override
    public final void finishPage() {
        finish();
    }

}
