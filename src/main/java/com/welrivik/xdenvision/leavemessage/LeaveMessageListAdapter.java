/*
 * Backs the leave-message list with an in-memory list of items, showing each item as a video row
 * or a voice row according to its content type. Rows hold their child views in view holders kept
 * in the convertView tag, and every bind refreshes the row position in the clickable views' tags.
 * LeaveMessageClickListener reads those tags and reports taps through the shared handler field.
 * AvatarLoadingListener2 fills avatarBitmap once the avatar load started in the constructor
 * completes. Callers change the list with addItem, removeItem, removeItemById or clear, then call
 * notifyDataSetChanged themselves, because none of these methods does.
 */
package com.welrivik.xdenvision.leavemessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.accountmgt.UserInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @ClassName: LeaveMessageListAdapter
 * @Description: 带tag的listView适配器
 */
public final class LeaveMessageListAdapter extends BaseAdapter {
    /**
     * Read by LeaveMessageClickListener on every tap. While it is null, taps send nothing.
     */
    Handler handler = null;
    /**
     * Row order is the order of insertion. getView compares each row with the row before it to
     * decide whether to show the time.
     */
    private List<LeaveMessageItem> items = null;
    /**
     * Attached to each row's content layout when a row view is first inflated. Rows created before
     * setContextMenuListener is called keep a null listener.
     */
    private View.OnCreateContextMenuListener contextMenuListener = null;
    private final Context context;
    private int screenWidth = 0;
    /**
     * Written by AvatarLoadingListener2 on the thread that delivers the load callback, and read
     * during getView.
     */
    Bitmap avatarBitmap = null;
    /**
     * Kept in a field so the image loader's callback can reach this adapter.
     */
    private final ImageLoadingListener avatarLoadingListener = new AvatarLoadingListener2(this);

    /**
     * Starts an avatar load when user info is present and its getAvatarUrl() is not empty. Until the load
     * completes, voice rows keep the layout's own owner image.
     */
    public LeaveMessageListAdapter(Context context, Handler handler, int screenWidth) {
        this.context = context;
        this.items = new ArrayList<LeaveMessageItem>();
        this.handler = handler;
        this.screenWidth = screenWidth;
        // Without user info, or with an empty avatar URL, no load is started and avatarBitmap
        // stays null.
        UserInfo userInfo = com.videogo.accountmgt.AccountFacade.getInstance().getUserInfo();
        if (userInfo != null) {
            String avatarUrl = userInfo.getAvatarUrl();
            if (TextUtils.isEmpty(avatarUrl) == false) {
                LogUtil.infoLog("LeaveMessageListViewAdapter", "getAvaterPath:" + avatarUrl);
                // The disk cache lets later screens reuse the downloaded avatar.
                // considerExifParams lets the loader apply EXIF orientation.
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
                        .considerExifParams(true).build();
                ImageLoader.getInstance().loadImage(avatarUrl, options, avatarLoadingListener);
            }
        }
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged.
     */
    public void addItem(LeaveMessageItem item) {
        this.items.add(item);
    }

    public void removeItem(LeaveMessageItem leaveMessageItem) {
        this.items.remove(leaveMessageItem);
    }

    /**
     * Removes only the first item whose getMessageId() matches messageId, ignoring case. The loop stops right
     * after the removal, so shifted indexes are never read.
     */
    public void removeItemById(String messageId) {
        if (messageId == null || items == null) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            LeaveMessageItem item = items.get(i);
            // Each item's getMessageId() must be non-null for this comparison to run.
            if (item.getMessageId().equalsIgnoreCase(messageId)) {
                items.remove(item);
                break;
            }
        }
    }

    public void clear() {
        if (items != null) {
            this.items.clear();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 while the list is null.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position outside the list, the same as getMessageAt.
        return getMessageAt(position);
    }

    @Override
    public long getItemId(int position) {
        LogUtil.infoLog("LeaveMessageListViewAdapter", "getItemId arg0:" + position);
        // Row ids are positions, so an id does not stay with an item once rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The result must stay within 0..getViewTypeCount()-1 for view recycling. A getContentType() of 2 picks
        // the video layout (type 1); anything else picks the voice layout (type 0). The item at
        // this position must not be null.
        LeaveMessageItem item = getMessageAt(position);
        int type = item.getContentType();
        if (2 == type) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setContextMenuListener(View.OnCreateContextMenuListener listener) {
        this.contextMenuListener = listener;
    }

    /**
     * Binds one row. Returns convertView unchanged when the position has no item. The previous
     * row's item drives the time header, and the item's content type picks the layout through
     * getItemViewType.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaveMessageItem item = getMessageAt(position);
        if (item != null) {
            // For the first row, position - 1 is -1, and getMessageAt returns null, so that row
            // always shows its time when it has one.
            LeaveMessageItem lastItem = getMessageAt(position - 1);
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                    VideoMailViewHolder videoViewHolder;
                    if (convertView == null) {
                        videoViewHolder = new VideoMailViewHolder();
                        convertView = LayoutInflater.from(context).inflate(
                                R.layout.video_mail_list_item, parent, false);
                        videoViewHolder.createTimeView = (TextView) convertView.findViewById(
                                R.id.create_data_tv);
                        videoViewHolder.ownerNameView = (TextView) convertView.findViewById(
                                R.id.owner_name_tv);
                        videoViewHolder.contentLayout = (RelativeLayout) convertView.findViewById(
                                R.id.video_mail_content_ly);
                        videoViewHolder.playImageView = (ImageView) convertView.findViewById(
                                R.id.video_play_imageview);
                        videoViewHolder.newImageView = (ImageView) convertView.findViewById(
                                R.id.content_new_imageview);
                        // Listeners are attached only when the view is inflated. The tags set here
                        // are overwritten on every bind further down.
                        videoViewHolder.contentLayout.setOnClickListener(itemClickListener);
                        videoViewHolder.contentLayout.setTag(position);
                        videoViewHolder.contentLayout.setOnCreateContextMenuListener(contextMenuListener);
                        videoViewHolder.playImageView.setOnClickListener(itemClickListener);
                        videoViewHolder.playImageView.setTag(position);
                        convertView.setTag(videoViewHolder);
                    } else {
                        videoViewHolder = (VideoMailViewHolder) convertView.getTag();
                    }

                    // The current day in yyyy-MM-dd form decides whether the time label is
                    // shortened to the time of day.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    String currentDate = (String) DateFormat.format("yyyy-MM-dd", calendar);

                    String itemDate = item.getCreateTime();
                    // The time is shown when there is no previous row or the previous row has no
                    // getCreateTime(). It is also shown when the previous row is later by over 60000 ms.
                    // Example: previous 10:05:00, this row 10:03:30, a gap of 90000 ms, so it is
                    // shown.
                    boolean showTime = false;
                    if (null == itemDate) {
                        showTime = false;
                    } else {
                        if (null == lastItem) {
                            showTime = true;
                        } else {
                            if (null == lastItem.getCreateTime()) {
                                showTime = true;
                            } else {
                                long lastCreateTimes = Utils.parseTimeInMillis(lastItem.getCreateTime());
                                long currentCreateTimes = Utils.parseTimeInMillis(itemDate);
                                if ((lastCreateTimes - currentCreateTimes) > 60000L) {
                                    showTime = true;
                                } else {
                                    showTime = false;
                                }
                            }
                        }
                    }
                    // Example: a value from today shaped yyyy-MM-dd HH:mm:ss first loses the
                    // seconds after the last colon, then its first 11 characters, and becomes
                    // HH:mm. A value from another day only loses its seconds and becomes
                    // yyyy-MM-dd HH:mm.
                    if (showTime) {
                        if (itemDate.contains(currentDate) && itemDate.length() == 19) {
                            if (itemDate.contains(":")) {
                                itemDate = TextUtils.substring(itemDate, 0, itemDate.lastIndexOf(":"));
                            }
                            itemDate = TextUtils.substring(itemDate, 11,
                                    itemDate.length());
                        } else {
                            if (itemDate.contains(":")) {
                                itemDate = TextUtils.substring(itemDate, 0, itemDate.lastIndexOf(":"));
                            }
                        }
                        videoViewHolder.createTimeView.setText(itemDate);
                        videoViewHolder.createTimeView.setVisibility(View.VISIBLE);
                    } else {
                        videoViewHolder.createTimeView.setVisibility(View.GONE);
                    }

                    // The new marker shows only while getReadStatus() is 0.
                    if (item.getReadStatus() == 0) {
                        videoViewHolder.newImageView.setVisibility(View.VISIBLE);
                    } else {
                        videoViewHolder.newImageView.setVisibility(View.GONE);
                    }
                    // Looks up the camera by the item's serial and channel. When no name is found,
                    // the text view is left as it is.
                    CameraInfoEx cameraInfo = com.videogo.camera.CameraInfoManager.getInstance().getCameraInfoEx(
                            item.getDeviceSerial(), item.getChannelNo());
                    if (cameraInfo != null && cameraInfo.getCameraName() != null) {
                        videoViewHolder.ownerNameView.setText(cameraInfo.getCameraName());
                    }
                    // Recycled row views move between positions, so the tags are refreshed on
                    // every bind for the click listener to read the current position.
                    videoViewHolder.contentLayout.setTag(position);
                    videoViewHolder.playImageView.setTag(position);
                    convertView.setTag(videoViewHolder);
                    break;
                default:
                    VoiceMailViewHolder voiceViewHolder;
                    if (convertView == null) {
                        voiceViewHolder = new VoiceMailViewHolder();
                        convertView = LayoutInflater.from(this.context).inflate(
                                R.layout.voice_mail_list_item, parent, false);
                        voiceViewHolder.createTimeView = (TextView) convertView.findViewById(
                                R.id.create_data_tv);
                        voiceViewHolder.tipImageView = (ImageView) convertView.findViewById(
                                R.id.tip_imageview);
                        voiceViewHolder.sendingProgressBar = (ProgressBar) convertView.findViewById(
                                R.id.sending_pb);
                        voiceViewHolder.contentLayout = (RelativeLayout) convertView.findViewById(
                                R.id.voice_mail_content_ly);
                        voiceViewHolder.durationView = (TextView) convertView.findViewById(
                                R.id.content_duration_tv);
                        voiceViewHolder.playStatusImageView = (ImageView) convertView.findViewById(
                                R.id.play_status_imageview);
                        voiceViewHolder.ownerImageView = (ImageView) convertView.findViewById(
                                R.id.owner_imageview);

                        voiceViewHolder.contentLayout.setOnClickListener(itemClickListener);
                        voiceViewHolder.contentLayout.setTag(position);
                        voiceViewHolder.contentLayout.setOnCreateContextMenuListener(contextMenuListener);
                        voiceViewHolder.tipImageView.setOnClickListener(itemClickListener);
                        voiceViewHolder.tipImageView.setTag(position);
                        convertView.setTag(voiceViewHolder);
                    } else {
                        voiceViewHolder = (VoiceMailViewHolder) convertView.getTag();
                    }
                    // When the avatar has not loaded yet, this row's image view is not touched.
                    if (avatarBitmap != null) {
                        voiceViewHolder.ownerImageView.setImageBitmap(avatarBitmap);
                    }
                    // Width grows linearly with getDuration(): min + max * getDuration() / 15, with max never below 0.
                    // Example: max 300, min 70, getDuration() 6 gives 300 * 6 / 15 + 70 = 190. A getDuration() above
                    // 15 goes past min + max.
                    int maxContentWidth = Math.max(0, screenWidth
                            - Utils.dip2px(context, 190));
                    int minContentWidth = Utils.dip2px(context, 70);
                    int showWidth = maxContentWidth * item.getDuration() / 15;
                    showWidth += minContentWidth;

                    // Every voice bubble is 50 dp high. Only its width varies with the duration.
                    LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                            showWidth, Utils.dip2px(context, 50));

                    voiceViewHolder.contentLayout.setLayoutParams(contentLayoutParams);

                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    currentDate = (String) DateFormat.format("yyyy-MM-dd", calendar);

                    itemDate = item.getCreateTime();
                    showTime = false;
                    if (null == itemDate) {
                        showTime = false;
                    } else {
                        if (null == lastItem) {
                            showTime = true;
                        } else {
                            if (null == lastItem.getCreateTime()) {
                                showTime = true;
                            } else {
                                long lastCreateTimes = Utils.parseTimeInMillis(lastItem.getCreateTime());
                                long currentCreateTimes = Utils.parseTimeInMillis(itemDate);
                                // Unlike the video branch, the gap is taken as an absolute value,
                                // so an earlier previous row also counts. Example: previous
                                // 10:00:00, this row 10:02:00, the difference is -120000 ms with
                                // an absolute value of 120000, so the time is shown.
                                if ((Math.abs(lastCreateTimes - currentCreateTimes)) > 60000L) {
                                    showTime = true;
                                } else {
                                    showTime = false;
                                }
                            }
                        }
                    }

                    if (showTime) {
                        if (itemDate.contains(currentDate) && itemDate.length() == 19) {
                            if (itemDate.contains(":")) {
                                itemDate = TextUtils.substring(itemDate, 0, itemDate.lastIndexOf(":"));
                            }
                            itemDate = TextUtils.substring(itemDate, 11,
                                    itemDate.length());
                        } else {
                            if (itemDate.contains(":")) {
                                itemDate = TextUtils.substring(itemDate, 0, itemDate.lastIndexOf(":"));
                            }
                        }
                        voiceViewHolder.createTimeView.setText(itemDate);
                        voiceViewHolder.createTimeView.setVisibility(View.VISIBLE);
                    } else {
                        voiceViewHolder.createTimeView.setVisibility(View.GONE);
                    }

                    int downloadStatus = item.getState();
                    // Both indicators are hidden first so a recycled row drops the previous row's
                    // state. A getState() of 1, 5 or 9 shows the progress bar; 2, 6 or 10 shows the tip
                    // icon. Those three are the values the click listener handles for the tip
                    // icon.
                    voiceViewHolder.tipImageView.setVisibility(View.GONE);
                    voiceViewHolder.sendingProgressBar.setVisibility(View.GONE);

                    switch (downloadStatus) {
                        case 1:
                        case 5:
                        case 9:
                            voiceViewHolder.sendingProgressBar.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                        case 6:
                        case 10:
                            voiceViewHolder.tipImageView.setVisibility(View.VISIBLE);
                            break;
                    }
                    int playStatus = item.getPlayState();
                    int maxVoiceVolume = item.getIntRev();

                    // For getPlayState() 2 or 3 the icon follows getIntRev(): below 20 gives level 1, 20 to 59 gives
                    // level 2, 60 and up gives level 3. Any other getPlayState() always shows level 3.
                    switch (playStatus) {
                        case 2:
                        case 3:
                            if (maxVoiceVolume < 20) {
                                voiceViewHolder.playStatusImageView.setImageResource(
                                        R.drawable.voice_mail_volume1);
                            } else if (maxVoiceVolume < 60) {
                                voiceViewHolder.playStatusImageView.setImageResource(
                                        R.drawable.voice_mail_volume2);
                            } else {
                                voiceViewHolder.playStatusImageView.setImageResource(
                                        R.drawable.voice_mail_volume3);
                            }
                            break;
                        default:
                            voiceViewHolder.playStatusImageView.setImageResource(
                                    R.drawable.voice_mail_volume3);
                            break;
                    }

                    // Example: a getDuration() of 12 shows 12".
                    voiceViewHolder.durationView.setText(item.getDuration() + "\"");

                    // Refreshed on every bind so that taps and the context menu resolve to this
                    // row's current position.
                    voiceViewHolder.contentLayout.setTag(position);
                    voiceViewHolder.tipImageView.setTag(position);

                    convertView.setTag(voiceViewHolder);
                    break;
            }
        }
        // When the item is missing, this may be the null convertView that was passed in.
        return convertView;
    }

    /**
     * Bounds-checked lookup: negative or too-large positions give null instead of throwing.
     * getView relies on this for the row before the first one.
     */
    public LeaveMessageItem getMessageAt(int position) {
        return position >= 0 && getCount() > position ? items.get(position) : null;
    }

    /**
     * Instance initializers run before the constructor body, so this listener is set before any
     * getView call.
     */
    private View.OnClickListener itemClickListener = new LeaveMessageClickListener(this);

    // ======================item holder=============================//
    static final class VideoMailViewHolder {
        public TextView createTimeView;
        public TextView ownerNameView;
        public RelativeLayout contentLayout;
        public ImageView playImageView;
        public ImageView newImageView;
    }

    /**
     * Holds the voice-row child views. contentLayout and tipImageView carry the position tag that
     * the click listener reads.
     */
    static final class VoiceMailViewHolder {
        public TextView createTimeView;
        public ImageView tipImageView;
        public ProgressBar sendingProgressBar;
        public RelativeLayout contentLayout;
        public TextView durationView;
        public ImageView playStatusImageView;
        public ImageView ownerImageView;
    }
}
