/*
 * Connects RegisterEmailTwoStep's six widget fields to the views of its layout and releases them
 * again. bind finds each required id through the finder and casts the view to the field's type. It
 * names the field in the finder's error when a view is missing or has another type. unbind clears
 * all six fields.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

public class RegisterEmailTwoStep$$ViewBinder<T extends RegisterEmailTwoStep> implements ButterKnife.ViewBinder<T> {

  @Override public final void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The verification-code input reuses the phone_no_et view, the same id the first step uses for
    // the email.
    view = finder.findRequiredView(source, R.id.phone_no_et, "field 'mSmsCodeEt'");
    target.mSmsCodeEt = (EditText) finder.castView(view, R.id.phone_no_et, "field 'mSmsCodeEt'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancel'");
    target.mCancel = (Button) finder.castView(view, R.id.cancel_btn, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.previous_btn, "field 'mPreButton'");
    target.mPreButton = (Button) finder.castView(view, R.id.previous_btn, "field 'mPreButton'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextButton'");
    target.mNextButton = (Button) finder.castView(view, R.id.next_btn, "field 'mNextButton'");
    view = finder.findRequiredView(source, R.id.sms_verify_tv, "field 'mCheckCode'");
    target.mCheckCode = (TextView) finder.castView(view, R.id.sms_verify_tv, "field 'mCheckCode'");
    view = finder.findRequiredView(source, R.id.register_tip, "field 'mTip'");
    target.mTip = (TextView) finder.castView(view, R.id.register_tip, "field 'mTip'");
  }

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
