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
    public final void a(ButterKnife.Finder finder, Object target, Object source)
    {
        MicphoneVoiceActivity microphonevoiceactivity = (MicphoneVoiceActivity) target;
        microphonevoiceactivity.mTitleBar = (TitleBar)ButterKnife.Finder.a((View)finder.a(source, R.id.title_bar, "field 'mTitleBar'"));
        microphonevoiceactivity.mLoadingLayout = (LinearLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.loading_layout, "field 'mLoadingLayout'"));
        // refresh_loading_tv is looked up once and used twice: as mRefreshLoadingTv and as the
        // view that carries the click listener.
        View view = (View)finder.a(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onClick'");
        microphonevoiceactivity.mRefreshLoadingTv = (TextView)ButterKnife.Finder.a(view);
        // The listener calls activity.onClick() with no argument, matching the @OnClick method
        // declared for refresh_loading_tv.
        view.setOnClickListener(new MicphoneClickListener(this, microphonevoiceactivity));
        microphonevoiceactivity.mLoadingFailLayout = (LinearLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.loading_fail_layout, "field 'mLoadingFailLayout'"));
        microphonevoiceactivity.mMainLoadLayout = (RelativeLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.main_load_layout, "field 'mMainLoadLayout'"));
        microphonevoiceactivity.mMainLayout = (LinearLayout)ButterKnife.Finder.a((View)finder.a(source, R.id.main_content_layout, "field 'mMainLayout'"));
        microphonevoiceactivity.mTrackBar = (TrackBarView)ButterKnife.Finder.a((View)finder.a(source, R.id.track_bar, "field 'mTrackBar'"));
        microphonevoiceactivity.mLeftIv = (ImageView)ButterKnife.Finder.a((View)finder.a(source, R.id.left_iv, "field 'mLeftIv'"));
        microphonevoiceactivity.mRightIv = (ImageView)ButterKnife.Finder.a((View)finder.a(source, R.id.right_iv, "field 'mRightIv'"));
        microphonevoiceactivity.mHintTv = (TextView)ButterKnife.Finder.a((View)finder.a(source, R.id.hint_tv, "field 'mHintTv'"));
    }
}
