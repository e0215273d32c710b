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

/**
 * Fills every bound field of AlarmMainActivity from the layout and attaches the click handlers.
 * Every lookup is required, so a layout missing any of these ids fails binding instead of leaving
 * a field null.
 */
public class AlarmMainActivity$$ViewBinder<T extends AlarmMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public final void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused for each lookup that also needs a click listener, so the field and the listener
        // come from the same view.
        View view;
        // Every view named in the activity's @OnClick set gets a listener here. The ids here and
        // the ids in that set must stay the same, or a view would lose its click handling.
        view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = (Button) ButterKnife.Finder.a(view);
        view.setOnClickListener(new BackBtnClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv' and method 'onClick'");
        target.mTitleTv = (TextView) ButterKnife.Finder.a(view);
        view.setOnClickListener(new TitleClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.defend_settings, "field 'mDefendSettings' and method 'onClick'");
        target.mDefendSettings = (Button) ButterKnife.Finder.a(view);
        view.setOnClickListener(new DefendSettingsClickListener(this, target));
        target.mStateIv = (ImageView) ButterKnife.Finder.a((View) finder.findRequiredView(source, R.id.state_iv, "field 'mStateIv'"));
        target.mDeleteAlarmIv = (TextView) ButterKnife.Finder.a((View) finder.findRequiredView(source, R.id.delete_alarm_iv, "field 'mDeleteAlarmIv'"));
        target.mDefendList = (ListView) ButterKnife.Finder.a((View) finder.findRequiredView(source, R.id.defend_list, "field 'mDefendList'"));
        view = (View) finder.findRequiredView(source, R.id.background_view, "field 'mBackgroundView' and method 'onClick'");
        // Stored without a cast because the field is declared as a plain View.
        target.mBackgroundView = view;
        view.setOnClickListener(new BackgroundClickListener(this, target));
        target.mSystemListLv = (ListView) ButterKnife.Finder.a((View) finder.findRequiredView(source, R.id.system_list_lv, "field 'mSystemListLv'"));
        view = (View) finder.findRequiredView(source, R.id.title_arrow_iv, "field 'mTitleArrowIv' and method 'onClick'");
        target.mTitleArrowIv = (ImageView) ButterKnife.Finder.a(view);
        view.setOnClickListener(new TitleArrowClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.out_state_tv, "field 'mOutStateTv' and method 'onClick'");
        target.mOutStateTv = (TextView) ButterKnife.Finder.a(view);
        view.setOnClickListener(new OutStateClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.home_state_tv, "field 'mHomeStateTv' and method 'onClick'");
        target.mHomeStateTv = (TextView) ButterKnife.Finder.a(view);
        view.setOnClickListener(new HomeStateClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.disarming_state_tv, "field 'mDisarmingStateTv' and method 'onClick'");
        target.mDisarmingStateTv = (TextView) ButterKnife.Finder.a(view);
        view.setOnClickListener(new DisarmingStateClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.add_defend_iv, "field 'mAddDefendIv' and method 'onClick'");
        target.mAddDefendIv = (ImageView) ButterKnife.Finder.a(view);
        view.setOnClickListener(new AddDefendClickListener(this, target));
        target.mDefendListLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.findRequiredView(source, R.id.defend_list_layout, "field 'mDefendListLayout'"));
        target.mNoDefendLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.findRequiredView(source, R.id.no_defend_layout, "field 'mNoDefendLayout'"));
        target.mLoadingLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'"));
        view = (View) finder.findRequiredView(source, R.id.refresh_loading_tv, "field 'mRefreshLoadingTv' and method 'onClick'");
        target.mRefreshLoadingTv = (TextView) ButterKnife.Finder.a(view);
        view.setOnClickListener(new RefreshLoadingClickListener(this, target));
        target.mLoadingFailLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.findRequiredView(source, R.id.loading_fail, "field 'mLoadingFailLayout'"));
        target.mMainLoadLayout = (RelativeLayout) ButterKnife.Finder.a((View) finder.findRequiredView(source, R.id.main_load_layout, "field 'mMainLoadLayout'"));
        target.mMainLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'"));
        view = (View) finder.findRequiredView(source, R.id.delete_alarm_layout, "field 'mDeleteAlarmLayout' and method 'onClick'");
        target.mDeleteAlarmLayout = (LinearLayout) ButterKnife.Finder.a(view);
        view.setOnClickListener(new DeleteAlarmClickListener(this, target));
    }
}
