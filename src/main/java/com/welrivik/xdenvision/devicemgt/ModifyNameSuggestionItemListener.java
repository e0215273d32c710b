/*
 * Fills the name field with the tapped suggestion, moves the cursor to its end and hides the
 * keyboard.
 */
package com.welrivik.xdenvision.devicemgt;

final class ModifyNameSuggestionItemListener implements ChoiceListAdapter.OnItemSelectListener {
    final ModifyDeviceNameActivity activity;

    ModifyNameSuggestionItemListener(ModifyDeviceNameActivity modifyDeviceNameActivity) {
        this.activity = modifyDeviceNameActivity;
    }

    @Override
    public final void onItemSelected(int i) {
        // The adapter item is cast to CharSequence, so every suggestion must be text.
        activity.nameEdit.setText((CharSequence) activity.commonNameAdapter.getItem(i));
        activity.nameEdit.setSelection(activity.nameEdit.getText().length());
        ModifyDeviceNameActivity.hideSoftInput(activity);
    }
}
