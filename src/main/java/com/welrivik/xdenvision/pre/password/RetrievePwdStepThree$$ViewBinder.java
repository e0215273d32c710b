/*
 * Binds the cancel button, the two password fields and the submit button of RetrievePwdStepThree
 * to their layout views, and clears them on unbind.
 */
package com.welrivik.xdenvision.pre.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

public class RetrievePwdStepThree$$ViewBinder<T extends RetrievePwdStepThree>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up as required and cast to the field's type. A missing view or a wrong
     * type fails here, naming the quoted field.
     */
    @Override public final void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.mCancel = (Button) finder.castView(finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancel'"), R.id.cancel_btn, "field 'mCancel'");
        target.mNewPwd = (EditText) finder.castView(finder.findRequiredView(source, R.id.password_et, "field 'mNewPwd'"), R.id.password_et, "field 'mNewPwd'");
        target.mReNewPwd = (EditText) finder.castView(finder.findRequiredView(source, R.id.confirmpsw_et, "field 'mReNewPwd'"), R.id.confirmpsw_et, "field 'mReNewPwd'");
        target.mCommitBtn = (Button) finder.castView(finder.findRequiredView(source, R.id.complete_btn, "field 'mCommitBtn'"), R.id.complete_btn, "field 'mCommitBtn'");
    }

    /**
     * Clears the four view references so the activity stops pointing at its views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mCancel = null;
        target.mNewPwd = null;
        target.mReNewPwd = null;
        target.mCommitBtn = null;
    }
}
