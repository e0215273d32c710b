package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welrivik.xdenvision.R;

public class DefendSettingActivity$$ViewBinder<T extends DefendSettingActivity> implements ViewBinder<T> {
  @Override public final void a(Finder finder, T target, Object source) {
    View view;
    view = (View) finder.a(source, R.id.title, "field 'mTitleBar'");
    target.mTitleBar = Finder.a(view);
    view = (View) finder.a(source, R.id.detector_type, "field 'mDetectorType'");
    target.mDetectorType = Finder.a(view);
    view = (View) finder.a(source, R.id.enter_delaytime, "field 'mEnterDelaytime'");
    target.mEnterDelaytime = Finder.a(view);
    // Views that are both a field and a click target get their listener in the same block. Each id
    // has its own listener class.
    view = (View) finder.a(source, R.id.enter_delaytime_layout, "field 'mEnterDelaytimeLayout' and method 'onClick'");
    target.mEnterDelaytimeLayout = Finder.a(view);
    view.setOnClickListener(new DefendSettingClickListener(this, target));
    view = (View) finder.a(source, R.id.exit_delaytime, "field 'mExitDelaytime'");
    target.mExitDelaytime = Finder.a(view);
    view = (View) finder.a(source, R.id.exit_delaytime_layout, "field 'mExitDelaytimeLayout' and method 'onClick'");
    target.mExitDelaytimeLayout = Finder.a(view);
    view.setOnClickListener(new DefendSettingClickListener1(this, target));
    view = (View) finder.a(source, R.id.defend_bypass, "field 'mDefendBypass' and method 'onClick'");
    target.mDefendBypass = Finder.a(view);
    view.setOnClickListener(new DefendSettingClickListener2(this, target));
    view = (View) finder.a(source, R.id.defend_name, "field 'mDefendName'");
    target.mDefendName = Finder.a(view);
    view = (View) finder.a(source, R.id.defend_type, "field 'mDefendType'");
    target.mDefendType = Finder.a(view);
    view = (View) finder.a(source, R.id.ipc_name_tv, "field 'mIpcNameTv'");
    target.mIpcNameTv = Finder.a(view);
    view = (View) finder.a(source, R.id.loading_layout, "field 'mLoadingLayout'");
    target.mLoadingLayout = Finder.a(view);
    view = (View) finder.a(source, R.id.loading_fail, "field 'mLoadingFailLayout'");
    target.mLoadingFailLayout = Finder.a(view);
    view = (View) finder.a(source, R.id.main_load_layout, "field 'mMainLoadLayout'");
    target.mMainLoadLayout = Finder.a(view);
    view = (View) finder.a(source, R.id.main_content_layout, "field 'mMainContentLayout'");
    target.mMainContentLayout = Finder.a(view);
    view = (View) finder.a(source, R.id.bypass_layout, "field 'mBypassLayout'");
    target.mBypassLayout = Finder.a(view);
    view = (View) finder.a(source, R.id.defend_bypass_loading, "field 'mDefendBypassLoading'");
    target.mDefendBypassLoading = Finder.a(view);
    // These ids appear only in @OnClick, so they get a listener but no field.
    view = (View) finder.a(source, R.id.defend_type_layout, "method 'onClick'");
    view.setOnClickListener(new DefendSettingClickListener3(this, target));
    view = (View) finder.a(source, R.id.detector_type_layout, "method 'onClick'");
    view.setOnClickListener(new DefendSettingClickListener4(this, target));
    view = (View) finder.a(source, R.id.device_info_layout, "method 'onClick'");
    view.setOnClickListener(new DefendSettingClickListener5(this, target));
    view = (View) finder.a(source, R.id.refresh_loading_tv, "method 'onClick'");
    view.setOnClickListener(new DefendSettingClickListener6(this, target));
    view = (View) finder.a(source, R.id.connect_ipc_layout, "method 'onClick'");
    view.setOnClickListener(new DefendSettingClickListener7(this, target));
  }
}
