package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

/**
 * Binds eleven fields. close_iv and refresh_loading_tv each serve both as a field and as a click
 * target routed to onClick.
 */
public class DetOrDefTypeSelectActivity$$ViewBinder<T extends DetOrDefTypeSelectActivity> implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source) {
        // The target must be a DetOrDefTypeSelectActivity; the cast fails otherwise.
        DetOrDefTypeSelectActivity activity = (DetOrDefTypeSelectActivity) target;
        activity.mTitleBar = (TitleBar) ButterKnife.Finder.a((View) finder.a(source, R.id.title_bar, "field 'mTitleBar'"));
        activity.mDetectorTypeLv = (ListView) ButterKnife.Finder.a((View) finder.a(source, R.id.detector_type_lv, "field 'mDetectorTypeLv'"));
        activity.mNameTv = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.name_tv, "field 'mNameTv'"));
        activity.mDetailTv = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.detail_tv, "field 'mDetailTv'"));
        // One lookup serves both the field and the listener, and its text names both uses.
        View view = (View) finder.a(source, R.id.close_iv, "field 'mCloseIv' and method 'onClick'");
        activity.mCloseIv = (ImageView) ButterKnife.Finder.a(view);
        view.setOnClickListener(new DetOrDefTypeCloseClickListener(this, activity));

        activity.mDetectorDetailLayout = (RelativeLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.detector_detail, "field 'mDetectorDetailLayout'"));
        activity.mLoadingLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.loading_layout, "field 'mLoadingLayout'"));
        // view is reused for the refresh button, which also gets a field and a listener.
        view = (View) finder.a(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onClick'");
        activity.mRefreshLoadingTv = (TextView) ButterKnife.Finder.a(view);
        view.setOnClickListener(new DetOrDefTypeRefreshClickListener(this, activity));

        activity.mLoadingFailLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.loading_fail, "field 'mLoadingFailLayout'"));
        activity.mMainLoadLayout = (RelativeLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.main_load_layout, "field 'mMainLoadLayout'"));
        activity.mMainContentLayout = (FrameLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.main_content_layout, "field 'mMainContentLayout'"));
    }
}
