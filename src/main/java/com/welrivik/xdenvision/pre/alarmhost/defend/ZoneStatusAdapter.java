/*
 * Binds each ZoneStatus to a recycled row that shows the zone name and up to two state labels,
 * chosen from the zone's alarm and power codes. The play button appears only when
 * CameraInfoManager returns camera info for the zone's channel serial and channel index. Button
 * clicks go through ZonePlayClick and ZoneSettingClick, which read the public listener fields when
 * clicked. setZones swaps the data by reference and must come before rows are requested.
 */
package com.welrivik.xdenvision.pre.alarmhost.defend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.camera.CameraInfoManager;
import com.videogo.pre.model.device.alarmhost.ZoneStatus;
import com.welrivik.xdenvision.R;

import java.util.List;

/**
 * Class:防区状态
 */

public final class ZoneStatusAdapter extends BaseAdapter {
    /**
     * These fields are public and read on every click, so they can be set or replaced after rows
     * are bound; a null field turns that button's clicks into no-ops.
     */
    public ZonePlayListener playListener;
    public ZoneSettingListener settingListener;
    /**
     * This is null until setZones runs; getCount reports 0 then, so getView is not asked for rows.
     */
    private List<ZoneStatus> zoneStatuses;
    private Context context;
    private String title;

    public ZoneStatusAdapter(Context context) {
        this.context = context;
    }

    public void setZones(List<ZoneStatus> zones, String title) {
        this.zoneStatuses = zones;
        this.title = title;
    }

    @Override
    public int getCount() {
        return zoneStatuses == null ? 0 : zoneStatuses.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null for every position, so a zone reaches outside code only through the
        // play and setting listeners.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZoneViewHolder holder;
        final ZoneStatus zoneStatus = zoneStatuses.get(position);
        // A new row is inflated and its five child views cached in a holder; a recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            holder = new ZoneViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.defend_system_list_item, parent, false);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.defend_name);
            holder.stateOneText = (TextView) convertView
                    .findViewById(R.id.state_one_tv);
            holder.stateTwoText = (TextView) convertView
                    .findViewById(R.id.state_two_tv);
            holder.playButton = (ImageView) convertView
                    .findViewById(R.id.defend_play);
            holder.settingButton = (ImageView) convertView
                    .findViewById(R.id.defend_setting);
            convertView.setTag(holder);
        } else {
            holder = (ZoneViewHolder) convertView.getTag();
        }
        // The four branches cover every mix of zero and nonzero alarm and power codes. Each branch
        // sets stateTwoText's visibility, because a recycled row may still show a second label
        // from an earlier zone.
        if (zoneStatus.getZoneAlarm() == 0 && zoneStatus.getZonePower() == 0) {
            holder.stateTwoText.setVisibility(View.GONE);
            holder.stateOneText.setText(context.getResources().getString(R.string.normal));
            holder.stateOneText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.defend_state_normal), null, null, null);
        } else if (zoneStatus.getZoneAlarm() == 0 && zoneStatus.getZonePower() != 0){
            holder.stateOneText.setText(context.getResources().getString(R.string.host_electricity_low));
            holder.stateOneText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.defend_state_lowpower), null, null, null);
            holder.stateTwoText.setVisibility(View.GONE);
        }else if (zoneStatus.getZoneAlarm() != 0 && zoneStatus.getZonePower() == 0) {
            // For an alarm code other than 1, 2 or 3, these stay null, so the first label is left
            // with no text and no icon.
            String stateText = null;
            Drawable drawable = null;
            if (zoneStatus.getZoneAlarm() == 1) {
                stateText = context.getResources().getString(R.string.host_alarm);
                drawable = context.getResources().getDrawable(R.drawable.defend_state_alarm);
            } else if (zoneStatus.getZoneAlarm() == 3) {
                stateText = context.getResources().getString(R.string.host_bypass);
                drawable = context.getResources().getDrawable(R.drawable.defend_state_disarming);
            } else if (zoneStatus.getZoneAlarm() == 2) {
                stateText = context.getResources().getString(R.string.host_break_down);
                drawable = context.getResources().getDrawable(R.drawable.defend_state_fault);
            }
            holder.stateOneText.setText(stateText);
            holder.stateOneText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.stateTwoText.setVisibility(View.GONE);
        } else {
            holder.stateOneText.setText(context.getResources().getString(R.string.host_electricity_low));
            holder.stateOneText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.defend_state_lowpower), null, null, null);
            String stateText = null;
            Drawable drawable = null;
            if (zoneStatus.getZoneAlarm() == 1) {
                stateText = context.getResources().getString(R.string.host_alarm);
                drawable = context.getResources().getDrawable(R.drawable.defend_state_alarm);
            } else if (zoneStatus.getZoneAlarm() == 3) {
                stateText = context.getResources().getString(R.string.host_bypass);
                drawable = context.getResources().getDrawable(R.drawable.defend_state_disarming);
            } else if (zoneStatus.getZoneAlarm() == 2) {
                stateText = context.getResources().getString(R.string.host_break_down);
                drawable = context.getResources().getDrawable(R.drawable.defend_state_fault);
            }
            holder.stateTwoText.setText(stateText);
            holder.stateTwoText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The second label is made visible only here, because the other branches hide it on
            // rows that may be reused.
            holder.stateTwoText.setVisibility(View.VISIBLE);
        }
        // Camera info is looked up again on every bind. A null result means no camera matches this
        // serial and channel index, so the play button is hidden.
        if (CameraInfoManager.getInstance().getCameraInfo(zoneStatus.getChanSerialNo(), zoneStatus.getChanIdx()) == null) {
            holder.playButton.setVisibility(View.GONE);
        } else {
            holder.playButton.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(zoneStatus.getZoneName());
        // New listeners are made on each bind, so the buttons of a recycled row act on the zone
        // now shown and not on the one it showed before.
        holder.settingButton.setOnClickListener(new ZoneSettingClick(this, zoneStatus));
        holder.playButton.setOnClickListener(new ZonePlayClick(this,zoneStatus));
        return convertView;
    }

    public interface ZonePlayListener {
        void onPlayClick(ZoneStatus zoneStatus);
    }

    public interface ZoneSettingListener {
        void onSettingClick(ZoneStatus zoneStatus);
    }

    /**
     * Caches the child views of one row and is stored as that row's tag between bindings.
     */
    final class ZoneViewHolder {
        TextView nameText;
        TextView stateTwoText;
        TextView stateOneText;
        ImageView playButton;
        ImageView settingButton;
    }
}
