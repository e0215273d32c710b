/*
 * Wires AlarmMainActivity's views and click handlers in one pass. It looks each view up in source
 * by its layout id through the ButterKnife finder, casts it to the field's type and stores it on
 * the target. Views that also take clicks get a listener built from this binder and the target, so
 * the activity never looks these views up itself. bind must run after the layout holding these ids
 * is in place, and unbind clears each field that bind set.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

public class AlarmMainActivity$$ViewBinder<T extends AlarmMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public final void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused for each view that both fills a field and gets a listener, so one lookup serves
        // the cast and the setOnClickListener call.
        View view;
        // findRequiredView throws, naming the field and method, when back_btn is absent from
        // source, so a layout missing any of these ids stops binding at that point rather than
        // leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
        // castView checks the found view against Button, so a view of another type under this id
        // makes binding fail here instead of at a later use in the activity.
        target.mBackBtn = (Button) finder.castView(view, R.id.back_btn, "field 'mBackBtn'");
        // The listener goes on the raw view after the field is stored; each clickable id gets its
        // own listener object, built with this binder and the target activity.
        view.setOnClickListener(new AlarmMainClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv' and method 'onClick'");
        target.mTitleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view.setOnClickListener(new AlarmMainFirstClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.defend_settings, "field 'mDefendSettings' and method 'onClick'");
        target.mDefendSettings = (Button) finder.castView(view, R.id.defend_settings, "field 'mDefendSettings'");
        view.setOnClickListener(new AlarmMainSecondClickListener(this, target));
        // Views that take no clicks are looked up and cast in one expression, with no local kept.
        target.mStateIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.state_iv, "field 'mStateIv'"), R.id.state_iv, "field 'mStateIv'");
        target.mDeleteAlarmIv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.delete_alarm_iv, "field 'mDeleteAlarmIv'"), R.id.delete_alarm_iv, "field 'mDeleteAlarmIv'");
        target.mDefendList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.defend_list, "field 'mDefendList'"), R.id.defend_list, "field 'mDefendList'");
        view = (View) finder.findRequiredView(source, R.id.background_view, "field 'mBackgroundView' and method 'onClick'");
        // No cast is needed because mBackgroundView is declared as a plain View, so any view
        // carrying this id is accepted.
        target.mBackgroundView = view;
        view.setOnClickListener(new AlarmMainSecondClickListener2(this, target));
        target.mSystemListLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.system_list_lv, "field 'mSystemListLv'"), R.id.system_list_lv, "field 'mSystemListLv'");
        view = (View) finder.findRequiredView(source, R.id.title_arrow_iv, "field 'mTitleArrowIv' and method 'onClick'");
        target.mTitleArrowIv = (ImageView) finder.castView(view, R.id.title_arrow_iv, "field 'mTitleArrowIv'");
        view.setOnClickListener(new AlarmMainThirdClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.out_state_tv, "field 'mOutStateTv' and method 'onClick'");
        target.mOutStateTv = (TextView) finder.castView(view, R.id.out_state_tv, "field 'mOutStateTv'");
        view.setOnClickListener(new AlarmMainFourthClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.home_state_tv, "field 'mHomeStateTv' and method 'onClick'");
        target.mHomeStateTv = (TextView) finder.castView(view, R.id.home_state_tv, "field 'mHomeStateTv'");
        view.setOnClickListener(new AlarmMainFifthClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.disarming_state_tv, "field 'mDisarmingStateTv' and method 'onClick'");
        target.mDisarmingStateTv = (TextView) finder.castView(view, R.id.disarming_state_tv, "field 'mDisarmingStateTv'");
        view.setOnClickListener(new AlarmMainSixthClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.add_defend_iv, "field 'mAddDefendIv' and method 'onClick'");
        target.mAddDefendIv = (ImageView) finder.castView(view, R.id.add_defend_iv, "field 'mAddDefendIv'");
        view.setOnClickListener(new AlarmMainSeventhClickListener(this, target));
        target.mDefendListLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.defend_list_layout, "field 'mDefendListLayout'"), R.id.defend_list_layout, "field 'mDefendListLayout'");
        target.mNoDefendLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_defend_layout, "field 'mNoDefendLayout'"), R.id.no_defend_layout, "field 'mNoDefendLayout'");
        target.mLoadingLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'"), R.id.loading_layout, "field 'mLoadingLayout'");
        view = (View) finder.findRequiredView(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onClick'");
        target.mRefreshLoadingTv = (TextView) finder.castView(view, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv'");
        view.setOnClickListener(new AlarmMainEighthClickListener(this, target));
        target.mLoadingFailLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.loading_fail, "field 'mLoadingFailLayout'"), R.id.loading_fail, "field 'mLoadingFailLayout'");
        target.mMainLoadLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_load_layout, "field 'mMainLoadLayout'"), R.id.main_load_layout, "field 'mMainLoadLayout'");
        target.mMainLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'"), R.id.main_layout, "field 'mMainLayout'");
        // delete_alarm_layout gets both a field and a listener, while delete_alarm_iv above only
        // fills a field.
        view = (View) finder.findRequiredView(source, R.id.delete_alarm_layout, "field 'mDeleteAlarmLayout' and method 'onClick'");
        target.mDeleteAlarmLayout = (LinearLayout) finder.castView(view, R.id.delete_alarm_layout, "field 'mDeleteAlarmLayout'");
        view.setOnClickListener(new AlarmMainNinthClickListener(this, target));
    }

    /**
     * Nulls the 21 fields that bind set, in the same order; only fields are cleared, so the click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        // T is bounded by AlarmMainActivity, so this cast cannot fail.
        AlarmMainActivity t = (AlarmMainActivity) target;
        t.mBackBtn = null;
        t.mTitleTv = null;
        t.mDefendSettings = null;
        t.mStateIv = null;
        t.mDeleteAlarmIv = null;
        t.mDefendList = null;
        t.mBackgroundView = null;
        t.mSystemListLv = null;
        t.mTitleArrowIv = null;
        t.mOutStateTv = null;
        t.mHomeStateTv = null;
        t.mDisarmingStateTv = null;
        t.mAddDefendIv = null;
        t.mDefendListLayout = null;
        t.mNoDefendLayout = null;
        t.mLoadingLayout = null;
        t.mRefreshLoadingTv = null;
        t.mLoadingFailLayout = null;
        t.mMainLoadLayout = null;
        t.mMainLayout = null;
        t.mDeleteAlarmLayout = null;
    }
}
