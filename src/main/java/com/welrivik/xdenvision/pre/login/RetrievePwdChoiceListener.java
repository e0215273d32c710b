/*
 * Handles the choice made in the forgot-password menu. Position 0 starts retrieval for account
 * login (type 2), position 1 for phone login (type 1), and any other position does nothing. Both
 * branches copy the typed user name into the activity and open RetrievePwdStepOne with a bundle.
 */
package com.welrivik.xdenvision.pre.login;

import android.content.Intent;
import android.os.Bundle;

import com.videogo.widget.MenuDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.password.RetrievePwdStepOne;

final class RetrievePwdChoiceListener implements MenuDialog.MenuClickListener {
    final LoginActivity activity;

    RetrievePwdChoiceListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(int position) {
        int type = 0;
        Intent intent;
        switch (position) {
            case 0:
                type = 2;
                // Overwrites the activity's userName with the trimmed field text, which onPause
                // later saves.
                activity.userName = activity.mUserNameEt.getText().toString().trim();
                Bundle bundle = new Bundle();
                // The user name is passed only when it belongs to the chosen mode. A phone number
                // typed in phone mode is therefore not offered to account retrieval.
                if (type == activity.loginType) {
                    bundle.putString("userName", activity.userName);
                }
                bundle.putInt("loginType", type);
                if (type == 1) {

                    bundle.putString("regonText", activity.mRegonEdit
                            .getText().toString().trim());
                }
                intent = new Intent(activity, RetrievePwdStepOne.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Uses the same enter animation as opening registration from the login screen.
                activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);

                break;
            case 1:
                type = 1;
                activity.userName = activity.mUserNameEt.getText().toString().trim();
                bundle = new Bundle();
                if (type == activity.loginType) {
                    bundle.putString("userName", activity.userName);
                }
                bundle.putInt("loginType", type);
                // Phone retrieval also gets the trimmed area code, under regonText.
                if (type == 1) {

                    bundle.putString("regonText", activity.mRegonEdit
                            .getText().toString().trim());
                }
                intent = new Intent(activity, RetrievePwdStepOne.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);

                break;
        }
    }
}
