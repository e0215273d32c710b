/*
 * Binds the pushed alarm list to rows of the in-app alarm pop-up. getView inflates a row once and
 * keeps its views in a ViewHolder tagged on the row. On every bind it stamps the row's position on
 * both clickable views for the one shared click listener. Pictures load through ImageLoader with
 * memory and disk caching and optional decryption. setAlarmLogList only swaps the list, so the
 * caller must call notifyDataSetChanged afterwards, as NotifierActivity does.
 */
package com.welrivik.xdenvision.androidpn;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.alarm.AlarmLogInfo;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.download.DecryptFileInfo;
import com.welrivik.xdenvision.R;

import java.util.List;

/**
 * Rows of the alarm pop-up: picture, source, alarm type and time of each pushed alarm. Tapping a
 * row or its button hands the alarm to the listener.
 */
public class NotifierAdapter extends BaseAdapter {

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    final class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
        TextView nameView;
        TextView typeView;
        TextView timeView;
    }

    private final Context context;
    private final ImageLoader imageLoader;
    /**
     * Shared by every row and by both clickable views of each row.
     */
    private final View.OnClickListener itemClickListener;
    /**
     * May be null, and getCount then reports 0; getItem and getView index it directly.
     */
    List<AlarmLogInfoEx> alarmLogList;
    OnAlarmItemClickListener onAlarmItemClickListener;

    public NotifierAdapter(Context context, List<AlarmLogInfoEx> alarmLogList) {
        this.context = context;
        this.alarmLogList = alarmLogList;
        this.imageLoader = ImageLoader.getInstance();
        this.itemClickListener = new AlarmItemClickListener(this);
    }

    public void setOnAlarmItemClickListener(OnAlarmItemClickListener listener) {
        this.onAlarmItemClickListener = listener;
    }

    public void setAlarmLogList(List<AlarmLogInfoEx> alarmLogList) {
        this.alarmLogList = alarmLogList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows instead of failing.
        return alarmLogList == null ? 0 : alarmLogList.size();
    }

    @Override
    public Object getItem(int position) {
        return alarmLogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a row, not a particular alarm.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notifier_alarmloginfo_list_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.message_image);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.message_image_progress);
            holder.nameView = (TextView) convertView.findViewById(R.id.camera_name_tv);
            holder.typeView = (TextView) convertView.findViewById(R.id.type_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            // Stored under a keyed tag on the row, which leaves the plain tags of the two
            // clickable children free for the position.
            convertView.setTag(R.id.camera_item_rl, holder);
            convertView.findViewById(R.id.camera_item_rl).setOnClickListener(itemClickListener);
            convertView.findViewById(R.id.camera_item_btn).setOnClickListener(itemClickListener);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.camera_item_rl);
        }
        // Done on every bind, not only on inflation, because a recycled row shows a new position:
        // a row first built for position 0 and reused for position 5 must report 5.
        convertView.findViewById(R.id.camera_item_rl).setTag(position);
        convertView.findViewById(R.id.camera_item_btn).setTag(position);

        AlarmLogInfoEx info = alarmLogList.get(position);
        holder.nameView.setText(info.getObjectName());
        com.videogo.alarm.AlarmType type = info.getAlarmTypeEnum();
        try {
            // Doorbell alarms show their own name; others show their type's text. If this throws,
            // for example when the type is null, the row shows the unknown-type text.
            holder.typeView.setText(type == com.videogo.alarm.AlarmType.DOORBELL_ALARM ? info.getAlarmName() : context.getString(type.getTextRes()));
        } catch (Exception e) {
            holder.typeView.setText(context.getString(R.string.alarm_type_unknown));
        }
        holder.timeView.setText(info.getAlarmOccurTime());

        AlarmLogInfo picInfo = info.getRelationAlarm();
        // The related alarm's picture is used only when that alarm is a DETECTOR_IPC_LINK one;
        // otherwise the alarm's own picture is used.
        if (picInfo == null || picInfo.getAlarmTypeEnum() != com.videogo.alarm.AlarmType.DETECTOR_IPC_LINK) {
            picInfo = info;
        }
        if (TextUtils.isEmpty(picInfo.getAlarmPicUrl())) {
            // Needed for recycled rows: a load started for the row's earlier alarm could otherwise
            // finish later and cover the fail picture.
            imageLoader.cancelDisplayTask(holder.imageView);
            holder.imageView.setImageResource(R.drawable.event_list_fail_pic);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            // Encrypted pictures are decrypted with the device serial and checksum passed to the
            // downloader; a failed decrypt gets its own placeholder, while a failed or empty load
            // gets the fail picture.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .needDecrypt(picInfo.isEncrypted())
                    .showImageForEmptyUri(R.drawable.event_list_fail_pic)
                    .showImageOnFail(R.drawable.event_list_fail_pic)
                    .showImageOnDecryptFail(R.drawable.alarm_encrypt_image_mid)
                    .extraForDownloader(new DecryptFileInfo(picInfo.getDeviceSerial(), picInfo.getCheckSum())).build();
            // The progress bar is not touched in this branch; the two listeners receive this row's
            // holder.
            imageLoader.displayImage(picInfo.getAlarmPicUrl(), holder.imageView, options,
                    new ProgressLoadingListener(this, holder), new ImageProgressListener(this, holder));
        }
        return convertView;
    }
}
