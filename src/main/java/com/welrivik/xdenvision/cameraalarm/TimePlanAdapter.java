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

/**
 * Shows one begin/end time row per plan. The checkbox column appears only in select mode.
 */
public final class TimePlanAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<TimePlanInfo> plans;
    private boolean selectMode;

    public TimePlanAdapter(Context paramContext){
        this.selectMode = false;
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount(){
        // A null list shows as empty instead of failing.
        int num = 0;
        if (this.plans != null) {
            num = this.plans.size();
        }
        return num;
    }

    @Override
    public final Object getItem(int paramInt){
        return this.plans.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt){
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0L;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup){
        if (paramView == null) {
            paramView = this.inflater.inflate(R.layout.alarm_plan_item, null);
        }
        ImageView edt_select_ckb = (ImageView) paramView.findViewById(R.id.edt_select_ckb);
        TextView begin_time = (TextView) paramView.findViewById(R.id.begin_time);
        TextView end_time = (TextView) paramView.findViewById(R.id.end_time);
        // Visibility and selected state are set on every call because convertView may be a
        // recycled row still showing another plan's state.
        if (this.selectMode) {
            edt_select_ckb.setVisibility(View.VISIBLE);
        } else {
            edt_select_ckb.setVisibility(View.GONE);
        }

        // The checkbox shows the plan's enabled flag whether or not select mode is on.
        edt_select_ckb.setSelected((this.plans.get(paramInt)).isEnabled());

        begin_time.setText(AlarmPlanUtil.formatTime((this.plans.get(paramInt)).getBeginTime()));
        end_time.setText(AlarmPlanUtil.formatTime((this.plans.get(paramInt)).getEndTime()));
        return paramView;
    }

    public final boolean isSelectMode() {
        return this.selectMode;
    }

    /**
     * Keeps the caller's list by reference. Call notifyDataSetChanged afterwards for the change to
     * show; setSelectMode needs the same.
     */
    public final void setPlans(List<TimePlanInfo> paramList){
        this.plans = paramList;
    }

    public final void setSelectMode(boolean paramBoolean) {
        this.selectMode = paramBoolean;
    }
}
