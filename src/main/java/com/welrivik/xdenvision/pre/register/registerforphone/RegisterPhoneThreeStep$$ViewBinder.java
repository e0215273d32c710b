/*
 * ButterKnife binder for RegisterPhoneThreeStep: bind resolves six required views by id and casts
 * each to its field type, and unbind clears those six fields to null.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

public class RegisterPhoneThreeStep$$ViewBinder<T extends RegisterPhoneThreeStep> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        // A missing id makes findRequiredView fail with the quoted field name, so the inflated
        // register_new_set_passwd layout must hold all six.
        View view = finder.findRequiredView(obj, R.id.cancel_btn, "field 'mCancelBtn'");
        t.mCancelBtn = (Button) finder.castView(view, R.id.cancel_btn, "field 'mCancelBtn'");
        view = finder.findRequiredView(obj, R.id.username_et, "field 'mUserName'");
        t.mUserName = (EditText) finder.castView(view, R.id.username_et, "field 'mUserName'");
        view = finder.findRequiredView(obj, R.id.password_et, "field 'mPwd'");
        t.mPwd = (EditText) finder.castView(view, R.id.password_et, "field 'mPwd'");
        view = finder.findRequiredView(obj, R.id.confirmpsw_et, "field 'mRePwd'");
        t.mRePwd = (EditText) finder.castView(view, R.id.confirmpsw_et, "field 'mRePwd'");
        // mAreaId is a TextView that shows the area name, not an editable field, despite the
        // area_edit id.
        view = finder.findRequiredView(obj, R.id.area_edit, "field 'mAreaId'");
        t.mAreaId = (TextView) finder.castView(view, R.id.area_edit, "field 'mAreaId'");
        view = finder.findRequiredView(obj, R.id.complete_btn, "field 'mComplete'");
        t.mComplete = (Button) finder.castView(view, R.id.complete_btn, "field 'mComplete'");
    }

    @Override
    public void unbind(T t) {
        t.mCancelBtn = null;
        t.mUserName = null;
        t.mPwd = null;
        t.mRePwd = null;
        t.mAreaId = null;
        t.mComplete = null;
    }
}
