/*
 * Connects AlarmHostSettingActivity's view fields and click handling to its inflated layout
 * through ButterKnife. bind looks up each view by id in source using the Finder, casts it to the
 * field's type and stores it on the target. It also attaches listener objects to three views, and
 * unbind later clears the ten view fields. bind must run before any code reads those fields, which
 * the activity ensures by calling ButterKnife.bind right after setContentView.
 */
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
 * The type bound on T lets ButterKnife pass in any subclass of the activity, while every
 * assignment goes through the AlarmHostSettingActivity type.
 */
public class AlarmHostSettingActivity$$ViewBinder<T extends AlarmHostSettingActivity> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source)
  {
    AlarmHostSettingActivity activity = target;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in the resulting error. castView then checks that the view fits the field's type, so a
    // layout with a different widget class fails here.
    activity.mTitleBar = (TitleBar)finder.castView((View)finder.findRequiredView(source, R.id.title_bar, "field \'mTitleBar\'"), R.id.title_bar, "field 'mTitleBar'");
    
    activity.mDeviceImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.device_image, "field \'mDeviceImage\'"), R.id.device_image, "field 'mDeviceImage'");
    
    activity.mAlarmhostName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.alarmhost_name, "field \'mAlarmhostName\'"), R.id.alarmhost_name, "field 'mAlarmhostName'"));
    // This view is kept in a local because it serves both as the mVoicePromptBtn field and as the
    // target of a click listener.
    View voicePromptView = (View)finder.findRequiredView(source, R.id.voice_prompt_btn, "field \'mVoicePromptBtn\' and method \'onClick\'");
    
    activity.mVoicePromptBtn = ((Button)finder.castView(voicePromptView, R.id.voice_prompt_btn, "field 'mVoicePromptBtn'"));
    voicePromptView.setOnClickListener(new AlarmHostSettingClickListener(this, activity));
    
    activity.mLoadingLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.loading_layout, "field \'mLoadingLayout\'"), R.id.loading_layout, "field 'mLoadingLayout'"));
    
    activity.mLoadingFailLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.loading_fail, "field \'mLoadingFailLayout\'"), R.id.loading_fail, "field 'mLoadingFailLayout'"));
    
    activity.mMainLoadLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.main_load_layout, "field \'mMainLoadLayout\'"), R.id.main_load_layout, "field 'mMainLoadLayout'"));
    
    activity.mMainContentLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.main_content_layout, "field \'mMainContentLayout\'"), R.id.main_content_layout, "field 'mMainContentLayout'"));
    
    activity.mNotOnlineLayout = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.not_online_layout, "field \'mNotOnlineLayout\'"), R.id.not_online_layout, "field 'mNotOnlineLayout'"));
    
    activity.mVoicePromptLayout = ((GroupLayout)finder.castView((View)finder.findRequiredView(source, R.id.voice_prompt_layout, "field \'mVoicePromptLayout\'"), R.id.voice_prompt_layout, "field 'mVoicePromptLayout'"));
    
    // These two views are needed only for click handling, so no field keeps them; their ids match
    // cases in the activity's onClick switch.
    View deviceInfoView = (View)finder.findRequiredView(source, R.id.device_info_layout, "method \'onClick\'");
    deviceInfoView.setOnClickListener(new AlarmHostSettingClickListener2(this, activity));
    
    View refreshView = (View)finder.findRequiredView(source, R.id.refresh_loading_tv, "method \'onClick\'");
    refreshView.setOnClickListener(new AlarmHostSettingClickListener3(this, activity));
  }

    @Override
    public void unbind(T target) {
        // Only the fields are set to null; the click listeners set in bind stay on their views.
        AlarmHostSettingActivity t = (AlarmHostSettingActivity) target;
        t.mTitleBar = null;
        t.mDeviceImage = null;
        t.mAlarmhostName = null;
        t.mVoicePromptBtn = null;
        t.mLoadingLayout = null;
        t.mLoadingFailLayout = null;
        t.mMainLoadLayout = null;
        t.mMainContentLayout = null;
        t.mNotOnlineLayout = null;
        t.mVoicePromptLayout = null;
    }
}
