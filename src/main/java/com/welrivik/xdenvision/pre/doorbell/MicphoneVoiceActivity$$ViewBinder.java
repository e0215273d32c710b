/*
 * Connects MicphoneVoiceActivity's view fields to the inflated layout and releases them again.
 * bind looks up each required view by id in source, checks its type and stores it on the target.
 * The refresh text also gets a MicphoneClickListener, so tapping it retries the load. unbind nulls
 * the same fields so the activity stops holding its views.
 */
package com.welrivik.xdenvision.pre.doorbell;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.widget.TrackBarView;

public class MicphoneVoiceActivity$$ViewBinder<T extends MicphoneVoiceActivity>
    implements ButterKnife.ViewBinder
{

    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source)
    {
        // target is the activity whose fields are filled, and source is what the finder searches.
        // When an activity binds itself, both are that activity.
        MicphoneVoiceActivity microphonevoiceactivity = (MicphoneVoiceActivity) target;
        // findRequiredView throws, quoting the field description, if the id is absent. castView
        // throws if the view is not the field's type. A layout change therefore breaks binding at
        // once instead of leaving a null field.
        microphonevoiceactivity.mTitleBar = (TitleBar)finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        microphonevoiceactivity.mLoadingLayout = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'"), R.id.loading_layout, "field 'mLoadingLayout'");
        // Kept in a local because the same view gets both the field and a click listener. Its
        // description names both uses, so a missing id reports both.
        View view = (View) finder.findRequiredView(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onClick'");
        microphonevoiceactivity.mRefreshLoadingTv = (TextView)finder.castView(view, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onClick'");
        // The listener gets this binder and the activity. Its clicks end in
        // MicphoneVoiceActivity.onClick, which reloads the settings.
        view.setOnClickListener(new MicphoneClickListener(this, microphonevoiceactivity));
        microphonevoiceactivity.mLoadingFailLayout = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.loading_fail_layout, "field 'mLoadingFailLayout'"), R.id.loading_fail_layout, "field 'mLoadingFailLayout'");
        microphonevoiceactivity.mMainLoadLayout = (RelativeLayout)finder.castView((View) finder.findRequiredView(source, R.id.main_load_layout, "field 'mMainLoadLayout'"), R.id.main_load_layout, "field 'mMainLoadLayout'");
        microphonevoiceactivity.mMainLayout = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.main_content_layout, "field 'mMainLayout'"), R.id.main_content_layout, "field 'mMainLayout'");
        microphonevoiceactivity.mTrackBar = (TrackBarView)finder.castView((View) finder.findRequiredView(source, R.id.track_bar, "field 'mTrackBar'"), R.id.track_bar, "field 'mTrackBar'");
        microphonevoiceactivity.mLeftIv = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.left_iv, "field 'mLeftIv'"), R.id.left_iv, "field 'mLeftIv'");
        microphonevoiceactivity.mRightIv = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.right_iv, "field 'mRightIv'"), R.id.right_iv, "field 'mRightIv'");
        microphonevoiceactivity.mHintTv = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.hint_tv, "field 'mHintTv'"), R.id.hint_tv, "field 'mHintTv'");
    }

    @Override
    public final void unbind(Object target)
    {
        // Only the fields are cleared here; the click listener set in bind stays on the refresh
        // view.
        MicphoneVoiceActivity microphonevoiceactivity = (MicphoneVoiceActivity) target;
        microphonevoiceactivity.mTitleBar = null;
        microphonevoiceactivity.mLoadingLayout = null;
        microphonevoiceactivity.mRefreshLoadingTv = null;
        microphonevoiceactivity.mLoadingFailLayout = null;
        microphonevoiceactivity.mMainLoadLayout = null;
        microphonevoiceactivity.mMainLayout = null;
        microphonevoiceactivity.mTrackBar = null;
        microphonevoiceactivity.mLeftIv = null;
        microphonevoiceactivity.mRightIv = null;
        microphonevoiceactivity.mHintTv = null;
    }
}
