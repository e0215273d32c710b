/*
 * Binds the six views of RetrievePwdStepTwo: the code field, the cancel, previous and next
 * buttons, and the two labels. The code field is found under R.id.phone_no_et.
 */
package com.welrivik.xdenvision.pre.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

public class RetrievePwdStepTwo$$ViewBinder<T extends RetrievePwdStepTwo>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up each required view by id and casts it to its field's type. A missing or mistyped
     * view fails here with the quoted field name, not later on first use.
     */
    @Override public final void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.mSmsCodeEt = (EditText) finder.castView(finder.findRequiredView(source, R.id.phone_no_et, "field 'mSmsCodeEt'"), R.id.phone_no_et, "field 'mSmsCodeEt'");
        target.mCancel = (Button) finder.castView(finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancel'"), R.id.cancel_btn, "field 'mCancel'");
        target.mPreButton = (Button) finder.castView(finder.findRequiredView(source, R.id.previous_btn, "field 'mPreButton'"), R.id.previous_btn, "field 'mPreButton'");
        target.mNextButton = (Button) finder.castView(finder.findRequiredView(source, R.id.next_btn, "field 'mNextButton'"), R.id.next_btn, "field 'mNextButton'");
        target.mCheckCode = (TextView) finder.castView(finder.findRequiredView(source, R.id.sms_verify_tv, "field 'mCheckCode'"), R.id.sms_verify_tv, "field 'mCheckCode'");
        target.mTip = (TextView) finder.castView(finder.findRequiredView(source, R.id.register_tip, "field 'mTip'"), R.id.register_tip, "field 'mTip'");
    }

    /**
     * Nulls all six view fields so the activity stops referencing its views after unbind.
     */
    @Override
    public void unbind(T target) {
        target.mSmsCodeEt = null;
        target.mCancel = null;
        target.mPreButton = null;
        target.mNextButton = null;
        target.mCheckCode = null;
        target.mTip = null;
    }
}
