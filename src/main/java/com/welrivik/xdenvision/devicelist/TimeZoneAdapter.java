/*
 * List adapter for time zones. Each row shows a zone's title and name, and the row at
 * selectedIndex gets a check image and a selected background. Because rows are recycled, getView
 * resets both the visibility and the background on every call.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivik.xdenvision.R;

import java.util.List;

public final class TimeZoneAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TimeZoneItem> timeZones;
    /**
     * Index of the highlighted row, counted from 0. A value outside the list highlights nothing.
     */
    private int selectedIndex = 0;

    public TimeZoneAdapter(Context context, List<TimeZoneItem> timeZones, int selectedIndex) {
        this.timeZones = timeZones;
        this.inflater = LayoutInflater.from(context);
        this.selectedIndex = selectedIndex;
    }


    public final int getCount() {
        return this.timeZones.size();
    }


    public final Object getItem(int position) {
        return this.timeZones.get(position);
    }


    /**
     * Every row reports id 0, so TimeZoneItemClickListener resolves clicks by position.
     */
    public final long getItemId(int position) {
        return 0L;
    }


    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null)
            view = this.inflater.inflate(R.layout.choose_timezone_item, null);
        ImageView selectedImage = (ImageView) view.findViewById(R.id.selected_img);
        TextView titleText = (TextView) view.findViewById(R.id.title);
        TextView nameText = (TextView) view.findViewById(R.id.name);
        titleText.setText((this.timeZones.get(position)).getTitle());
        nameText.setText((this.timeZones.get(position)).getName());
        // Both branches set visibility and background because a recycled row may still carry the
        // other state. For example, a row highlighted at position 0 and reused at position 5 must
        // lose its check mark.
        if (position == this.selectedIndex) {
            selectedImage.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.language_bg_selected);
        } else {
            selectedImage.setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.language_bg_selector);
        }
        return view;
    }
}
