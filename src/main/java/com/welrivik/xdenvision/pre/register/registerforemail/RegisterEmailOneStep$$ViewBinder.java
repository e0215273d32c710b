/*
 * Connects RegisterEmailOneStep's six widget fields to the views of its layout and releases them
 * again. bind looks up each id through the finder and casts the view to the field's type. The
 * quoted text names the field in the error the finder reports when a view is missing or has
 * another type. unbind drops all six references so the activity no longer holds the views.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

public class RegisterEmailOneStep$$ViewBinder<T extends RegisterEmailOneStep> implements ButterKnife.ViewBinder<T> {

  @Override public final void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancel'");
    target.mCancel = (Button) finder.castView(view, R.id.cancel_btn, "field 'mCancel'");
    // The email label reuses the phone_no_tv view, and the email input below reuses phone_no_et.
    view = finder.findRequiredView(source, R.id.phone_no_tv, "field 'mRegisterManner'");
    target.mRegisterManner = (TextView) finder.castView(view, R.id.phone_no_tv, "field 'mRegisterManner'");
    view = finder.findRequiredView(source, R.id.register_tv, "field 'mRegisterTitle'");
    target.mRegisterTitle = (TextView) finder.castView(view, R.id.register_tv, "field 'mRegisterTitle'");
    view = finder.findRequiredView(source, R.id.phone_no_et, "field 'mPhoneEt'");
    target.mPhoneEt = (EditText) finder.castView(view, R.id.phone_no_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextButton'");
    target.mNextButton = (Button) finder.castView(view, R.id.next_btn, "field 'mNextButton'");
    view = finder.findRequiredView(source, R.id.previous_btn, "field 'mPreButton'");
    target.mPreButton = (Button) finder.castView(view, R.id.previous_btn, "field 'mPreButton'");
  }

    @Override
    public void unbind(T target) {
        target.mCancel = null;
        target.mRegisterManner = null;
        target.mRegisterTitle = null;
        target.mPhoneEt = null;
        target.mNextButton = null;
        target.mPreButton = null;
    }
}
