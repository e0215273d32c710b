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
    public final void a(ButterKnife.Finder finder, Object obj, Object source) {
        AreaSelectActivity activity = (AreaSelectActivity) obj;
        activity.mTitleBar = (TitleBar) ButterKnife.Finder.a((View) finder.a(source, R.id.title_bar, "field 'mTitleBar'"));
        activity.areaList = (ListView) ButterKnife.Finder.a((View) finder.a(source, R.id.area_list, "field 'areaList'"));
        // emptyView and unModifiableArea are typed as plain View, so they are assigned without the
        // widget cast used for the others.
        activity.emptyView = (View) finder.a(source, R.id.areaEmptyView, "field 'emptyView'");
        activity.unModifiableArea = (View) finder.a(source, R.id.unModifiableArea, "field 'unModifiableArea'");
        activity.areaRetry = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.areaRetry, "field 'areaRetry'"));
        activity.sideBar = (SideBar) ButterKnife.Finder.a((View) finder.a(source, R.id.areaSelectSideBar, "field 'sideBar'"));
        activity.indexText = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.indexText, "field 'indexText'"));
    }
}
