/*
 * Renders time plans as list rows showing begin and end times and, in select mode, a selector icon
 * whose selected state mirrors each plan's enabled flag. The plan list and the mode are set from
 * outside, and neither setter refreshes the view, so the owner calls notifyDataSetChanged
 * afterwards.
 */
package com.welrivik.xdenvision.cameraalarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.restful.bean.resp.TimePlanInfo;
import com.welrivik.xdenvision.R;

import java.util.List;

public final class TimePlanAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<TimePlanInfo> plans;
    private boolean selectMode;

    public TimePlanAdapter(Context context){
        this.selectMode = false;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount(){
        // A null list counts as empty, so the ListView can be attached before setPlans is called.
        int num = 0;
        if (this.plans != null) {
            num = this.plans.size();
        }
        return num;
    }

    @Override
    public final Object getItem(int position){
        return this.plans.get(position);
    }

    @Override
    public final long getItemId(int position){
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent){
        if (convertView == null) {
            // Rows are recycled: each bind below sets visibility, selection and both texts, so
            // nothing from a previous plan survives in a reused view.
            convertView = this.inflater.inflate(R.layout.alarm_plan_item, null);
        }
        ImageView edt_select_ckb = (ImageView) convertView.findViewById(R.id.edt_select_ckb);
        TextView begin_time = (TextView) convertView.findViewById(R.id.begin_time);
        TextView end_time = (TextView) convertView.findViewById(R.id.end_time);
        if (this.selectMode) {
            edt_select_ckb.setVisibility(View.VISIBLE);
        } else {
            edt_select_ckb.setVisibility(View.GONE);
        }

        // The selected state is set even while the icon is hidden, so it is already right when
        // select mode turns on.
        edt_select_ckb.setSelected((this.plans.get(position)).isEnabled());

        // formatTime returns null for a time without a colon, which leaves the TextView empty.
        begin_time.setText(AlarmPlanUtil.formatTime((this.plans.get(position)).getBeginTime()));
        end_time.setText(AlarmPlanUtil.formatTime((this.plans.get(position)).getEndTime()));
        return convertView;
    }

    public final boolean isSelectMode() {
        return this.selectMode;
    }

    public final void setPlans(List<TimePlanInfo> plans){
        // Keeps the caller's list reference, so later changes to that list show up on the next
        // redraw.
        this.plans = plans;
    }

    public final void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
