/*
 * Assigns the four @Bind views of a DeviceSettingActivity from the layout when ButterKnife.bind
 * runs, and clears them again on unbind.
 */
package com.welrivik.xdenvision.devicemgt;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welrivik.xdenvision.R;

public class DeviceSettingActivity$$ViewBinder<T extends DeviceSettingActivity> implements ButterKnife.ViewBinder
{

	@Override
	public final void bind(ButterKnife.Finder finder, Object target, Object source)
	{
		DeviceSettingActivity activity = (DeviceSettingActivity) target;
		// findRequiredView throws when the id is missing, naming the field in its message; a plain
		// View needs no castView check.
		activity.mStorageNoticeView = (View) finder.findRequiredView(source, R.id.storage_notice, "field 'mStorageNoticeView'");
		// castView checks that the found view is a LinearLayout and reports the id and field if it
		// is not.
		activity.mStorageLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.storage_layout, "field 'mStorageLayout'"), R.id.storage_layout, "field 'mStorageLayout'");
		activity.mMicroLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.micro_layout, "field 'mMicroLayout'"), R.id.micro_layout, "field 'mMicroLayout'");
		activity.mLoudspeakLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.loudspeak_layout, "field 'mLoudspeakLayout'"), R.id.loudspeak_layout, "field 'mLoudspeakLayout'");
	}

	@Override
	public final void unbind(Object target)
	{
		DeviceSettingActivity activity = (DeviceSettingActivity) target;
		// Nulling the fields drops the activity's references to its views.
		activity.mStorageNoticeView = null;
		activity.mStorageLayout = null;
		activity.mMicroLayout = null;
		activity.mLoudspeakLayout = null;
	}
}
