package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

/**
 * Fills every bound field of SearchDefendResultActivity and routes add button clicks to its
 * onClick. Each id must be present in the inflated layout.
 */
public class SearchDefendResultActivity$$ViewBinder<T extends com.welrivik.xdenvision.pre.alarmhost.activity
        .SearchDefendResultActivity> implements ButterKnife.ViewBinder {



    @Override public final void a(ButterKnife.Finder finder, Object target, Object source){

        SearchDefendResultActivity activity = (SearchDefendResultActivity) target;
        // onCreate looks this title bar up again by the same id.
        activity.mTitleBar = (TitleBar) ButterKnife.Finder.a((View) finder.a(source, R.id.title_bar, "field 'mTitleBar'"));
        activity.mDefaultIv = (ImageView) ButterKnife.Finder.a((View) finder.a(source, R.id.default_iv, "field " +
                "'mDefaultIv'"));
        activity.mSerialNumberTv = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.serial_number_tv,
                "field 'mSerialNumberTv'"));
        activity.mSerialMainLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.serial_main_layout,
                "field 'mSerialMainLayout'"));
        View view;
        view = (View) finder.a(source, R.id.add_btn, "field 'mAddBtn' and method" +
                " 'onClick'");
        activity.mAddBtn = (Button) ButterKnife.Finder.a(view);
        // The listener goes on the same view that was just cast to mAddBtn.
        view.setOnClickListener(new SearchDefendResultClickListener(this, activity));
        activity.mAddSuccessIv = (ImageView) ButterKnife.Finder.a((View) finder.a(source, R.id.add_success_iv,
                "field 'mAddSuccessIv'"));
        activity.mAddProgress = (ProgressBar) ButterKnife.Finder.a((View) finder.a(source, R.id.add_progress, "field " +
                "'mAddProgress'"));
        activity.mAddStateTv = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.add_state_tv, "field " +
                "'mAddStateTv'"));
        activity.mSerialNumberLayout = (RelativeLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.serial_number_layout,
                "field 'mSerialNumberLayout'"));
    }
}
