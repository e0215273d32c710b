package com.welrivik.xdenvision.devicemgt;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

public class DeviceSettingActivity$$ViewBinder<T extends DeviceSettingActivity> implements ButterKnife.ViewBinder
{

	@Override
	public final void a(ButterKnife.Finder finder, Object target, Object source)
	{
		DeviceSettingActivity activity = (DeviceSettingActivity) target;
		// Each lookup passes the field name as text along with the view id.
		activity.mStorageNoticeView = (View) finder.a(source, R.id.storage_notice, "field 'mStorageNoticeView'");
		activity.mStorageLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.storage_layout, "field 'mStorageLayout'"));
		activity.mMicroLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.micro_layout, "field 'mMicroLayout'"));
		activity.mLoudspeakLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.loudspeak_layout, "field 'mLoudspeakLayout'"));
	}
}
