/*
 * ButterKnife view binder for the login screen. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the activity, and unbind clears those
 * fields. bind must run after the layout is set, because findRequiredView fails for an absent id.
 * The description strings name the field, so a failure can say which one. Only the login button
 * also gets a debounced click listener.
 */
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
    /**
     * Called through ButterKnife.bind(this) in onCreate; target is the activity and source is what
     * the finder searches.
     */
    @Override public final void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line follows one pattern: find the view or fail with the description, then cast it
        // with the same id and description so a type mismatch is reported against that field.
        target.mParentView = (ResizeLinearLayout) finder.castView(finder.findRequiredView(source, R.id.parentView, "field 'mParentView'"), R.id.parentView, "field 'mParentView'");
        target.mUserNameEt = (EditText) finder.castView(finder.findRequiredView(source, R.id.username_et, "field 'mUserNameEt'"), R.id.username_et, "field 'mUserNameEt'");
        target.mPasswordEt = (EditText) finder.castView(finder.findRequiredView(source, R.id.password_et, "field 'mPasswordEt'"), R.id.password_et, "field 'mPasswordEt'");
        View view;
        // The view is kept in a local because it is needed twice, once for the field and once to
        // attach the click handler.
        view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginButton' and method 'onClick'");
        target.mLoginButton = (Button) finder.castView(view, R.id.login_btn, "field 'mLoginButton' and method 'onClick'");
        // A click on this listener calls LoginActivity.onClick. onCreate later sets the activity
        // itself as listener on the same button, and setOnClickListener replaces this one.
        view.setOnClickListener(
                new BinderClickListener(this, target)
        );
        target.mRegisterTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.registernow_tv, "field 'mRegisterTv'"), R.id.registernow_tv, "field 'mRegisterTv'");
        target.mForgetPswTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.forgetPsw_tv, "field 'mForgetPswTv'"), R.id.forgetPsw_tv, "field 'mForgetPswTv'");
        target.mRegonEdit = (EditText) finder.castView(finder.findRequiredView(source, R.id.regon_edit, "field 'mRegonEdit'"), R.id.regon_edit, "field 'mRegonEdit'");
        target.backGuideBtn = (ImageButton) finder.castView(finder.findRequiredView(source, R.id.back_guide_btn, "field 'backGuideBtn'"), R.id.back_guide_btn, "field 'backGuideBtn'");
        target.mTelCodeBtn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tel_code_btn, "field 'mTelCodeBtn'"), R.id.tel_code_btn, "field 'mTelCodeBtn'");
        target.mChangeLoginTypeBtn = (TextView) finder.castView(finder.findRequiredView(source, R.id.changeLoginType, "field 'mChangeLoginTypeBtn'"), R.id.changeLoginType, "field 'mChangeLoginTypeBtn'");
        target.scroll = (ScrollView) finder.castView(finder.findRequiredView(source, R.id.scroll_view, "field 'scroll'"), R.id.scroll_view, "field 'scroll'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, so the activity holds no view references afterwards.
        // Listeners attached in bind stay on their views.
        target.mParentView = null;
        target.mUserNameEt = null;
        target.mPasswordEt = null;
        target.mLoginButton = null;
        target.mRegisterTv = null;
        target.mForgetPswTv = null;
        target.mRegonEdit = null;
        target.backGuideBtn = null;
        target.mTelCodeBtn = null;
        target.mChangeLoginTypeBtn = null;
        target.scroll = null;
    }
}
