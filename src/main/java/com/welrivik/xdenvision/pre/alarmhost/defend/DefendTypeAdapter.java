/*
 * Adapter that lists defend types. Each row shows the type's name and a check mark when the type
 * is selected. The row's "more" icon is hidden, yet it still gets a DefendTypeClickListener. On a
 * click, that listener reports a type with a missing name or detail to the listener given through
 * setListener. Rows are never recycled: each getView call inflates a fresh view, so no view holder
 * exists.
 */
package com.welrivik.xdenvision.pre.alarmhost.defend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.pre.model.device.alarmhost.DefendTypeInfo;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.List;

public final class DefendTypeAdapter extends BaseAdapter {
    private Context context;
    private List<DefendTypeInfo> types = new ArrayList<DefendTypeInfo>();
    private int mode;
    /**
     * This is package-private so that DefendTypeClickListener can read it on each click. It stays
     * null until setListener is called, and while it is null, clicks do nothing.
     */
    DefendTypeInfoListener listener;

    public DefendTypeAdapter(Context context, List<DefendTypeInfo> types, int mode) {
        this.context = context;
        this.types = types;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DefendTypeInfo type = types.get(position);
        // convertView is overwritten, so every call inflates a new row instead of reusing the
        // recycled one.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.defend_type_select_item, parent, false);
        ImageView typeMore = (ImageView) convertView
                .findViewById(R.id.detector_type_more);
        TextView typeName = (TextView) convertView
                .findViewById(R.id.detector_type_name_tv);
        ImageView selectIv = (ImageView) convertView
                .findViewById(R.id.select_iv);
        // INVISIBLE keeps the check mark's space in the row, so names line up whether or not a
        // type is selected.
        selectIv.setVisibility(type.isSelect() ? View.VISIBLE : View.INVISIBLE);
        typeMore.setVisibility(View.GONE);
        typeName.setText(type.getName());
        // The listener keeps the adapter, not the listener, so a listener set after binding is
        // still used.
        typeMore.setOnClickListener(new DefendTypeClickListener(this,type));
        return convertView;
    }

    public void setListener(DefendTypeInfoListener listener) {
        this.listener = listener;
    }

    public interface DefendTypeInfoListener {
        void onTypeInfoIncomplete(String name, String detail);
    }
}
