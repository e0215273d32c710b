package com.welrivik.xdenvision.pre.register.registerforemail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

public class RegisterEmailThreeStep$$ViewBinder<T extends RegisterEmailThreeStep> implements ButterKnife.ViewBinder<T> {

  @Override public final void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.a(source, R.id.cancel_btn, "field 'mCancelBtn'");
    target.mCancelBtn = (Button) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.username_et, "field 'mUserName'");
    target.mUserName = (EditText) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.password_et, "field 'mPwd'");
    target.mPwd = (EditText) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.confirmpsw_et, "field 'mRePwd'");
    target.mRePwd = (EditText) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.complete_btn, "field 'mComplete'");
    target.mComplete = (Button) ButterKnife.Finder.a(view);
    view = (View) finder.a(source, R.id.area_edit, "field 'mAreaId'");
    target.mAreaId = (TextView) ButterKnife.Finder.a(view);
  }
}
