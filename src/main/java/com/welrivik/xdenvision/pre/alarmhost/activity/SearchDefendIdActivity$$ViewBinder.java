/*
 * Binds SearchDefendIdActivity's four view fields in ButterKnife's style. bind looks each id up
 * with findRequiredView, which fails with the given description if the view is missing, casts it
 * into the activity field, and attaches a SearchDefendIdClickListener to the search button. It
 * therefore needs the layout to be set first. unbind sets the same fields back to null.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class SearchDefendIdActivity$$ViewBinder<T extends com.welrivik.xdenvision.pre.alarmhost.activity
        .SearchDefendIdActivity> implements ButterKnife.ViewBinder {



    @Override public final void bind(ButterKnife.Finder finder, Object target, Object source){

        SearchDefendIdActivity activity = (SearchDefendIdActivity) target;
        activity.mTitleBar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.search_btn, "field" +
                " 'mSearchBtn' and method 'onClick'");

        activity.mSearchBtn = (ImageButton) finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
        // The listener holds this binder and the activity; unbind nulls mSearchBtn but leaves this
        // listener on the view.
        view.setOnClickListener(new SearchDefendIdClickListener(this, activity));
        activity.mSeriesNumberEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.series_number_et,
                "field 'mSeriesNumberEt'"), R.id.series_number_et, "field 'mSeriesNumberEt'");
        activity.mInputNumberLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.input_number_layout,
                "field 'mInputNumberLayout'"), R.id.input_number_layout, "field 'mInputNumberLayout'");
    }

    @Override
    public void unbind(Object target) {
        SearchDefendIdActivity t = (SearchDefendIdActivity) target;
        t.mTitleBar = null;
        t.mSearchBtn = null;
        t.mSeriesNumberEt = null;
        t.mInputNumberLayout = null;
    }
}
