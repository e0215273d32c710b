/*
 * Forwards every click that ButterKnife's DebouncingOnClickListener lets through to
 * AlarmHostSettingActivity.onClick, so rapid repeat taps reach the activity once; the binder that
 * created it is only stored.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class AlarmHostSettingClickListener extends DebouncingOnClickListener {
  final AlarmHostSettingActivity$$ViewBinder binder;

  final AlarmHostSettingActivity activity;

  AlarmHostSettingClickListener(AlarmHostSettingActivity$$ViewBinder binder, AlarmHostSettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view){

    activity.onClick(view);
  }
}
