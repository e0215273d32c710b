package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

/**
 * Binds the seven fields by id and routes clicks on the five layouts to onClick. Each lookup
 * carries the name of the field or method it serves.
 */
public class DelayTimeSelectActivity$$ViewBinder<T extends DelayTimeSelectActivity> implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source) {
        // The target must be a DelayTimeSelectActivity; the cast fails for any other object.
        DelayTimeSelectActivity activity = (DelayTimeSelectActivity) target;
        // The binding order differs from the field declaration order, which has no effect on the
        // result.
        activity.mCustomTimeTv = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.custom_time_tv, "field 'mCustomTimeTv'"));
        activity.mTitleBar = (TitleBar) ButterKnife.Finder.a((View) finder.a(source, R.id.title, "field 'mTitleBar'"));
        activity.mFifteenIv = (ImageView) ButterKnife.Finder.a((View) finder.a(source, R.id.fifteen_iv, "field 'mFifteenIv'"));
        activity.mThirtyIv = (ImageView) ButterKnife.Finder.a((View) finder.a(source, R.id.thirty_iv, "field 'mThirtyIv'"));
        activity.mFortyFiveIv = (ImageView) ButterKnife.Finder.a((View) finder.a(source, R.id.forty_five_iv, "field 'mFortyFiveIv'"));
        activity.mSixtyIv = (ImageView) ButterKnife.Finder.a((View) finder.a(source, R.id.sixty_iv, "field 'mSixtyIv'"));
        activity.mCustomIv = (ImageView) ButterKnife.Finder.a((View) finder.a(source, R.id.custom_iv, "field 'mCustomIv'"));
        ((View) finder.a(source, R.id.fifteen_layout, "method 'onClick'")).setOnClickListener(new DelayTimeFifteenClickListener(this, activity));
        ((View) finder.a(source, R.id.thirty_layout, "method 'onClick'")).setOnClickListener(new DelayTimeThirtyClickListener(this, activity));
        ((View) finder.a(source, R.id.forty_five_layout, "method 'onClick'")).setOnClickListener(new DelayTimeFortyFiveClickListener(this, activity));
        ((View) finder.a(source, R.id.sixty_layout, "method 'onClick'")).setOnClickListener(new DelayTimeSixtyClickListener(this, activity));
        ((View) finder.a(source, R.id.custom_layout, "method 'onClick'")).setOnClickListener(new DelayTimeCustomClickListener(this, activity));
    }
}
