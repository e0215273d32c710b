/*
 * Stores each format the picker reports as the time screen's selectedFormat, which the confirm
 * button later returns as pattern_data.
 */
package com.welrivik.xdenvision.devicelist;

import com.welrivik.xdenvision.widget.timepiker.TimeFormatPicker;
import com.welrivik.xdenvision.widget.timepiker.TimeFormat;

final class TimePickerChangeListener implements TimeFormatPicker.OnFormatChangedListener {
  TimePickerChangeListener(ChooseTimeActivity activity) {
    this.activity = activity;
  }

  final ChooseTimeActivity activity;

  public final void onFormatSelected(TimeFormat timeFormat) {
    this.activity.selectedFormat = timeFormat;
  }
}
