/*
 * Lets the user pick a time format from TimeFormatPicker's fixed list. The selection starts from
 * the format whose id matches the incoming extra. The picker listener is meant to track changes in
 * selectedFormat, and the cancel and confirm listeners close or confirm the choice.
 */
package com.welrivik.xdenvision.devicelist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.widget.timepiker.TimeFormat;
import com.welrivik.xdenvision.widget.timepiker.TimeFormatPicker;

public class ChooseTimeActivity extends Activity {
	private View cancelButton;
	private View confirmButton;
	private TimeFormatPicker timePicker;
	protected TimeFormat selectedFormat;
	TimeFormatPicker.OnFormatChangedListener pickerListener;

	/**
	 * The listener is created in the constructor, so it exists before onCreate registers it with
	 * the picker.
	 */
	public ChooseTimeActivity() {
		pickerListener = new TimePickerChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_date_activity);
		cancelButton = findViewById(R.id.cancel);
		confirmButton = findViewById(R.id.confirm);
		timePicker = (TimeFormatPicker) findViewById(R.id.chooseTimeFormatPicker);
		timePicker.setOnFormatChangedListener(pickerListener);
		cancelButton.setOnClickListener(new ChooseTimeFinishClickListener(this));
		confirmButton.setOnClickListener(new ChooseTimeConfirmClickListener(this));
		// Matches on format id, not array position. An extra of 2 selects the format whose getId()
		// is 2. If the extra is missing, the default is 0.
		for (TimeFormat format : TimeFormatPicker.getFormats()) {
			if (format.getId() == getIntent().getIntExtra("current_select_index",
					0)) {
				selectedFormat = format;
				break;
			}
		}
		// If no id matches, the first format is used, so selectedFormat is never null when it is
		// passed to the picker.
		if (selectedFormat == null) {
			selectedFormat = TimeFormatPicker.getFormats()[0];
		}
		// The picker is positioned by the chosen format's id, not by its index in the array.
		timePicker.setCurrentItem(selectedFormat.getId());
	}
}
