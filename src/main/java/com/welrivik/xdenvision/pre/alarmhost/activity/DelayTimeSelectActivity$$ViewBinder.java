/*
 * Binds the delay-time screen's views into DelayTimeSelectActivity's fields, attaches click
 * listeners to its five option rows, and clears those fields again on unbind. bind must run after
 * the activity's layout is set, because every lookup goes through findRequiredView on the source.
 * The string passed with each id only labels the field or method in the error raised when a view
 * is missing.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class DelayTimeSelectActivity$$ViewBinder<T extends DelayTimeSelectActivity> implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder finder, Object target, Object source) {
        // target is cast straight to the activity, so binding any other object fails here with a
        // ClassCastException.
        DelayTimeSelectActivity activity = (DelayTimeSelectActivity) target;
        // Seven views are stored in fields: the custom time label, the title bar and five check
        // icons. The five row layouts looked up further down are only used to attach listener
        // objects built from this binder and the activity, and are not kept.
        activity.mCustomTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_time_tv, "field 'mCustomTimeTv'"), R.id.custom_time_tv, "field 'mCustomTimeTv'");
        activity.mTitleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitleBar'"), R.id.title, "field 'mTitleBar'");
        activity.mFifteenIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fifteen_iv, "field 'mFifteenIv'"), R.id.fifteen_iv, "field 'mFifteenIv'");
        activity.mThirtyIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.thirty_iv, "field 'mThirtyIv'"), R.id.thirty_iv, "field 'mThirtyIv'");
        activity.mFortyFiveIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.forty_five_iv, "field 'mFortyFiveIv'"), R.id.forty_five_iv, "field 'mFortyFiveIv'");
        activity.mSixtyIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sixty_iv, "field 'mSixtyIv'"), R.id.sixty_iv, "field 'mSixtyIv'");
        activity.mCustomIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.custom_iv, "field 'mCustomIv'"), R.id.custom_iv, "field 'mCustomIv'");
        ((View) finder.findRequiredView(source, R.id.fifteen_layout, "method 'onClick'")).setOnClickListener(new DelayTimeClickListener1(this, activity));
        ((View) finder.findRequiredView(source, R.id.thirty_layout, "method 'onClick'")).setOnClickListener(new DelayTimeClickListener2(this, activity));
        ((View) finder.findRequiredView(source, R.id.forty_five_layout, "method 'onClick'")).setOnClickListener(new DelayTimeClickListener3(this, activity));
        ((View) finder.findRequiredView(source, R.id.sixty_layout, "method 'onClick'")).setOnClickListener(new DelayTimeClickListener4(this, activity));
        ((View) finder.findRequiredView(source, R.id.custom_layout, "method 'onClick'")).setOnClickListener(new DelayTimeClickListener5(this, activity));
    }

    @Override
    public void unbind(Object target) {
        // Only the seven fields are set to null; the click listeners attached in bind stay on
        // their row views.
        DelayTimeSelectActivity t = (DelayTimeSelectActivity) target;
        t.mCustomTimeTv = null;
        t.mTitleBar = null;
        t.mFifteenIv = null;
        t.mThirtyIv = null;
        t.mFortyFiveIv = null;
        t.mSixtyIv = null;
        t.mCustomIv = null;
    }
}
