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
    public final void a(ButterKnife.Finder finder, Object target, Object source)
    {
        SensitivityActivity sensitivityactivity = (SensitivityActivity) target;
        sensitivityactivity.mTitleBar = (TitleBar)ButterKnife.Finder.a((View)finder.a(source, R.id.title_bar, "field 'mTitleBar'"));
        sensitivityactivity.mLoadingLayout = (LinearLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.loading_layout, "field 'mLoadingLayout'"));
        // Bound as a field only, so tapping it does nothing through this binder.
        sensitivityactivity.mRefreshLoadingTv = (TextView)ButterKnife.Finder.a((View)finder.a(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv'"));
        sensitivityactivity.mLoadingFailLayout = (LinearLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.loading_fail_layout, "field 'mLoadingFailLayout'"));
        sensitivityactivity.mMainLoadLayout = (RelativeLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.main_load_layout, "field 'mMainLoadLayout'"));
        sensitivityactivity.leftIv = (ImageView)ButterKnife.Finder.a((View)finder.a(source, R.id.left_iv, "field 'leftIv'"));
        sensitivityactivity.rightIv = (ImageView)ButterKnife.Finder.a((View)finder.a(source, R.id.right_iv, "field 'rightIv'"));
        sensitivityactivity.mTrackBar = (TrackBarView)ButterKnife.Finder.a((View)finder.a(source, R.id.track_bar, "field 'mTrackBar'"));
        sensitivityactivity.hintTv = (TextView)ButterKnife.Finder.a((View)finder.a(source, R.id.hint_tv, "field 'hintTv'"));
        sensitivityactivity.mMainLayout = (LinearLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.main_content_layout, "field 'mMainLayout'"));
    }
}
