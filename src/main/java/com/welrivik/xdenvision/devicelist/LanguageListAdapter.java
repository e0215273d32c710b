/*
 * List adapter that shows an array of language names as one text row per entry and reuses recycled
 * rows.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrivik.xdenvision.R;

public final class LanguageListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] items;

    /**
     * The array is kept by reference, and getCount and getView read it on every call, so it must
     * not be null.
     */
    public LanguageListAdapter(Context context, String[] items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }


    public final int getCount() {
        return this.items.length;
    }


    public final Object getItem(int position) {
        return this.items[position];
    }


    /**
     * Every row reports id 0, so clicks must be resolved by position, as
     * ChooseLanguageItemClickListener does.
     */
    public final long getItemId(int position) {
        return 0L;
    }


    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row already holds the inflated layout, so only its text needs rewriting.
        if (view == null)
            view = this.inflater.inflate(R.layout.choose_language_item, null);
        ((TextView) view.findViewById(R.id.name)).setText(this.items[position]);
        return view;
    }
}
