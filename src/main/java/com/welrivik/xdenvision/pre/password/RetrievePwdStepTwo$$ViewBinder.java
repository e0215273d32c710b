package com.welrivik.xdenvision.pre.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

/**
 * Assigns each bound field of RetrievePwdStepTwo from the view with the matching id. The id and
 * field names do not always match, e.g. phone_no_et is mSmsCodeEt.
 */
public class RetrievePwdStepTwo$$ViewBinder<T extends RetrievePwdStepTwo>
        implements ButterKnife.ViewBinder<T> {
    @Override public final void a(ButterKnife.Finder finder, final T target, Object source) {

        target.mSmsCodeEt = (EditText) ButterKnife.Finder.a((View) finder.a(source, R.id.phone_no_et, "field 'mSmsCodeEt'"));
        target.mCancel = (Button) ButterKnife.Finder.a((View) finder.a(source, R.id.cancel_btn, "field 'mCancel'"));
        target.mPreButton = (Button) ButterKnife.Finder.a((View) finder.a(source, R.id.previous_btn, "field 'mPreButton'"));
        target.mNextButton = (Button) ButterKnife.Finder.a((View) finder.a(source, R.id.next_btn, "field 'mNextButton'"));
        target.mCheckCode = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.sms_verify_tv, "field 'mCheckCode'"));
        target.mTip = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.register_tip, "field 'mTip'"));
    }
}
