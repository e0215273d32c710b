/*
 * Adapter that lists alarm-host subsystems. Each row shows the host_sub_system string followed by
 * the subsystem's index, and the row whose index equals selectedIndex gets colour c1 while all
 * others get c4. setSubSystems swaps in the list and the selection together. Rows are recycled
 * through a SubSystemViewHolder kept in each view's tag, so child views are looked up only once
 * per inflated row.
 */
package com.welrivik.xdenvision.pre.alarmhost.defend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.pre.model.device.alarmhost.SubSystemInfo;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.List;

public final class SubSystemAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * This value is compared with each item's getSubsysIdx(), not with its list position. If no
     * item carries that index, no row is highlighted.
     */
    private int selectedIndex;
    private List<SubSystemInfo> subSystems = new ArrayList<SubSystemInfo>();

    public SubSystemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference and no observers are notified here, so a bound list view shows
     * the change only after it is refreshed.
     */
    public void setSubSystems(List<SubSystemInfo> subSystems, int selectedIndex) {
        this.subSystems = subSystems;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return subSystems.size();
    }

    @Override
    public Object getItem(int position) {
        return subSystems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SubSystemInfo subSystemInfo = subSystems.get(position);
        SubSystemViewHolder holder;
        // Only a new row is inflated and searched for its children; a recycled row brings its
        // holder back through getTag.
        if (convertView == null) {
            holder = new SubSystemViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.system_list_item, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.system_tv);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.system_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (SubSystemViewHolder) convertView.getTag();
        }
        // The index is appended as a number, so an index of 2 yields the host_sub_system string
        // followed by "2".
        holder.titleText.setText(context.getResources().getString(R.string.host_sub_system) + subSystemInfo.getSubsysIdx());
        // Both branches set a colour because a recycled row keeps the colour from its previous
        // binding.
        if (selectedIndex == subSystemInfo.getSubsysIdx()) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.c1));
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.c4));
        }
        return convertView;
    }


    final class SubSystemViewHolder {
        TextView titleText;
        LinearLayout itemLayout;
    }
}
