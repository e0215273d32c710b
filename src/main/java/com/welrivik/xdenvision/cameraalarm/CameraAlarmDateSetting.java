/*
 * Shows seven weekday check boxes, Monday at index 0 through Sunday at 6, ticked from a
 * comma-separated index list passed in the intent. Tapping either a box or its surrounding row
 * keeps dayChecked in step with the boxes. Back with at least one day ticked returns the ticked
 * indexes the same way under RESULT_OK and finishes; with none ticked, an alert is shown and the
 * screen stays open.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class CameraAlarmDateSetting extends RootActivity
	implements android.view.View.OnClickListener
{

	public CameraAlarmDateSetting()
	{
		alarmDates = null;
		dayCheckBoxes = null;
		dayChecked = null;
	}

	@Override
	public void onBackPressed()
	{
		// Builds the list in index order, e.g. Monday and Friday ticked give "0,4".
		StringBuffer stringbuffer = new StringBuffer();
		for (int i = 0; i < dayCheckBoxes.length; i++)
			if (dayChecked[i])
			{
				if (stringbuffer.length() > 0)
					stringbuffer.append(",");
				stringbuffer.append(i);
			}

		// An empty list is never returned: the alert asks for a day, finish is not called and no
		// result is set.
		if (stringbuffer.length() > 0)
		{
			alarmDates = stringbuffer.toString();
			Intent intent = new Intent();
			intent.putExtra("com.videogo.EXTRA_ALARM_DATE", alarmDates);
			setResult(RESULT_OK, intent);
			finish();
		} else
		{
			(new AlertDialog.Builder(this)).setTitle(R.string.repeat).setMessage(R.string.alarm_time_data_alert).setPositiveButton(R.string.confirm, null).show();
			alarmDates = "";
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.alarm_date_setting);
		// The passed list, e.g. "0,4", ticks the boxes below; null leaves every box unticked.
		alarmDates = getIntent().getStringExtra("com.videogo.EXTRA_ALARM_DATE");
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		// Array order fixes which number stands for which day, both for the incoming list and the
		// one returned.
		dayCheckBoxes = new CheckBox[7];
		dayCheckBoxes[0] = (CheckBox)findViewById(R.id.monday_onoff);
		dayCheckBoxes[1] = (CheckBox)findViewById(R.id.tuesday_onoff);
		dayCheckBoxes[2] = (CheckBox)findViewById(R.id.wednesday_onoff);
		dayCheckBoxes[3] = (CheckBox)findViewById(R.id.thursday_onoff);
		dayCheckBoxes[4] = (CheckBox)findViewById(R.id.friday_onoff);
		dayCheckBoxes[5] = (CheckBox)findViewById(R.id.saturday_onoff);
		dayCheckBoxes[6] = (CheckBox)findViewById(R.id.sunday_onoff);
		dayChecked = new boolean[7];
		for (int i = 0; i < dayChecked.length; i++)
			dayChecked[i] = false;

		titleBar.setTitle(R.string.repeat);
		titleBar.addBackButton(new DateSettingBackListener(this));
		String as[];
		if (alarmDates != null)
			as = alarmDates.split(",");
		else
			as = null;
		if (as != null && as.length > 0)
		{
			for (int j = 0; j < as.length; j++)
			{
				// k stays -1 when a token does not parse as a number, e.g. an empty token, and
				// that token is skipped.
				int k = -1;
				try
				{
					k = Integer.parseInt(as[j]);
				}
				catch (NumberFormatException numberformatexception)
				{
					numberformatexception.printStackTrace();
				}
				if (k >= 0)
				{
					dayChecked[k] = true;
					dayCheckBoxes[k].setChecked(true);
				}
			}

		}
		// Both the boxes and their rows use this listener; onClick tells them apart by view id.
		for (int l = 0; l < dayCheckBoxes.length; l++)
			dayCheckBoxes[l].setOnClickListener(this);

		((LinearLayout)findViewById(R.id.sunday_lr)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.monday_lr)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.tuesday_lr)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.wednesday_lr)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.thursday_lr)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.friday_lr)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.saturday_lr)).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// A row tap flips its box by hand and then syncs dayChecked; a box tap such as
		// monday_onoff has already been toggled by the CheckBox, so only the sync is needed.
		case R.id.monday_lr: 
			if (dayCheckBoxes[0].isChecked())
				dayCheckBoxes[0].setChecked(false);
			else
				dayCheckBoxes[0].setChecked(true);
			dayChecked[0] = dayCheckBoxes[0].isChecked();
			return;

		case R.id.monday_onoff: 
			dayChecked[0] = dayCheckBoxes[0].isChecked();
			return;

		case R.id.tuesday_lr: 
			if (dayCheckBoxes[1].isChecked())
				dayCheckBoxes[1].setChecked(false);
			else
				dayCheckBoxes[1].setChecked(true);
			dayChecked[1] = dayCheckBoxes[1].isChecked();
			return;

		case R.id.tuesday_onoff: 
			dayChecked[1] = dayCheckBoxes[1].isChecked();
			return;

		case R.id.wednesday_lr: 
			if (dayCheckBoxes[2].isChecked())
				dayCheckBoxes[2].setChecked(false);
			else
				dayCheckBoxes[2].setChecked(true);
			dayChecked[2] = dayCheckBoxes[2].isChecked();
			return;

		case R.id.wednesday_onoff: 
			dayChecked[2] = dayCheckBoxes[2].isChecked();
			return;

		case R.id.thursday_lr: 
			if (dayCheckBoxes[3].isChecked())
				dayCheckBoxes[3].setChecked(false);
			else
				dayCheckBoxes[3].setChecked(true);
			dayChecked[3] = dayCheckBoxes[3].isChecked();
			return;

		case R.id.thursday_onoff: 
			dayChecked[3] = dayCheckBoxes[3].isChecked();
			return;

		case R.id.friday_lr: 
			if (dayCheckBoxes[4].isChecked())
				dayCheckBoxes[4].setChecked(false);
			else
				dayCheckBoxes[4].setChecked(true);
			dayChecked[4] = dayCheckBoxes[4].isChecked();
			return;

		case R.id.friday_onoff: 
			dayChecked[4] = dayCheckBoxes[4].isChecked();
			return;

		case R.id.saturday_lr: 
			if (dayCheckBoxes[5].isChecked())
				dayCheckBoxes[5].setChecked(false);
			else
				dayCheckBoxes[5].setChecked(true);
			dayChecked[5] = dayCheckBoxes[5].isChecked();
			return;

		case R.id.saturday_onoff: 
			dayChecked[5] = dayCheckBoxes[5].isChecked();
			return;

		case R.id.sunday_lr: 
			if (dayCheckBoxes[6].isChecked())
				dayCheckBoxes[6].setChecked(false);
			else
				dayCheckBoxes[6].setChecked(true);
			dayChecked[6] = dayCheckBoxes[6].isChecked();
			return;

		case R.id.sunday_onoff: 
			dayChecked[6] = dayCheckBoxes[6].isChecked();
			return;

		default:
			return;
		}
	}

	private TitleBar titleBar;
	private String alarmDates;
	private CheckBox dayCheckBoxes[];
	/**
	 * Mirrors the boxes by index and is what onBackPressed reads to build the result.
	 */
	private boolean dayChecked[];
}
