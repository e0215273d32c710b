package com.welrivik.xdenvision.pre.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class RegisterSelectUserType$$ViewBinder<T extends RegisterSelectUserType> implements ButterKnife.ViewBinder {
    @Override
    public final void a(ButterKnife.Finder finder, Object obj, Object source) {
        RegisterSelectUserType activity = (RegisterSelectUserType) obj;
        activity.mTitleBar = (TitleBar) ButterKnife.Finder.a((View) finder.a(source, R.id.title_bar, "field 'mTitleBar'"));
        activity.mFamilyLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.family_type, "field 'mFamilyLayout'"));
        activity.mEnterpriseLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.enterprise_type, "field 'mEnterpriseLayout'"));
        activity.mCheckDealBox = (CheckBox) ButterKnife.Finder.a((View) finder.a(source, R.id.agree_deal_cb, "field 'mCheckDealBox'"));
        activity.mViewDeal = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.view_deal, "field 'mViewDeal'"));
    }
}
