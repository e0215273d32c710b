/*
 * ButterKnife binder for RegisterSelectUserType: during ButterKnife.bind(this) it looks up the
 * title bar, the two user-type rows, the agreement checkbox and the agreement link in the content
 * view and casts each one to its field type. unbind sets all five fields back to null.
 * findRequiredView fails on a missing id, naming the field in its message.
 */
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
    public final void bind(ButterKnife.Finder finder, Object obj, Object source) {
        RegisterSelectUserType activity = (RegisterSelectUserType) obj;
        activity.mTitleBar = (TitleBar) finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        activity.mFamilyLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.family_type, "field 'mFamilyLayout'"), R.id.family_type, "field 'mFamilyLayout'");
        activity.mEnterpriseLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.enterprise_type, "field 'mEnterpriseLayout'"), R.id.enterprise_type, "field 'mEnterpriseLayout'");
        // This checkbox's state is what startRegister checks before the user may leave the page.
        activity.mCheckDealBox = (CheckBox) finder.castView(finder.findRequiredView(source, R.id.agree_deal_cb, "field 'mCheckDealBox'"), R.id.agree_deal_cb, "field 'mCheckDealBox'");
        activity.mViewDeal = (TextView) finder.castView(finder.findRequiredView(source, R.id.view_deal, "field 'mViewDeal'"), R.id.view_deal, "field 'mViewDeal'");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void unbind(Object obj) {
        T activity = (T) obj;
        activity.mTitleBar = null;
        activity.mFamilyLayout = null;
        activity.mEnterpriseLayout = null;
        activity.mCheckDealBox = null;
        activity.mViewDeal = null;
    }
}
