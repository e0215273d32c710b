/*
 * Shows the app's traffic counters for the current period, today, this month and in total, and
 * lets the user clear them. onCreate reads the four values from LocalInfo. When the stored date no
 * longer matches today, it zeroes the day or month value and stores it back, then formats each
 * value for display. The clear button asks for confirmation through ClearFlowConfirmListener,
 * which zeroes the same views and preferences.
 */
package com.welrivik.xdenvision.localmgt.flow;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.util.LocalInfo;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

import java.util.Calendar;

/**
 * 流量统计
 */
public class FlowActivity extends RootActivity implements View.OnClickListener {

	/**
	 * Package-visible so the confirm listener can write 0.00KB into these four views.
	 */
	TextView currentFlowView = null;

	TextView todayFlowView = null;

	TextView currentMonthFlowView = null;

	TextView totalFlowView = null;

	private Button clearButton = null;

	private Button cancelButton = null;

	private CustomApplication app = null;

	/**
	 * Shared with ClearFlowConfirmListener, which also checks it for null before resetting.
	 */
	LocalInfo flowPrefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_page);
		app = (CustomApplication) this.getApplication();
		flowPrefs = LocalInfo.getInstance();
		currentFlowView = (TextView) findViewById(R.id.current_flow_value_tv);
		todayFlowView = (TextView) findViewById(R.id.today_flow_value_tv);
		currentMonthFlowView = (TextView) findViewById(R.id.current_month_flow_value_tv);
		totalFlowView = (TextView) findViewById(R.id.total_flow_value_tv);
		clearButton = (Button) findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		// If LocalInfo.getInstance() returns null, the four views keep their layout text.
		if (flowPrefs != null) {
			long currentFlow = flowPrefs.getCurrentFlow();
			long todayFlow = flowPrefs.getDayFlow();
			long currentMonthFlow = flowPrefs.getMonthFlow();
			long totalFlow = flowPrefs.getTotalFlow();
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH is zero-based, so March is written 02. The stored getFlowDate() value must use
			// this same format to match.
			String date = String.format("%04d%02d%02d", c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			String tmpdate = flowPrefs.getFlowDate();
			// Any mismatch with the stored day resets today's value to zero, both on screen and
			// through setDayFlow().
			if (!date.endsWith(tmpdate)) {
				// Only the day value changes here; the current and total counters are never reset
				// by date.
				todayFlow = 0;
				flowPrefs.setDayFlow(todayFlow);
			}
			// The first six chars are year and month. A different month, or a stored value shorter
			// than six, resets the month value through setMonthFlow().
			if (date.length() >= 6 && tmpdate.length() >= 6) {
				if (!date.substring(0, 6).equalsIgnoreCase(
						tmpdate.substring(0, 6))) {
					currentMonthFlow = 0;
					flowPrefs.setMonthFlow(currentMonthFlow);
				}
			} else {
				currentMonthFlow = 0;
				flowPrefs.setMonthFlow(currentMonthFlow);
			}
			currentFlowView.setText(formatFlow(currentFlow));
			todayFlowView.setText(formatFlow(todayFlow));
			currentMonthFlowView.setText(formatFlow(currentMonthFlow));
			totalFlowView.setText(formatFlow(totalFlow));
		}

	}

	/**
	 * Picks a unit by size and prints two decimals with a space on each side. The units mix bases:
	 * a GB is 1024*1024*1000 bytes, an MB is 1024*1000 and a KB is 1000. For example, 2,048,000
	 * bytes reaches the MB step and prints 2.00MB, and 999 bytes prints 1.00KB after rounding.
	 */
	private static String formatFlow(long flow) {
		String result;
		// Values are divided as float, so the two printed decimals come from about seven
		// significant digits.
		if (flow >= (1024 * 1024 * 1000L)) {
			result = String.format(" %.2fGB ", (float) flow
					/ (float) (1024 * 1024 * 1000L));
		} else {
			if (flow >= (1024 * 1000L)) {
				result = String.format(" %.2fMB ", (float) flow
						/ (float) (1024 * 1000L));
			} else {
				result = String.format(" %.2fKB ", (float) flow
						/ (float) (1000L));
			}
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_btn:
			// Clearing waits for the dialog's positive button; the negative button does nothing
			// beyond closing the dialog.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.clear_flow_txt);
			dialog.setMessage(R.string.confirm_clear_flow_content);
			dialog.setPositiveButton(R.string.certain,
					new ClearFlowConfirmListener(this));
			dialog.setNegativeButton(R.string.cancel, new ClearFlowCancelListener(this));
			dialog.show();
			break;
		case R.id.cancel_btn:
			// Closes the screen without touching the counters.
			finish();
			break;
		default:
			break;
		}
	}
}
