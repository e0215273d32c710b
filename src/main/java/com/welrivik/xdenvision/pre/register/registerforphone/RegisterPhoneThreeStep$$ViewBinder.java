package com.welrivik.xdenvision.pre.register.registerforphone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

/**
 * Each id fills the field named in quotes. cancel_btn and complete_btn are also cases in
 * RegisterPhoneThreeStep.onClick, so an id change must be made in both places.
 */
public class RegisterPhoneThreeStep$$ViewBinder<T extends RegisterPhoneThreeStep> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        View view = (View) finder.a(obj, R.id.cancel_btn, "field 'mCancelBtn'");
        t.mCancelBtn = (Button) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.username_et, "field 'mUserName'");
        t.mUserName = (EditText) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.password_et, "field 'mPwd'");
        t.mPwd = (EditText) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.confirmpsw_et, "field 'mRePwd'");
        t.mRePwd = (EditText) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.area_edit, "field 'mAreaId'");
        t.mAreaId = (TextView) ButterKnife.Finder.a(view);
        view = (View) finder.a(obj, R.id.complete_btn, "field 'mComplete'");
        t.mComplete = (Button) ButterKnife.Finder.a(view);
    }
}
