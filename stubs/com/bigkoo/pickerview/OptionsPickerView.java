// Stand-in for the two-column options picker of the Android-PickerView library (com.bigkoo.pickerview,
// served only as an AAR). It shows the options in two wheels (NumberPickers) in a dialog, tells the
// change listener as they turn, and the select listener when the user confirms.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.PickerListeners;

import java.util.ArrayList;

public class OptionsPickerView<T> {

	/** Told when the user confirms the options. */
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int option1, int option2);
	}

	private final Dialog dialog;
	private final NumberPicker wheel1;
	private final NumberPicker wheel2;
	private ArrayList<T> options1 = new ArrayList<T>();
	private ArrayList<ArrayList<T>> options2 = new ArrayList<ArrayList<T>>();
	private OnOptionsSelectListener selectListener;
	private PickerListeners.OnOptionsChangeListener changeListener;

	public OptionsPickerView(Context context) {
		dialog = new Dialog(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		wheel1 = new NumberPicker(context);
		wheel2 = new NumberPicker(context);
		wheels.addView(wheel1);
		wheels.addView(wheel2);
		Button confirm = new Button(context);
		confirm.setText(android.R.string.ok);
		root.addView(wheels);
		root.addView(confirm);
		dialog.setContentView(root);

		NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (picker == wheel1) {
					fillSecondWheel(wheel2.getValue());
				}
				if (changeListener != null) {
					changeListener.onOptionsSelectChanged(wheel1.getValue(), wheel2.getValue());
				}
			}
		};
		wheel1.setOnValueChangedListener(changed);
		wheel2.setOnValueChangedListener(changed);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectListener != null) {
					selectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue());
				}
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (changeListener != null) {
					changeListener.onDismiss();
				}
			}
		});
	}

	/** The first wheel's options, and for each of them the second wheel's options. */
	public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2) {
		this.options1 = options1 == null ? new ArrayList<T>() : options1;
		this.options2 = options2 == null ? new ArrayList<ArrayList<T>>() : options2;
		wheel1.setDisplayedValues(null);
		wheel1.setMinValue(0);
		wheel1.setMaxValue(Math.max(this.options1.size() - 1, 0));
		wheel1.setDisplayedValues(labels(this.options1));
		fillSecondWheel(0);
	}

	private void fillSecondWheel(int selection) {
		int index = wheel1.getValue();
		ArrayList<T> items = index < options2.size() ? options2.get(index) : new ArrayList<T>();
		wheel2.setDisplayedValues(null);
		wheel2.setMinValue(0);
		wheel2.setMaxValue(Math.max(items.size() - 1, 0));
		wheel2.setDisplayedValues(labels(items));
		wheel2.setValue(Math.min(selection, wheel2.getMaxValue()));
	}

	private static <T> String[] labels(ArrayList<T> items) {
		if (items.isEmpty()) {
			return null;
		}
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = String.valueOf(items.get(i));
		}
		return labels;
	}

	public void setOnOptionsChangeListener(PickerListeners.OnOptionsChangeListener listener) {
		changeListener = listener;
	}

	/** Wheels stop at their ends instead of wrapping around. */
	public void disableCyclic() {
		wheel1.setWrapSelectorWheel(false);
		wheel2.setWrapSelectorWheel(false);
	}

	/** Turns the wheels to these options. */
	public void setSelectOptions(int option1, int option2) {
		wheel1.setValue(Math.min(option1, wheel1.getMaxValue()));
		fillSecondWheel(option2);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		selectListener = listener;
	}

	/** Shows the picker. */
	public void show() {
		dialog.show();
	}
}
