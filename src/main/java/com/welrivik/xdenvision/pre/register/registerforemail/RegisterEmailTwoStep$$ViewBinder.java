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
    view = (View) finder.a(source, R.id.phone_no_et, "field 'mSmsCodeEt'");
    target.mSmsCodeEt = (EditText) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.cancel_btn, "field 'mCancel'");
    target.mCancel = (Button) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.previous_btn, "field 'mPreButton'");
    target.mPreButton = (Button) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.next_btn, "field 'mNextButton'");
    target.mNextButton = (Button) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.sms_verify_tv, "field 'mCheckCode'");
    target.mCheckCode = (TextView) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.register_tip, "field 'mTip'");
    target.mTip = (TextView) ButterKnife.Finder.a(view);
  }
}
