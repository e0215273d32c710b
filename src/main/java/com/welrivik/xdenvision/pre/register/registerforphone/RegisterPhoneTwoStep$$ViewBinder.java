/*
 * ButterKnife binder that copies the six views of the verification-code layout into the activity's
 * annotated fields and clears them again on unbind.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.view.View;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

/**
 * ButterKnife.bind in the activity resolves this binder by class name. The activity's fields are
 * package-private so that this class can assign them.
 */
public class RegisterPhoneTwoStep$$ViewBinder<T extends RegisterPhoneTwoStep>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public final void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout, and castView casts the view to the field's type. A layout or type change
        // therefore shows up at bind time.
        target.backButton = finder.castView(finder.findRequiredView(
                source, R.id.back_btn, "field 'backButton'"), R.id.back_btn, "field 'backButton'");
        target.inputPhoneTextView = finder.castView(finder.findRequiredView(
                source, R.id.register_begin_tip_tv, "field 'inputPhoneTextView'"), R.id.register_begin_tip_tv, "field 'inputPhoneTextView'");
        target.verifyCodeEditText = finder.castView(finder.findRequiredView(
                source, R.id.verify_code_et, "field 'verifyCodeEditText'"), R.id.verify_code_et, "field 'verifyCodeEditText'");
        target.delVerifyButton = finder.castView(finder.findRequiredView(
                source, R.id.del_verify_bt, "field 'delVerifyButton'"), R.id.del_verify_bt, "field 'delVerifyButton'");
        target.verifyNextButton = finder.castView(finder.findRequiredView(
                source, R.id.register_verify_next_btn, "field 'verifyNextButton'"), R.id.register_verify_next_btn, "field 'verifyNextButton'");
        target.regetVerifyCodeTextView = finder.castView(finder.findRequiredView(
                source, R.id.register_reget_verify_code_tv, "field 'regetVerifyCodeTextView'"), R.id.register_reget_verify_code_tv, "field 'regetVerifyCodeTextView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released; the activity must not use them after
        // unbind.
        target.backButton = null;
        target.inputPhoneTextView = null;
        target.verifyCodeEditText = null;
        target.delVerifyButton = null;
        target.verifyNextButton = null;
        target.regetVerifyCodeTextView = null;
    }
}
