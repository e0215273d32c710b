/*
 * Binds the views of DefendSettingActivity's layout into the activity's fields, attaches click
 * listeners, and clears those fields again on unbind. bind looks up each id in source through the
 * Finder, casts the view to the field's type and stores it on target. Ids that carry a handler
 * also get a listener built from this binder and target. unbind nulls the same sixteen fields that
 * bind fills, so the activity holds no view references after it.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welrivik.xdenvision.R;

public class DefendSettingActivity$$ViewBinder<T extends DefendSettingActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from source. castView
   * fails with it when the view is not of the field's type. So a layout missing any of these ids
   * stops binding rather than leaving a null field.
   */
  @Override public final void bind(Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.detector_type, "field 'mDetectorType'");
    target.mDetectorType = finder.castView(view, R.id.detector_type, "field 'mDetectorType'");
    view = (View) finder.findRequiredView(source, R.id.enter_delaytime, "field 'mEnterDelaytime'");
    target.mEnterDelaytime = finder.castView(view, R.id.enter_delaytime, "field 'mEnterDelaytime'");
    // The description names both the field and the onClick handler because this one view is stored
    // and also gets a listener. The listener must be attached here, before view is reassigned by
    // the next lookup.
    view = (View) finder.findRequiredView(source, R.id.enter_delaytime_layout, "field 'mEnterDelaytimeLayout' and method 'onClick'");
    target.mEnterDelaytimeLayout = finder.castView(view, R.id.enter_delaytime_layout, "field 'mEnterDelaytimeLayout'");
    // Each clickable id gets its own listener class. The eight ids given listeners in bind match
    // the eight ids listed in the activity's @OnClick annotation.
    view.setOnClickListener(new DefendSettingClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.exit_delaytime, "field 'mExitDelaytime'");
    target.mExitDelaytime = finder.castView(view, R.id.exit_delaytime, "field 'mExitDelaytime'");
    view = (View) finder.findRequiredView(source, R.id.exit_delaytime_layout, "field 'mExitDelaytimeLayout' and method 'onClick'");
    target.mExitDelaytimeLayout = finder.castView(view, R.id.exit_delaytime_layout, "field 'mExitDelaytimeLayout'");
    view.setOnClickListener(new DefendSettingClickListener1(this, target));
    view = (View) finder.findRequiredView(source, R.id.defend_bypass, "field 'mDefendBypass' and method 'onClick'");
    target.mDefendBypass = finder.castView(view, R.id.defend_bypass, "field 'mDefendBypass'");
    view.setOnClickListener(new DefendSettingClickListener2(this, target));
    view = (View) finder.findRequiredView(source, R.id.defend_name, "field 'mDefendName'");
    target.mDefendName = finder.castView(view, R.id.defend_name, "field 'mDefendName'");
    view = (View) finder.findRequiredView(source, R.id.defend_type, "field 'mDefendType'");
    target.mDefendType = finder.castView(view, R.id.defend_type, "field 'mDefendType'");
    view = (View) finder.findRequiredView(source, R.id.ipc_name_tv, "field 'mIpcNameTv'");
    target.mIpcNameTv = finder.castView(view, R.id.ipc_name_tv, "field 'mIpcNameTv'");
    view = (View) finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
    target.mLoadingLayout = finder.castView(view, R.id.loading_layout, "field 'mLoadingLayout'");
    view = (View) finder.findRequiredView(source, R.id.loading_fail, "field 'mLoadingFailLayout'");
    target.mLoadingFailLayout = finder.castView(view, R.id.loading_fail, "field 'mLoadingFailLayout'");
    view = (View) finder.findRequiredView(source, R.id.main_load_layout, "field 'mMainLoadLayout'");
    target.mMainLoadLayout = finder.castView(view, R.id.main_load_layout, "field 'mMainLoadLayout'");
    view = (View) finder.findRequiredView(source, R.id.main_content_layout, "field 'mMainContentLayout'");
    target.mMainContentLayout = finder.castView(view, R.id.main_content_layout, "field 'mMainContentLayout'");
    view = (View) finder.findRequiredView(source, R.id.bypass_layout, "field 'mBypassLayout'");
    target.mBypassLayout = finder.castView(view, R.id.bypass_layout, "field 'mBypassLayout'");
    view = (View) finder.findRequiredView(source, R.id.defend_bypass_loading, "field 'mDefendBypassLoading'");
    target.mDefendBypassLoading = finder.castView(view, R.id.defend_bypass_loading, "field 'mDefendBypassLoading'");
    // From here on the ids only get a listener and no field, so the found view is never cast.
    view = (View) finder.findRequiredView(source, R.id.defend_type_layout, "method 'onClick'");
    view.setOnClickListener(new DefendSettingClickListener3(this, target));
    view = (View) finder.findRequiredView(source, R.id.detector_type_layout, "method 'onClick'");
    view.setOnClickListener(new DefendSettingClickListener4(this, target));
    view = (View) finder.findRequiredView(source, R.id.device_info_layout, "method 'onClick'");
    view.setOnClickListener(new DefendSettingClickListener5(this, target));
    view = (View) finder.findRequiredView(source, R.id.refresh_loading_tv, "method 'onClick'");
    view.setOnClickListener(new DefendSettingClickListener6(this, target));
    view = (View) finder.findRequiredView(source, R.id.connect_ipc_layout, "method 'onClick'");
    view.setOnClickListener(new DefendSettingClickListener7(this, target));
  }

    /**
     * Only the fields are cleared; the listeners set in bind stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        DefendSettingActivity t = (DefendSettingActivity) target;
        t.mTitleBar = null;
        t.mDetectorType = null;
        t.mEnterDelaytime = null;
        t.mEnterDelaytimeLayout = null;
        t.mExitDelaytime = null;
        t.mExitDelaytimeLayout = null;
        t.mDefendBypass = null;
        t.mDefendName = null;
        t.mDefendType = null;
        t.mIpcNameTv = null;
        t.mLoadingLayout = null;
        t.mLoadingFailLayout = null;
        t.mMainLoadLayout = null;
        t.mMainContentLayout = null;
        t.mBypassLayout = null;
        t.mDefendBypassLoading = null;
    }
}
