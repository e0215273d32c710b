package com.welrivik.xdenvision.pre.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.widget.ResizeLinearLayout;
import com.welrivik.xdenvision.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public final void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mParentView = (ResizeLinearLayout) ButterKnife.Finder.a(
                (View) finder.a(source, R.id.parentView, "field 'mParentView'"));
        target.mUserNameEt = (EditText) ButterKnife.Finder.a(
                (View) finder.a(source, R.id.username_et, "field 'mUserNameEt'"));
        target.mPasswordEt = (EditText) ButterKnife.Finder.a(
                (View) finder.a(source, R.id.password_et, "field 'mPasswordEt'"));
        View view;
        view = (View) finder.a(source, R.id.login_btn, "field 'mLoginButton' and method 'onClick'");
        target.mLoginButton = (Button) ButterKnife.Finder.a(view);
        view.setOnClickListener(
                new BinderClickListener(this, target)
        );
        target.mRegisterTv = (TextView) ButterKnife.Finder.a(
                (View) finder.a(source, R.id.registernow_tv, "field 'mRegisterTv'"));
        target.mForgetPswTv = (TextView) ButterKnife.Finder.a(
                (View) finder.a(source, R.id.forgetPsw_tv, "field 'mForgetPswTv'"));
        target.mRegonEdit = (EditText) ButterKnife.Finder.a(
                (View) finder.a(source, R.id.regon_edit, "field 'mRegonEdit'"));
        target.backGuideBtn = (ImageButton) ButterKnife.Finder.a(
                (View) finder.a(source, R.id.back_guide_btn, "field 'backGuideBtn'"));
        target.mTelCodeBtn = (TextView) ButterKnife.Finder.a(
                (View) finder.a(source, R.id.tel_code_btn, "field 'mTelCodeBtn'"));
        target.mChangeLoginTypeBtn = (TextView) ButterKnife.Finder.a(
                (View) finder.a(source, R.id.changeLoginType, "field 'mChangeLoginTypeBtn'"));
        target.scroll = (ScrollView) ButterKnife.Finder.a(
                (View) finder.a(source, R.id.scroll_view, "field 'scroll'"));
    }
}
