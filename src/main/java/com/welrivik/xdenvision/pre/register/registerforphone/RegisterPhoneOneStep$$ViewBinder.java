/*
 * ButterKnife binder that fills the eight view fields of RegisterPhoneOneStep from its layout and
 * clears them again. bind looks up each id with findRequiredView and casts the view to the field's
 * widget type. unbind sets the same eight fields back to null, so the activity drops its view
 * references.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

public class RegisterPhoneOneStep$$ViewBinder<T extends RegisterPhoneOneStep> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        // findRequiredView fails with the quoted field description when the id is absent, so every
        // id here must exist in the layout the activity inflates.
        View view = finder.findRequiredView(obj, R.id.back_btn, "field 'backButton'");
        t.backButton = (Button) finder.castView(view, R.id.back_btn, "field 'backButton'");
        view = finder.findRequiredView(obj, R.id.tel_no_et, "field 'mPhoneEt'");
        t.mPhoneEt = (EditText) finder.castView(view, R.id.tel_no_et, "field 'mPhoneEt'");
        view = finder.findRequiredView(obj, R.id.del_phone_bt, "field 'delPhoneButton'");
        t.delPhoneButton = (Button) finder.castView(view, R.id.del_phone_bt, "field 'delPhoneButton'");
        view = finder.findRequiredView(obj, R.id.register_verify_btn, "field 'verifyButton'");
        t.verifyButton = (Button) finder.castView(view, R.id.register_verify_btn, "field 'verifyButton'");
        view = finder.findRequiredView(obj, R.id.agree_deal_cb, "field 'agreeCheckBox'");
        t.agreeCheckBox = (CheckBox) finder.castView(view, R.id.agree_deal_cb, "field 'agreeCheckBox'");
        view = finder.findRequiredView(obj, R.id.view_deal, "field 'dealTextView'");
        t.dealTextView = (TextView) finder.castView(view, R.id.view_deal, "field 'dealTextView'");
        view = finder.findRequiredView(obj, R.id.tel_code_et, "field 'mCodeEt'");
        t.mCodeEt = (EditText) finder.castView(view, R.id.tel_code_et, "field 'mCodeEt'");
        view = finder.findRequiredView(obj, R.id.tel_code_btn, "field 'mCodeBtn'");
        // mCodeBtn is cast to TextView, matching its declared field type; castView fails if the
        // laid-out view is not of that type.
        t.mCodeBtn = (TextView) finder.castView(view, R.id.tel_code_btn, "field 'mCodeBtn'");
    }

    @Override
    public void unbind(T t) {
        t.backButton = null;
        t.mPhoneEt = null;
        t.delPhoneButton = null;
        t.verifyButton = null;
        t.agreeCheckBox = null;
        t.dealTextView = null;
        t.mCodeEt = null;
        t.mCodeBtn = null;
    }
}
