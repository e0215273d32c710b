/*
 * ButterKnife binder that fills AreaSelectActivity's @Bind fields from its content view during
 * ButterKnife.bind(this) and clears fields again on unbind. Each lookup uses findRequiredView, so
 * a missing id fails at bind time with the quoted field name in the message, and castView then
 * checks that the view has the field's type.
 */
package com.welrivik.xdenvision.pre.register;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.SideBar;

public class AreaSelectActivity$$ViewBinder<T extends AreaSelectActivity> implements ButterKnife.ViewBinder {
    @Override
    public final void bind(ButterKnife.Finder finder, Object obj, Object source) {
        // The cast to the concrete activity gives direct access to its public view fields.
        AreaSelectActivity activity = (AreaSelectActivity) obj;
        activity.mTitleBar = (TitleBar) finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        activity.areaList = (ListView) finder.castView(finder.findRequiredView(source, R.id.area_list, "field 'areaList'"), R.id.area_list, "field 'areaList'");
        // emptyView and unModifiableArea are declared as plain View, so their lookups need no
        // castView.
        activity.emptyView = finder.findRequiredView(source, R.id.areaEmptyView, "field 'emptyView'");
        activity.unModifiableArea = finder.findRequiredView(source, R.id.unModifiableArea, "field 'unModifiableArea'");
        activity.areaRetry = (TextView) finder.castView(finder.findRequiredView(source, R.id.areaRetry, "field 'areaRetry'"), R.id.areaRetry, "field 'areaRetry'");
        activity.sideBar = (SideBar) finder.castView(finder.findRequiredView(source, R.id.areaSelectSideBar, "field 'sideBar'"), R.id.areaSelectSideBar, "field 'sideBar'");
        activity.indexText = (TextView) finder.castView(finder.findRequiredView(source, R.id.indexText, "field 'indexText'"), R.id.indexText, "field 'indexText'");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void unbind(Object obj) {
        // Unchecked cast to T; the generic bound only guarantees an AreaSelectActivity.
        T activity = (T) obj;
        activity.mTitleBar = null;
        activity.areaList = null;
        activity.areaRetry = null;
        activity.sideBar = null;
        activity.indexText = null;
    }
}
