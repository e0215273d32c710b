/*
 * Shows the time zones supplied by TimezoneManager and highlights the current one. The current
 * zone is the first one whose code equals the "tzcoce" extra. If the extra is missing, it defaults
 * to 0.
 */
package com.welrivik.xdenvision.devicelist;

import android.os.Bundle;
import android.widget.ListView;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

import java.util.List;

public class ChooseTimeZoneActivity extends RootActivity {
	List<TimeZoneItem> timeZones;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_time_zone_activity);
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.time_zone);
		titleBar.addBackButton(new TimeZoneBackClickListener(this));
		timeZones = TimezoneManager.getInstance().getTimezones();
		int current = getIntent().getIntExtra("tzcoce", 0);
		int index = 0;
		// The index stays 0 when nothing matches, so the first row is used. If the zone at
		// position 5 has the same code, index becomes 5.
		for (int i = 0; i < timeZones.size(); i++) {
			if (timeZones.get(i).getCode() == current) {
				index = i;
				break;
			}
		}
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new TimeZoneItemClickListener(this));
		// The adapter gets the index so it can mark the current row, and setSelection scrolls the
		// list to that same row.
		listView.setAdapter(new TimeZoneAdapter(this, timeZones, index));
		listView.setSelection(index);
	}
}
