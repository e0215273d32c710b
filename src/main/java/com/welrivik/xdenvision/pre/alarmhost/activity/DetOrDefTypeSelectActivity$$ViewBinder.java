/*
 * Binds the type-selection screen's eleven views into DetOrDefTypeSelectActivity's fields, wires
 * clicks for the close icon and the retry label, then nulls those fields on unbind. Every view is
 * fetched with findRequiredView, so bind needs a layout containing all these ids to be inflated
 * first. The label string names the field or method in the error raised when an id is missing.
 */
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

public class DetOrDefTypeSelectActivity$$ViewBinder<T extends DetOrDefTypeSelectActivity> implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source) {
        DetOrDefTypeSelectActivity activity = (DetOrDefTypeSelectActivity) target;
        activity.mTitleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        activity.mDetectorTypeLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.detector_type_lv, "field 'mDetectorTypeLv'"), R.id.detector_type_lv, "field 'mDetectorTypeLv'");
        activity.mNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'"), R.id.name_tv, "field 'mNameTv'");
        activity.mDetailTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.detail_tv, "field 'mDetailTv'"), R.id.detail_tv, "field 'mDetailTv'");
        // The close icon is both a field and a click target, so one lookup is reused: it is cast
        // into mCloseIv, then given a listener object built from this binder and the activity.
        View view = (View) finder.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onClick'");
        activity.mCloseIv = (ImageView) finder.castView(view, R.id.close_iv, "field 'mCloseIv'");
        view.setOnClickListener(new DetOrDefTypeClickListener1(this, activity));

        // The detail panel that the close icon hides; it is only stored here and gets no listener.
        activity.mDetectorDetailLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.detector_detail, "field 'mDetectorDetailLayout'"), R.id.detector_detail, "field 'mDetectorDetailLayout'");
        activity.mLoadingLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'"), R.id.loading_layout, "field 'mLoadingLayout'");
        // The view variable is reused for the retry label, which, like the close icon, is both
        // stored and given a listener.
        view = (View) finder.findRequiredView(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onClick'");
        activity.mRefreshLoadingTv = (TextView) finder.castView(view, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv'");
        view.setOnClickListener(new DetOrDefTypeClickListener2(this, activity));

        activity.mLoadingFailLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.loading_fail, "field 'mLoadingFailLayout'"), R.id.loading_fail, "field 'mLoadingFailLayout'");
        // mMainLoadLayout and mMainContentLayout are the two layers the activity switches between
        // in setLoadingState.
        activity.mMainLoadLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_load_layout, "field 'mMainLoadLayout'"), R.id.main_load_layout, "field 'mMainLoadLayout'");
        activity.mMainContentLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_content_layout, "field 'mMainContentLayout'"), R.id.main_content_layout, "field 'mMainContentLayout'");
    }

    @Override
    public void unbind(Object target) {
        // All eleven fields are cleared; the listeners set on the close icon and retry label stay
        // attached to those views.
        DetOrDefTypeSelectActivity t = (DetOrDefTypeSelectActivity) target;
        t.mTitleBar = null;
        t.mDetectorTypeLv = null;
        t.mNameTv = null;
        t.mDetailTv = null;
        t.mCloseIv = null;
        t.mDetectorDetailLayout = null;
        t.mLoadingLayout = null;
        t.mRefreshLoadingTv = null;
        t.mLoadingFailLayout = null;
        t.mMainLoadLayout = null;
        t.mMainContentLayout = null;
    }
}
