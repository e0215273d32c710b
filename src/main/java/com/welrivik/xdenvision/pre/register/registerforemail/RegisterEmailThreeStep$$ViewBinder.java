/*
 * Connects RegisterEmailThreeStep's six widget fields to the views of its layout and releases them
 * again. bind finds each required id through the finder and casts the view to the field's type.
 * The quoted text names the field in the finder's error when a view is missing or has another
 * type. unbind clears every field so the views are no longer referenced.
 */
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
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn'");
    target.mCancelBtn = (Button) finder.castView(view, R.id.cancel_btn, "field 'mCancelBtn'");
    view = finder.findRequiredView(source, R.id.username_et, "field 'mUserName'");
    target.mUserName = (EditText) finder.castView(view, R.id.username_et, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'mPwd'");
    target.mPwd = (EditText) finder.castView(view, R.id.password_et, "field 'mPwd'");
    view = finder.findRequiredView(source, R.id.confirmpsw_et, "field 'mRePwd'");
    target.mRePwd = (EditText) finder.castView(view, R.id.confirmpsw_et, "field 'mRePwd'");
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'mComplete'");
    target.mComplete = (Button) finder.castView(view, R.id.complete_btn, "field 'mComplete'");
    // mAreaId is a TextView, and the activity only sets its text from the area item it receives.
    view = finder.findRequiredView(source, R.id.area_edit, "field 'mAreaId'");
    target.mAreaId = (TextView) finder.castView(view, R.id.area_edit, "field 'mAreaId'");
  }

    @Override
    public void unbind(T target) {
        target.mCancelBtn = null;
        target.mUserName = null;
        target.mPwd = null;
        target.mRePwd = null;
        target.mComplete = null;
        target.mAreaId = null;
    }
}
