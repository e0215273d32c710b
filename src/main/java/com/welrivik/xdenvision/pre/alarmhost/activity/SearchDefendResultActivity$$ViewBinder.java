/*
 * Binds SearchDefendResultActivity's nine view fields. bind finds each required view by id, casts
 * it and stores it in the activity, failing with the given field description when a view is
 * missing. It also wires a SearchDefendResultClickListener onto the add button. The activity calls
 * showAddState after binding, which needs mAddBtn, mAddProgress, mAddSuccessIv and mAddStateTv to
 * be set here. unbind clears every field back to null.
 */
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

public class SearchDefendResultActivity$$ViewBinder<T extends com.welrivik.xdenvision.pre.alarmhost.activity
        .SearchDefendResultActivity> implements ButterKnife.ViewBinder {



    @Override public final void bind(ButterKnife.Finder finder, Object target, Object source){

        SearchDefendResultActivity activity = (SearchDefendResultActivity) target;
        // mTitleBar is looked up here and again by findViewById in onCreate; both calls give the
        // view with id title_bar.
        activity.mTitleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        activity.mDefaultIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.default_iv, "field " +
                "'mDefaultIv'"), R.id.default_iv, "field 'mDefaultIv'");
        activity.mSerialNumberTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.serial_number_tv,
                "field 'mSerialNumberTv'"), R.id.serial_number_tv, "field 'mSerialNumberTv'");
        activity.mSerialMainLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.serial_main_layout,
                "field 'mSerialMainLayout'"), R.id.serial_main_layout, "field 'mSerialMainLayout'");
        View view;
        // This view is fetched once and used both as the mAddBtn field and as the click target;
        // its description names the onClick method too.
        view = (View) finder.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method" +
                " 'onClick'");
        activity.mAddBtn = (Button) finder.castView(view, R.id.add_btn, "field 'mAddBtn'");
        // The listener keeps this binder and the activity; it stays on the button after unbind,
        // which only nulls fields.
        view.setOnClickListener(new SearchDefendResultClickListener(this, activity));
        activity.mAddSuccessIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.add_success_iv,
                "field 'mAddSuccessIv'"), R.id.add_success_iv, "field 'mAddSuccessIv'");
        activity.mAddProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.add_progress, "field " +
                "'mAddProgress'"), R.id.add_progress, "field 'mAddProgress'");
        activity.mAddStateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_state_tv, "field " +
                "'mAddStateTv'"), R.id.add_state_tv, "field 'mAddStateTv'");
        activity.mSerialNumberLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.serial_number_layout,
                "field 'mSerialNumberLayout'"), R.id.serial_number_layout, "field 'mSerialNumberLayout'");
    }

    @Override
    public void unbind(Object target) {
        // Clears all nine fields set in bind.
        SearchDefendResultActivity t = (SearchDefendResultActivity) target;
        t.mTitleBar = null;
        t.mDefaultIv = null;
        t.mSerialNumberTv = null;
        t.mSerialMainLayout = null;
        t.mAddBtn = null;
        t.mAddSuccessIv = null;
        t.mAddProgress = null;
        t.mAddStateTv = null;
        t.mSerialNumberLayout = null;
    }
}
