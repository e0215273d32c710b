/*
 * Lists the languages passed in a single comma-separated extra. Each list row comes from one
 * entry, and item clicks go to a listener built with this activity.
 */
package com.welrivik.xdenvision.devicelist;

import android.os.Bundle;
import android.widget.ListView;

import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class ChooseLanguageActivity extends RootActivity {

	private ListView listView;
	String[] languages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_language_activity);
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(R.string.language);
		titleBar.addBackButton(new ChooseLanguageBackClickListener(this));
		// The "language" extra must be present: if it is absent, getStringExtra returns null and
		// split throws. For example, "a,b" gives two rows, and an empty string gives one empty
		// row.
		languages = getIntent().getStringExtra("language").split(",");
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new LanguageListAdapter(this, languages));
		listView.setOnItemClickListener(new ChooseLanguageItemClickListener(this));
	}
}
