package com.welrivik.xdenvision.pre.register.registerforphone;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

/**
 * Fills each field from the view with the paired id, and the quoted text names the field being
 * filled. tel_code_btn, del_phone_bt, register_verify_btn, agree_deal_cb and view_deal are also
 * cases in RegisterPhoneOneStep.onClick, so renaming one needs both places changed.
 */
public class RegisterPhoneOneStep$$ViewBinder<T extends RegisterPhoneOneStep> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        View view = (View) finder.a(obj, R.id.back_btn, "field 'backButton'");
        t.backButton = (Button) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.tel_no_et, "field 'mPhoneEt'");
        t.mPhoneEt = (EditText) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.del_phone_bt, "field 'delPhoneButton'");
        t.delPhoneButton = (Button) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.register_verify_btn, "field 'verifyButton'");
        t.verifyButton = (Button) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.agree_deal_cb, "field 'agreeCheckBox'");
        t.agreeCheckBox = (CheckBox) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.view_deal, "field 'dealTextView'");
        t.dealTextView = (TextView) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.tel_code_et, "field 'mCodeEt'");
        t.mCodeEt = (EditText) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.tel_code_btn, "field 'mCodeBtn'");
        t.mCodeBtn = (TextView) ButterKnife.Finder.a(view);
    }
}
