package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.widget.GroupLayout;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

/**
 * Binds the activity's annotated fields and click handlers to views found in the inflated layout.
 */
public class AlarmHostSettingActivity$$ViewBinder<T extends AlarmHostSettingActivity> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source)
  {
    // Each lookup passes a description naming the field or method being bound, so a missing view
    // can be reported by name.
    AlarmHostSettingActivity activity = target;
    activity.mTitleBar = (TitleBar)ButterKnife.Finder.a((View)finder.a(source, R.id.title_bar, "field \'mTitleBar\'"));
    
    activity.mDeviceImage = (ImageView)ButterKnife.Finder.a((View)finder.a(source, R.id.device_image, "field \'mDeviceImage\'"));
    
    activity.mAlarmhostName = ((TextView)ButterKnife.Finder.a((View)finder.a(source, R.id.alarmhost_name, "field \'mAlarmhostName\'")));
    // voice_prompt_btn is bound both as a field and as a click target, so a single lookup serves
    // both.
    View voicePromptView = (View)finder.a(source, R.id.voice_prompt_btn, "field \'mVoicePromptBtn\' and method \'onClick\'");
    
    activity.mVoicePromptBtn = ((Button)ButterKnife.Finder.a(voicePromptView));
    voicePromptView.setOnClickListener(new AlarmHostSettingClickListener(this, activity));
    
    activity.mLoadingLayout = ((LinearLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.loading_layout, "field \'mLoadingLayout\'")));
    
    activity.mLoadingFailLayout = ((LinearLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.loading_fail, "field \'mLoadingFailLayout\'")));
    
    activity.mMainLoadLayout = ((RelativeLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.main_load_layout, "field \'mMainLoadLayout\'")));
    
    activity.mMainContentLayout = ((LinearLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.main_content_layout, "field \'mMainContentLayout\'")));
    
    activity.mNotOnlineLayout = ((TextView)ButterKnife.Finder.a((View)finder.a(source, R.id.not_online_layout, "field \'mNotOnlineLayout\'")));
    
    activity.mVoicePromptLayout = ((GroupLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.voice_prompt_layout, "field \'mVoicePromptLayout\'")));
    
    // device_info_layout and refresh_loading_tv only get click listeners and are not stored in
    // fields.
    View deviceInfoView = (View)finder.a(source, R.id.device_info_layout, "method \'onClick\'");
    deviceInfoView.setOnClickListener(new AlarmHostSettingDeviceInfoClickListener(this, activity));
    
    View refreshView = (View)finder.a(source, R.id.refresh_loading_tv, "method \'onClick\'");
    refreshView.setOnClickListener(new AlarmHostSettingRefreshClickListener(this, activity));
  }
}
