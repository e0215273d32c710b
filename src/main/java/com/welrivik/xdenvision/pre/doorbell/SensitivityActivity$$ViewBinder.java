/*
 * Fills SensitivityActivity's view fields from the inflated layout and clears them again. bind
 * finds each view by id in source, type-checks it and assigns it to the target. Unlike the
 * microphone binder it sets no click listener on any view. A missing id or wrong view type throws
 * during bind, and the message quotes the field description.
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

public class SensitivityActivity$$ViewBinder<T extends SensitivityActivity>
    implements ButterKnife.ViewBinder
{

    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source)
    {
        // target is the activity being filled; source is what the finder searches for each id.
        SensitivityActivity sensitivityactivity = (SensitivityActivity) target;
        sensitivityactivity.mTitleBar = (TitleBar)finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        sensitivityactivity.mLoadingLayout = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'"), R.id.loading_layout, "field 'mLoadingLayout'");
        // The refresh text is bound only as a field; no listener is attached to it here.
        sensitivityactivity.mRefreshLoadingTv = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv'"), R.id.refresh_loading_tv, "field 'mRefreshLoadingTv'");
        sensitivityactivity.mLoadingFailLayout = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.loading_fail_layout, "field 'mLoadingFailLayout'"), R.id.loading_fail_layout, "field 'mLoadingFailLayout'");
        sensitivityactivity.mMainLoadLayout = (RelativeLayout)finder.castView((View) finder.findRequiredView(source, R.id.main_load_layout, "field 'mMainLoadLayout'"), R.id.main_load_layout, "field 'mMainLoadLayout'");
        // leftIv, rightIv and hintTv have no m prefix, and their descriptions quote those names
        // exactly as the fields are declared.
        sensitivityactivity.leftIv = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.left_iv, "field 'leftIv'"), R.id.left_iv, "field 'leftIv'");
        sensitivityactivity.rightIv = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'"), R.id.right_iv, "field 'rightIv'");
        sensitivityactivity.mTrackBar = (TrackBarView)finder.castView((View) finder.findRequiredView(source, R.id.track_bar, "field 'mTrackBar'"), R.id.track_bar, "field 'mTrackBar'");
        sensitivityactivity.hintTv = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.hint_tv, "field 'hintTv'"), R.id.hint_tv, "field 'hintTv'");
        sensitivityactivity.mMainLayout = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.main_content_layout, "field 'mMainLayout'"), R.id.main_content_layout, "field 'mMainLayout'");
    }

    @Override
    public final void unbind(Object target)
    {
        // Nulls the same ten fields that bind set, so the activity stops holding its views after
        // unbinding.
        SensitivityActivity sensitivityactivity = (SensitivityActivity) target;
        sensitivityactivity.mTitleBar = null;
        sensitivityactivity.mLoadingLayout = null;
        sensitivityactivity.mRefreshLoadingTv = null;
        sensitivityactivity.mLoadingFailLayout = null;
        sensitivityactivity.mMainLoadLayout = null;
        sensitivityactivity.leftIv = null;
        sensitivityactivity.rightIv = null;
        sensitivityactivity.mTrackBar = null;
        sensitivityactivity.hintTv = null;
        sensitivityactivity.mMainLayout = null;
    }
}
