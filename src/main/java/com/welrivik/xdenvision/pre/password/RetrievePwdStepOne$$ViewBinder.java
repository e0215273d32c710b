/*
 * Binds the four view fields of RetrievePwdStepOne to the views found under their resource ids,
 * and clears those fields again on unbind.
 */
package com.welrivik.xdenvision.pre.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class RetrievePwdStepOne$$ViewBinder<T extends RetrievePwdStepOne>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each field gets the view found under its id, cast to the field's type. ButterKnife uses the
     * quoted field description in its error when a required view is missing or has the wrong type,
     * so a layout mismatch fails here at bind time.
     */
    @Override public final void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.mAccoutEt = (EditText) finder.castView(finder.findRequiredView(source, R.id.user_name_et, "field 'mAccoutEt'"), R.id.user_name_et, "field 'mAccoutEt'");
        target.mGetSmsVerifyCodeBtn = (Button) finder.castView(finder.findRequiredView(source, R.id.complete_btn, "field 'mGetSmsVerifyCodeBtn'"), R.id.complete_btn, "field 'mGetSmsVerifyCodeBtn'");
        target.regonText = (EditText) finder.castView(finder.findRequiredView(source, R.id.regon_text, "field 'regonText'"), R.id.regon_text, "field 'regonText'");
        target.mTitleBar = (TitleBar) finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
    }

    /**
     * Nulls the same four fields, so the activity no longer holds references to its views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mAccoutEt = null;
        target.mGetSmsVerifyCodeBtn = null;
        target.regonText = null;
        target.mTitleBar = null;
    }
}
