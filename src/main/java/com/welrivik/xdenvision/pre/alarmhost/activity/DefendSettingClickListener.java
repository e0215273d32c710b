/*
 * Forwards each click that ButterKnife's DebouncingOnClickListener lets through to
 * DefendSettingActivity.onClick, filtering out rapid repeat taps; the view binder that created it
 * is kept in a field beside the activity.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

final class DefendSettingClickListener extends DebouncingOnClickListener {
  final DefendSettingActivity$$ViewBinder binder;

  final DefendSettingActivity activity;

  DefendSettingClickListener(DefendSettingActivity$$ViewBinder binder, DefendSettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View view){

    this.activity.onClick(view);
  }
}
