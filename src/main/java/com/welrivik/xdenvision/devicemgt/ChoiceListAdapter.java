/*
 * ArrayAdapter that shows string choices as centered, single-line CheckedTextViews and reports
 * taps by position to an OnItemSelectListener. Each row's tag holds its position, and onClick
 * reads it back. The row whose position equals selectedIndex is drawn checked. setSelectedIndex
 * only stores the index, so the list must be redrawn before the check mark moves.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;

public final class ChoiceListAdapter extends ArrayAdapter<String>
    implements android.view.View.OnClickListener
{
    public static interface OnItemSelectListener
    {

        public abstract void onItemSelected(int i);
    }


    /**
     * Static, so all instances share one value, and each constructor overwrites it with 3dp in
     * pixels for its own context.
     */
    private static int padding;
    private OnItemSelectListener selectListener;
    private int selectedIndex;

    public ChoiceListAdapter(Context context, String items[])
    {
        // Resource id 0 is passed because getView builds its rows in code instead of inflating a
        // layout.
        super(context, 0, items);
        // -1 matches no position, so no row starts checked.
        selectedIndex = -1;
        padding = Utils.dip2px(context, 3F);
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        CheckedTextView textView;
        if(view == null)
        {
            AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            textView = new CheckedTextView(getContext());
            textView.setLayoutParams(layoutparams);
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setBackgroundResource(R.drawable.common_name_bg_selector);
            textView.setTextColor(getContext().getResources().getColorStateList(R.color.label_text_selector));
            // Pixels, matching the pixel value getDimension returns.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.device_set_text_size));
            textView.setOnClickListener(this);
        } else
        {
            textView = (CheckedTextView)view;
        }
        // Set again on reused rows, so onClick reports the row's current position and not the one
        // it was first built for.
        textView.setTag(Integer.valueOf(i));
        textView.setText(getItem(i));
        textView.setChecked(i == selectedIndex);
        return textView;
    }

    public final void onClick(View view)
    {
        // Taps are dropped while no listener is set.
        if(selectListener != null)
        {
            int i = ((Integer)view.getTag()).intValue();
            selectListener.onItemSelected(i);
        }
    }

    public final void setOnItemSelectListener(OnItemSelectListener onitemselectlistener)
    {
        selectListener = onitemselectlistener;
    }

    public final void setSelectedIndex(int i)
    {
        selectedIndex = i;
    }
}
