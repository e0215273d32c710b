/*
 * Handles the Complete title-bar button of the area screen: with no selection it shows a toast, in
 * select mode it saves the area through the presenter, and otherwise it forwards the selection to
 * forwardClass and closes the screen.
 */
package com.welrivik.xdenvision.pre.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CompleteClickListener implements View.OnClickListener {
    final AreaSelectActivity activity;

    CompleteClickListener(AreaSelectActivity areaSelectActivity) {this.activity = areaSelectActivity;}

    @Override
    public final void onClick(View v) {
        if (activity.areaAdapter.getSelectedItem() == null) {
            AreaSelectActivity.showChooseAreaToast(activity);
        } else {
            if (activity.requestMode == AreaSelectActivity.MODE_SELECT) {
                activity.presenter.saveArea(activity.areaAdapter.getSelectedItem());
            } else {
                if (activity.forwardClass != null) {
                    Intent intent = new Intent(activity, activity.forwardClass);
                    // The OAuth extra from the incoming intent is copied through unchanged for the
                    // next registration step.
                    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", activity.getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                    intent.putExtra("areaItem", activity.areaAdapter.getSelectedItem());
                    // usertype is added only when one was supplied; RegisterSelectUserType
                    // supplies it only on the enterprise path.
                    if (activity.userType != Integer.MAX_VALUE) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("usertype", activity.userType);

                        intent.putExtras(bundle);
                    }
                    activity.startActivity(intent);
                }
                // The screen finishes even when forwardClass is null, so outside select mode it
                // always closes here once a selection exists.
                activity.finish();
            }
        }
    }
}
