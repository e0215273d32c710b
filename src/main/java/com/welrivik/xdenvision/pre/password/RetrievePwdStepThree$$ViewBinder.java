package com.welrivik.xdenvision.pre.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

/**
 * Assigns each bound field of RetrievePwdStepThree from the view with the matching id in the
 * source.
 */
public class RetrievePwdStepThree$$ViewBinder<T extends RetrievePwdStepThree>
        implements ButterKnife.ViewBinder<T> {
    @Override public final void a(ButterKnife.Finder finder, final T target, Object source) {

        // The quoted field names must match the fields they assign.
        target.mCancel = (Button) ButterKnife.Finder.a((View) finder.a(source, R.id.cancel_btn, "field 'mCancel'"));
        target.mNewPwd = (EditText) ButterKnife.Finder.a((View) finder.a(source, R.id.password_et, "field 'mNewPwd'"));
        target.mReNewPwd = (EditText) ButterKnife.Finder.a((View) finder.a(source, R.id.confirmpsw_et, "field 'mReNewPwd'"));
        target.mCommitBtn = (Button) ButterKnife.Finder.a((View) finder.a(source, R.id.complete_btn, "field 'mCommitBtn'"));
    }
}
