/*
 * Keeps the clear and verify buttons of the phone-entry step in step with the typed number. On
 * each text change it shows or hides the clear button. It enables the verify button only when the
 * number returned by PhoneNoUtil.getRealPhoneNo is non-empty and the agreement checkbox is
 * checked; every other case styles the button as disabled.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.videogo.register.onestep.PhoneNoUtil;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;

final class RegisterPhoneOneStepTextWatcher implements TextWatcher {
    final RegisterPhoneOneStep activity;

    RegisterPhoneOneStepTextWatcher(RegisterPhoneOneStep registerPhoneOneStep) {
        this.activity = registerPhoneOneStep;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // All of the work is done here; the before and after callbacks are empty.
        String phoneNo = s.toString();
        if (!TextUtils.isEmpty(phoneNo)) {
            activity.delPhoneButton.setVisibility(View.VISIBLE);
            String phoneNo2 = PhoneNoUtil.getRealPhoneNo(phoneNo);
            LogUtil.log("RegisterPhoneStep", "real:" + phoneNo2 + " len:" + phoneNo2.length());
            // A non-empty raw entry can still fail this check if getRealPhoneNo returns an empty
            // string.
            if (!TextUtils.isEmpty(phoneNo2)) {
                if (activity.agreeCheckBox.isChecked()) {
                    activity.verifyButton.setClickable(true);
                    activity.verifyButton.setBackgroundResource(R.drawable.redbtn_register);
                    activity.verifyButton.setTextColor(activity.getResources().getColor(R.color.white));
                    // Returning here skips the disabled styling below.
                    return;
                }
            }
            // Reached when the converted number is empty or the checkbox is unchecked. The clear
            // button stays visible because the field still has text.
            activity.verifyButton.setBackgroundResource(R.drawable.button_dis);
            activity.verifyButton.setTextColor(activity.getResources().getColor(R.color.gray_text));
            activity.verifyButton.setClickable(false);
            return;
        }
        // The field is empty, so there is nothing to clear: the clear button is hidden and verify
        // is disabled.
        activity.delPhoneButton.setVisibility(View.GONE);
        activity.verifyButton.setBackgroundResource(R.drawable.button_dis);
        activity.verifyButton.setTextColor(activity.getResources().getColor(R.color.gray_text));
        activity.verifyButton.setClickable(false);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
