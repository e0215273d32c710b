/*
 * Relays each new format-wheel index to the picker's OnFormatChangedListener as the TimeFormat at
 * that position in the shared formats array.
 */
package com.welrivik.xdenvision.widget.timepiker;

final class FormatSelectListener implements OnWheelChangedListener {

    final TimeFormatPicker picker;

    FormatSelectListener(TimeFormatPicker timeFormatPicker) {
        picker = timeFormatPicker;
    }

    @Override
	public final void onValueChanged(int newValue) {
		picker.listener.onFormatSelected(TimeFormatPicker.getFormats()[newValue]);
	}
}
