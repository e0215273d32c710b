/*
 * Feeds a pinned-section list of alarm records and leave messages, adding a Calendar header
 * wherever the day changes between neighbouring entries. setItems rebuilds the flat list from the
 * raw entries and carries check marks across by entry key. checkedStates, keyed by alarm log id or
 * message id, is read by the select-all helpers and getView and written by onCheckedChanged. Each
 * row stores its list position as a view tag, which the click, context-menu and check callbacks
 * read to find the item and report it to the AdapterListener. Alarm thumbnails load through the
 * shared ImageLoader with listeners made for each row.
 */
package com.welrivik.xdenvision.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.alarm.AlarmLogInfo;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.download.DecryptFileInfo;
import com.videogo.widget.PinnedSectionListView;
import com.welrivik.xdenvision.R;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Message list data adapter
 */
public final class MessageListAdapter extends BaseAdapter implements View.OnClickListener, View.OnCreateContextMenuListener,
        CompoundButton.OnCheckedChangeListener, PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Section-header rows fill only timeView; the other fields stay null for them.
     */
    final class ViewHolder {
        CheckBox checkBox; // Check box
        TextView timeView; // Time
        ImageView imageView; // Image or play status
        TextView fromTipView; // Source hint
        TextView fromView; // Content, such as AlarmName or Leave Message From
        TextView typeView; // Content, such as AlarmType
        ViewGroup layout; // Root info layout
        ProgressBar progressBar; // Progressbar
        ImageView unreadView; // Unread marker
        TextView durationView; // Leave Message duration
    }

    /**
     * Message list event listener
     */
    public interface AdapterListener {

        /**
         * Callback of check status changed
         */
        void onSelectionChanged();

        /**
         * Callback when a context menu is created for an item
         */
        void onItemMenuRequested(final int i);

        /**
         * Callback on item click
         */
        void onItemClicked(BaseAdapter adapter, int i);
    }

    /**
     * Flat list that mixes Calendar section headers with AlarmLogInfoEx or LeaveMessageItem
     * entries, in input order.
     */
    private List<Object> items; // data list
    /**
     * While true, rows show checkboxes, a row click toggles the row's check instead of opening it,
     * and no context menu is built.
     */
    private boolean selectMode; // Select mode
    private Context context;
    /**
     * Entry times must match this pattern exactly, or setItems drops the entry.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Indexed directly with Calendar.DAY_OF_WEEK, which runs from SUNDAY (1) to SATURDAY (7);
     * getWeekdays lays out its array on that same numbering.
     */
    private final String[] weekdayNames = DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();
    private AdapterListener listener;
    private ImageLoader imageLoader;
    private boolean menuDisabled; // Disable context menu
    /**
     * Only used during setItems, where it holds the day of the most recent header added.
     */
    private Calendar lastSectionDate; // Date of last section header
    /**
     * Only true values count as checked; a missing key and false both mean unchecked.
     */
    private Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();

    private MessageListAdapter(final Context ctx) {
        context = ctx;
        imageLoader = ImageLoader.getInstance();
    }

    public MessageListAdapter(final Context context, final List<? extends Object> items) {
        this(context);

        setItems(items);
    }

    /**
     * Set list data items
     * @param items AlarmLogInfoEx/LeaveMessageItem entries.
     */
    public final void setItems(final List<? extends Object> items) {
        // A null list leaves the current items and check marks unchanged.
        if (null == items) return;

        final List<Object> newList = new ArrayList<Object>();
        // The old map is kept only to copy marks from, so marks for entries no longer in the list
        // are dropped.
        final Map<String, Boolean> lastCheckedStates = this.checkedStates;
        this.checkedStates = new HashMap<String, Boolean>();
        // Reset so the first entry that parses always opens a new header.
        lastSectionDate = null;

        String key = null;
        String time = null;
        Object item = null; // AlarmLogInfoEx/LeaveMessageItem
        // One Calendar is reused for every entry. Headers store a clone, so later setTime calls do
        // not change them.
        Calendar itemDate = Calendar.getInstance();

        for (final Object o : items) {
            try {
                item = o;
                // Each entry must be a LeaveMessageItem or an AlarmLogInfoEx. Any other type fails
                // the cast, and only ParseException is caught below.
                key = (item instanceof LeaveMessageItem) ? ((LeaveMessageItem) item).getMessageId() : ((AlarmLogInfoEx) item).getAlarmLogId();
                time = (item instanceof LeaveMessageItem) ? ((LeaveMessageItem) item).getCreateTime() : ((AlarmLogInfoEx) item).getAlarmStartTime();

                itemDate.setTime(dateFormat.parse(time));

                // Add section header if not exist before
                if (lastSectionDate == null || !isSameDay(lastSectionDate, itemDate)) {
                    // A header marks each change of day between neighbours, not each distinct day.
                    // Entries dated the 5th, then the 4th, then the 5th again produce three
                    // headers, so unsorted input repeats days.
                    lastSectionDate = (Calendar) itemDate.clone();
                    newList.add(lastSectionDate);
                }
                newList.add(item);

                // Restore checked states
                final Boolean checked = lastCheckedStates.get(key);
                // Only keys that were checked carry over. Keys that were unchecked or absent stay
                // out of the new map.
                if (checked != null && checked) {
                    this.checkedStates.put(key, true);
                }
            } catch (ParseException e) {
            }
        }

        // A time that fails to parse skips only that entry. The new list keeps every other header
        // and entry.
        this.items = newList;
    }

    /**
     * Same day means equal year and day-of-year fields. So 00:01 and 23:59 on one day match, while
     * the same day-of-year in different years does not.
     */
    private static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }

    public final void setListener(final AdapterListener listener) {
        this.listener = listener;
    }

    public final void setMenuDisabled(boolean disabled) {
        menuDisabled = disabled;
    }

    /**
     * Leaving select mode clears every mark. Entering it, or setting the current mode again, keeps
     * the marks.
     */
    public final void setSelectMode(final boolean selectMode) {
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            if (!selectMode) {
                this.clearChecked();
            }
        }
    }

    /**
     * Returns false at the first keyed entry that is not marked. Headers are skipped, so an empty
     * list, or one with only headers, returns true.
     */
    public final boolean isAllChecked() {
        boolean checked = true;
        for (final Object item : this.items) {
            String key = null;
            if (item instanceof AlarmLogInfoEx) {
                key = ((AlarmLogInfoEx) item).getAlarmLogId();
            } else if (item instanceof LeaveMessageItem) {
                key = ((LeaveMessageItem) item).getMessageId();
            }
            if (key == null) {
                // Section header or item without key
                continue;
            }

            final Boolean chkd = this.checkedStates.get(key);
            if (chkd == null || !chkd) {
                checked = false;
                break;
            }
        }
        return checked;
    }

    /**
     * Marks every keyed entry on top of any existing marks, then redraws so the checkboxes update.
     */
    public final void checkAll() {
        for (final Object item : this.items) {
            String key = null;
            if (item instanceof AlarmLogInfoEx) {
                key = ((AlarmLogInfoEx) item).getAlarmLogId();
            } else if (item instanceof LeaveMessageItem) {
                key = ((LeaveMessageItem) item).getMessageId();
            }
            if (key == null) {
                // Section header or item without key
                continue;
            }

            this.checkedStates.put(key, true);
        }
        this.notifyDataSetChanged();
    }

    public final void clearChecked() {
        this.checkedStates.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Keys come back in HashMap order, not list order. False values that onCheckedChanged left
     * behind are filtered out here.
     */
    public final List<String> getCheckedKeys() {
        final List<String> checkedKeys = new ArrayList<String>();
        for (final Map.Entry<String, Boolean> entry : this.checkedStates.entrySet()) {
            if (entry.getValue() != null && (boolean) entry.getValue()) {
                checkedKeys.add(entry.getKey());
            }
        }
        return checkedKeys;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public int getViewTypeCount() {
        // The three types are 0 for a header, 1 for an alarm and 2 for a leave message, as
        // getItemViewType returns them. ListView recycles a row only into a slot of the same type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is neither a header nor a leave message gets type 1.
        return this.items.get(position) instanceof Calendar ? 0 : (this.items.get(position) instanceof LeaveMessageItem ? 2 : 1);
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // Only position 0 is reported as pinned. setItems always puts a header there when the list
        // is non-empty.
        return position == 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setItems shifts entries.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Header and item rows use different layouts, so the type decides both which layout is
        // inflated and how the row is bound.
        final int type = getItemViewType(position);
        MessageListAdapter.ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            if (type == 0) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.message_list_section, parent, false);
                holder.timeView = (TextView) convertView.findViewById(R.id.message_time);

            } else {
                // Alarm entries inflate the alarm layout; leave messages inflate the voice-message
                // layout.
                if (getItem(position) instanceof AlarmLogInfoEx) {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.message_list_item, parent, false);
                } else {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.leave_message_list_item, parent, false);
                }

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.message_check);
                holder.timeView = (TextView) convertView.findViewById(R.id.message_time);
                holder.layout = (ViewGroup) convertView.findViewById(R.id.message_layout);
                holder.imageView = (ImageView) convertView.findViewById(R.id.message_image);
                holder.fromTipView = (TextView) convertView.findViewById(R.id.message_from_tip);
                holder.fromView = (TextView) convertView.findViewById(R.id.message_from);
                holder.typeView = (TextView) convertView.findViewById(R.id.message_type);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.message_image_progress);
                holder.unreadView = (ImageView) convertView.findViewById(R.id.message_unread);
                holder.durationView = (TextView) convertView.findViewById(R.id.message_duration);

                holder.imageView.setDrawingCacheEnabled(false);
                holder.imageView.setWillNotCacheDrawing(true);
                // Listeners are attached once per inflated row. The position tag set during each
                // bind tells them which item the row shows now.
                holder.layout.setOnCreateContextMenuListener(this);
                holder.layout.setOnClickListener(this);
                holder.checkBox.setOnClickListener(this);
                holder.checkBox.setOnCheckedChangeListener(this);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind data
        if (type == 0) {
            final Calendar section = (Calendar) getItem(position);
            String sectionTitle = null;
            // Today's header uses the localized today string. Any other day shows year-month-day
            // with the weekday name.
            if (isSameDay(section, Calendar.getInstance())) {
                sectionTitle = this.context.getString(R.string.today);
            } else {
                // Calendar.MONTH counts from 0, hence the +1. Month and day are not zero-padded.
                sectionTitle = section.get(Calendar.YEAR) + "-" + (section.get(Calendar.MONTH) + 1) + "-" + section.get(Calendar.DAY_OF_MONTH)
                        + " (" + this.weekdayNames[section.get(Calendar.DAY_OF_WEEK)] + ")";
            }
            holder.timeView.setText(sectionTitle);

        } else {
            // The tags are refreshed on every bind because recycled rows show new positions.
            holder.layout.setTag(R.id.tag_key_position, position);
            holder.checkBox.setTag(R.id.tag_key_position, position);
            holder.checkBox.setVisibility(this.selectMode ? View.VISIBLE : View.GONE);

            final Object item = getItem(position);
            if (item instanceof AlarmLogInfoEx) {

                final AlarmLogInfoEx info = (AlarmLogInfoEx) item;

                // Outside select mode the checkbox is hidden and keeps whatever state it had.
                if (this.selectMode) {
                    Boolean checked = this.checkedStates.get(info.getAlarmLogId());
                    // setChecked fires onCheckedChanged, which writes this same value back into
                    // checkedStates.
                    holder.checkBox.setChecked(checked == null ? false : checked);
                }

                final com.videogo.alarm.AlarmType m = info.getAlarmTypeEnum();
                try {
                    // Doorbell alarms show their own name, and other types show their type's
                    // label. Any exception while resolving the label, such as a null type, falls
                    // back to the unknown-type text.
                    holder.typeView.setText(m == com.videogo.alarm.AlarmType.DOORBELL_ALARM ? info.getAlarmName() : this.context.getString(m.getTextRes()));
                } catch (final Exception e) {
                    holder.typeView.setText(this.context.getString(R.string.alarm_type_unknown));
                }
                holder.fromView.setText(info.getObjectName());
                if (info.getAlarmOccurTime() != null) {
                    // Keeps the text after the first space, the clock part of a yyyy-MM-dd
                    // HH:mm:ss value.
                    holder.timeView.setText(info.getAlarmOccurTime().split(" ")[1]);
                } else {
                    holder.timeView.setText(null);
                }
                // A read status of 0 shows the unread dot. Any other value hides it but keeps its
                // space.
                holder.unreadView.setVisibility(info.getReadStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
                // The bar is reset because the recycled holder may still show another row's
                // download.
                holder.progressBar.setProgress(0);
                holder.progressBar.setVisibility(View.VISIBLE);

                final AlarmLogInfo info2 = info.getRelationAlarm();
                // A linked detector alarm shows the related alarm's picture instead of its own.
                if (info2 != null && info2.getAlarmTypeEnum() == com.videogo.alarm.AlarmType.DETECTOR_IPC_LINK) {
                    MessageListAdapter.this.bindAlarmImage(holder, info2);
                } else if (!TextUtils.isEmpty(info.getAlarmPicUrl())) {
                    MessageListAdapter.this.bindAlarmImage(holder, info);
                } else { // no url
                    // Cancelling keeps an earlier download for this recycled ImageView from
                    // replacing the type icon set next.
                    imageLoader.cancelDisplayTask(holder.imageView);
                    holder.imageView.setBackgroundResource(R.drawable.message_a1_bg);
                    holder.imageView.setImageResource(m.getIconRes());
                    holder.progressBar.setVisibility(View.GONE);
                }
            } else if (item instanceof LeaveMessageItem) {

                final LeaveMessageItem info = (LeaveMessageItem) item;

                if (this.selectMode) {
                    Boolean checked = this.checkedStates.get(info.getMessageId());
                    holder.checkBox.setChecked(checked == null ? false : checked);
                }

                holder.fromView.setText(info.getSenderName());
                if (info.getCreateTime() != null) {
                    holder.timeView.setText(info.getCreateTime().split(" ")[1]);
                } else {
                    holder.timeView.setText(null);
                }
                holder.unreadView.setVisibility(info.getReadStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
                // Voice rows show no picture, so any download still attached to the recycled view
                // is cancelled.
                imageLoader.cancelDisplayTask(holder.imageView);
                // Play state 1 shows the voice-message icon; any other value shows the pause icon.
                holder.imageView.setImageResource(info.getPlayState() == 1 ? R.drawable.ic_voice_message : R.drawable.ic_voice_pause);
                holder.progressBar.setProgress(info.getProgress());
                // Adding the number to an empty string turns it into text; no unit is added.
                holder.durationView.setText("" + info.getDuration());
            }
        }

        return convertView;
    }

    /**
     * Returns the position of the first leave message whose id equals key, counting header
     * positions. Alarm entries are skipped, and 0 is returned when nothing matches.
     */
    public final int indexOfKey(String key) {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof LeaveMessageItem && ((LeaveMessageItem) items.get(i)).getMessageId().equals(key)) {
                index = i;
                break;
            }
        }

        return index;
    }

    private void bindAlarmImage(final ViewHolder holder, final AlarmLogInfo info) {
        // Clears any background left by the no-URL branch and shows a placeholder until the loader
        // delivers.
        holder.imageView.setBackgroundDrawable(null);
        holder.imageView.setImageResource(R.drawable.notify_bg);

        // Encrypted pictures get the device serial and checksum through the downloader extra.
        // Empty URLs, load failures and decrypt failures each have their own fallback image.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .needDecrypt(info.isEncrypted())
                .showImageForEmptyUri(R.drawable.event_list_fail_pic)
                .showImageOnFail(R.drawable.event_list_fail_pic)
                .showImageOnDecryptFail(R.drawable.alarm_encrypt_image_mid)
                .extraForDownloader(new DecryptFileInfo(info.getDeviceSerial(), info.getCheckSum())).build();

        // A new loading listener on each call ties progress to this row's holder only.
        imageLoader.displayImage(info.getAlarmPicUrl(), holder.imageView, options, new MessageImageLoadingListener(this, holder), new MessageImageProgressLogger(this));
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.message_layout:
                // The tag was set in getView; the view here is the row's message_layout.
                final int itemPos = (Integer) view.getTag(R.id.tag_key_position);
                if (this.selectMode) {
                    // The checkbox is looked up inside the clicked layout. Toggling it fires
                    // onCheckedChanged, which records the mark before the listener hears about it.
                    final CheckBox checkBox = (CheckBox) view.findViewById(R.id.message_check);
                    checkBox.toggle();
                    if (this.listener != null) {
                        this.listener.onSelectionChanged();
                    }
                } else {
                    if (this.listener != null) {
                        this.listener.onItemClicked(this, itemPos);
                    }
                }
                return;

            case R.id.message_check:
                final int position = (Integer) view.getTag(R.id.tag_key_position);
                final boolean isChecked = ((CheckBox) view).isChecked();

                // The checkbox's own click has already flipped it and run onCheckedChanged, so the
                // listener only needs to be told.
                if (this.listener != null) {
                    this.listener.onSelectionChanged();
                }
                break;
        }

    }

    @Override
    public final void onCreateContextMenu(final ContextMenu contextmenu, final View view, final ContextMenu.ContextMenuInfo contextmenuinfo) {
        // No menu is built in select mode, or after setMenuDisabled(true).
        if (this.selectMode || this.menuDisabled) {
            return;
        }

        // ContextMenu.NONE is 0, so the items get ids 2 (delete) and 3 (more). The host's menu
        // handling must match these ids.
        final int type = ContextMenu.NONE + 2;
        contextmenu.add(ContextMenu.NONE, type, ContextMenu.NONE, this.context.getString(R.string.delete));

        final int pos = (Integer) view.getTag(R.id.tag_key_position);

        contextmenu.add(ContextMenu.NONE, ContextMenu.NONE + 3, ContextMenu.NONE, this.context.getString(R.string.tab_more));

        if (this.listener != null) {
            // Reports the position so the host knows which item a chosen menu entry applies to.
            this.listener.onItemMenuRequested(pos);
        }
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Runs both on user taps and on setChecked during binding; the position tag identifies the
        // item. Unchecking stores false rather than removing the key.
        final int pos = (Integer) buttonView.getTag(R.id.tag_key_position);
        final Object item = getItem(pos);
        if (item instanceof AlarmLogInfoEx) {
            checkedStates.put(((AlarmLogInfoEx) item).getAlarmLogId(), isChecked);
        } else if (item instanceof LeaveMessageItem) {
            checkedStates.put(((LeaveMessageItem) item).getMessageId(), isChecked);
        }
    }
}
