/*
 * Holds the leave-message list and builds one of two row layouts per item, voice or video, reusing
 * recycled rows through view holders stored in their tags. Row clicks go to a shared
 * ItemClickListener, which reads the position from the view tag and posts a Message to handler.
 * Each video row owns a SurfaceCallback that hands its SurfaceHolder to LeaveMessageHelper under
 * the message id of the item currently bound. The avatar is fetched once in the constructor and
 * written back through AvatarLoadingListener. The list mutators do not call notifyDataSetChanged,
 * so callers must do so after changing items.
 */
package com.welrivik.xdenvision.leavemessage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.accountmgt.UserInfo;
import com.videogo.leavemessage.LeaveMessageHelper;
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
 * 留言列表适配器，语音和视频使用不同的条目样式
 */
public final class LeaveMessageAdapter extends BaseAdapter {

    /**
     * Read directly by ItemClickListener. When it is null, clicks send nothing.
     */
    Handler handler = null;
    private final Context context;
    private List<LeaveMessageItem> items = null;
    /**
     * Display width from the constructor. It sizes the video box and sets the spare width that
     * voice bubbles grow into.
     */
    private int width = 0;
    /**
     * A single instance shared by every inflated row. Voice rows replace it with their own params
     * on each bind; video rows keep it.
     */
    private LinearLayout.LayoutParams layoutParams = null;
    /**
     * Stays null until the asynchronous load finishes. Until then, voice rows keep the owner icon
     * from their layout.
     */
    Bitmap avatarBitmap = null;//用户头像资源
    private LeaveMessageHelper helper = null;

    @Override
    public Object getItem(int position) {
        // Same as getItemAt, so out-of-range positions give null.
        return getItemAt(position);
    }

    /**
     * 设置头像
     */
    private final ImageLoadingListener avatarLoadingListener = new AvatarLoadingListener(this);

    /**
     * displayWith sets the row widths. Video rows get height (width − Utils.dip2px(context, 72)) ×
     * 0.5625, a 16:9 box: 640 gives 360. The owner avatar loads asynchronously once, only when a
     * user with a non-empty getAvatarUrl() exists.
     */
    public LeaveMessageAdapter(Activity activity,Handler mHandler,int displayWith) {
        context = activity;
        helper = LeaveMessageHelper.getInstance(activity.getApplication());
        items = new ArrayList<LeaveMessageItem>();
        handler = mHandler;
        width = displayWith;
        layoutParams = new LinearLayout.LayoutParams(width, (int) ((width - Utils.dip2px(context, 72)) * 0.5625f));
        layoutParams.weight = 1;
        UserInfo user = com.videogo.accountmgt.AccountFacade.getInstance().getUserInfo();
        if (user != null) {
            String url = user.getAvatarUrl();
            if (!TextUtils.isEmpty(url)) {
                LogUtil.infoLog(LeaveMessageAdapter.class.getSimpleName(), "getAvaterPath:" + url);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisk(true)
                        .considerExifParams(true).build();
                // avatarLoadingListener is a field initializer, so it is already set before this
                // constructor body runs. The load completes later, off this call.
                ImageLoader.getInstance().loadImage(url, options, avatarLoadingListener);
            }
        }
    }

    /**
     * 添加留言
     */
    public void addItem(final LeaveMessageItem item) {
        // Appends at the end. As with addItemToTop and removeItem, the list view is not refreshed
        // until notifyDataSetChanged is called.
        items.add(item);
    }

    /**
     * 在列表头部添加留言
     */
    public void addItemToTop(final LeaveMessageItem item) {
        // Inserting at 0 shifts every later position by one. Tags and SurfaceCallback positions
        // from earlier binds then point one item off until the rows are rebound.
        items.add(0, item);
    }

    /**
     * 删除留言
     */
    public void removeItem(final LeaveMessageItem item) {
        // Removes the first element that LeaveMessageItem.equals matches; nothing happens if there
        // is none.
        items.remove(item);
    }

    public void clearStatuses() {
        // Skips when items is null. Every item gets setPlayState(0), and no redraw is triggered here.
        if (items == null) {
            return;
        }
        int length = items.size();
        for (int i = 0; i < length; i++) {
            items.get(i).setPlayState(0);
        }
    }

    @Override
    public int getCount() {
        // Zero when items is null, which keeps getItemAt and getView from touching a missing list.
        return items != null ? items.size() : 0;
    }

    public LeaveMessageItem getItemAt(int position) {
        // With 3 items, positions 0 to 2 return an item, while 3 or -1 return null.
        // SurfaceCallback relies on this for its initial -1.
        return (position < 0 || getCount() <= position) ? null : items.get(position);
    }
    /**
     * Scans in order for the first getMessageId() equal to serial, ignoring case. It returns 0
     * when serial or items is null or nothing matches, the same value a match at the first row
     * gives.
     */
    public int indexOfSerial(final String serial) {
        int position = 0;
        if (serial != null && items != null) {
            int length = items.size();
            final String tempSerial = serial;
            for (int i = 0; i < length; i++) {
                final LeaveMessageItem item = items.get(i);
                if (item.getMessageId().equalsIgnoreCase(tempSerial)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public long getItemId(int position) {
        LogUtil.infoLog(LeaveMessageAdapter.class.getSimpleName(), "getItemId arg0:" + position);
        // The id is just the position, so ids change whenever an item is inserted above.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        LeaveMessageItem item = getItemAt(position);
        // getContentType() of 2 gives type 1, the video layout; every other value gives type 0, the voice
        // layout. Two types make ListView recycle each layout only into its own kind, so the
        // holder casts in getView hold.
        return 2 == item.getContentType() ? 0x01 : 0x00;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 2 to cover the values 0 and 1 returned by getItemViewType.
        return 2;
    }

    /**
     * One instance per inflated video row, kept in the SurfaceView's tag. getView rebinds it to
     * the row's current position so surface events reach the item on screen.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {

        /**
         * -1 until the first bind, so the callbacks find no item and do nothing.
         */
        private int position = -1;

        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            LeaveMessageItem item = getItemAt(position);
            if (item != null) {
                // The helper receives the live holder keyed by the bound item's message id.
                helper.setPlaySurface(item.getMessageId(), holder);
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            LeaveMessageItem item = getItemAt(position);
            if (item != null) {
                // Clearing it here means the helper no longer holds a holder whose surface has
                // been released.
                helper.setPlaySurface(item.getMessageId(), null);
            }
        }

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        /**
         * When the callback moves to another position, the surface of the item at the old position
         * is cleared first. A holder is passed to helper only from surfaceCreated.
         */
        public final void bindPosition(int position) {
            if (this.position != position) {
                LeaveMessageItem item = getItemAt(this.position);
                if (item != null) {
                    helper.setPlaySurface(item.getMessageId(), null);
                }
            }
            this.position = position;

        }
    }

    /**
     * Shared by all rows. It tells rows apart only through the position tag on the clicked view.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(LeaveMessageAdapter.this);

    /*
     * 构建留言列表项
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final LeaveMessageItem item = getItemAt(position);

        // Returns convertView unchanged (possibly null) for a position with no item.
        if (item == null) {
            return convertView;
        }
        //构建声音/视频
        switch (getItemViewType(position)) {
            case 0x00:
                VoiceViewHolder voiceViewHolder = null;
                // Fresh inflation. Lookups, click listeners and the context-menu listener are set
                // once here and kept across recycling.
                if (convertView == null) {

                    voiceViewHolder = new VoiceViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.leavemessage_voice_item, parent, false);
                    voiceViewHolder.createTimeView = (TextView) convertView.findViewById(R.id.create_time_tv);
                    voiceViewHolder.sendTipIcon = (ImageView) convertView.findViewById(R.id.send_tip_iv);
                    voiceViewHolder.sendingProgress = (ProgressBar) convertView.findViewById(R.id.sending_pb);
                    voiceViewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.voice_content_ly);
                    voiceViewHolder.durationView = (TextView) convertView.findViewById(R.id.duration_tv);
                    voiceViewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.status_iv);
                    voiceViewHolder.ownerIcon = (ImageView) convertView.findViewById(R.id.owner_iv);

                    voiceViewHolder.contentLayout.setLayoutParams(layoutParams);
                    voiceViewHolder.contentLayout.setOnClickListener(itemClickListener);
                    voiceViewHolder.contentLayout.setTag(position);
                    // context is the Activity passed to the constructor. It must implement
                    // View.OnCreateContextMenuListener, or this cast throws ClassCastException.
                    voiceViewHolder.contentLayout.setOnCreateContextMenuListener((View.OnCreateContextMenuListener) context);
                    voiceViewHolder.sendTipIcon.setOnClickListener(itemClickListener);
                    voiceViewHolder.sendTipIcon.setTag(position);

                    convertView.setTag(voiceViewHolder);
                } else {
                    // A recycled voice row always carries a VoiceViewHolder, because
                    // getItemViewType keeps voice and video rows apart.
                    voiceViewHolder = (VoiceViewHolder) convertView.getTag();
                }
                // With no avatar yet, a recycled row keeps whatever image it showed before.
                if (avatarBitmap != null) {
                    voiceViewHolder.ownerIcon.setImageBitmap(avatarBitmap);
                }
                //根据语音时长调整宽度
                int voiceDurationWidth = Math.max(0, width - Utils.dip2px(context, 208));
                // Width is Utils.dip2px(context, 70) plus getDuration()/20 of the spare width, multiplied before
                // dividing. A spare of 400 with getDuration() 10 adds 200; getDuration() above 20 overshoots the
                // spare.
                int voiceWidth = Utils.dip2px(context, 70) + voiceDurationWidth * item.getDuration() / 20;

                // Spare width is clamped at 0, so a width below Utils.dip2px(context, 208) leaves
                // only the 70 dp minimum. The bubble height is fixed at 50 dp.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(voiceWidth, Utils.dip2px(context, 50));
                voiceViewHolder.contentLayout.setLayoutParams(llp);

                // For a 19-character value shaped like yyyy-MM-dd HH:mm:ss that contains today's
                // date, cutting at the last ':' gives 16 characters and substring 11 keeps HH:mm.
                // Any other value only loses the text from its last ':' onward.
                final String tCreateTime = item.getCreateTime();
                final Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                final String tDateString = (String) DateFormat.format("yyyy-MM-dd", c);
                if (tCreateTime.contains(tDateString) && tCreateTime.length() == 19) {
                    final String timeNoSecond = tCreateTime.contains(":") ?
                            TextUtils.substring(tCreateTime, 0, tCreateTime.lastIndexOf(":")) : tCreateTime;
                    //当天创建只显示小时和分钟
                    voiceViewHolder.createTimeView.setText(TextUtils.substring(timeNoSecond, 11, timeNoSecond.length()));
                } else {
                    //非当天创建，显示年月日
                    final String timeNoSecond = tCreateTime.contains(":") ?
                            TextUtils.substring(tCreateTime, 0, tCreateTime.lastIndexOf(":")) : tCreateTime;
                    voiceViewHolder.createTimeView.setText(timeNoSecond);
                }
                voiceViewHolder.createTimeView.setVisibility(View.VISIBLE);

                int voiceStatus = item.getState();
                //先隐藏发送提示和进度
                voiceViewHolder.sendTipIcon.setVisibility(View.GONE);
                // Both indicators are hidden first so a recycled row does not keep the previous
                // item's state.
                voiceViewHolder.sendingProgress.setVisibility(View.GONE);
                switch (voiceStatus) {
                    case 1:
                    case 5:
                    case 9:

                        // getState() values 1, 5 and 9 show the sending spinner.
                        voiceViewHolder.sendingProgress.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 6:
                    case 10:
                        // getState() values 2, 6 and 10 show the tip icon that ItemClickListener
                        // handles for those same states.
                        voiceViewHolder.sendTipIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                }
                // getPlayState() of 2 or 3 animates the status icon; the start is posted so it runs once the
                // icon is attached. Any other value sets the static image, replacing a recycled
                // row's animation.
                switch (item.getPlayState()) {
                    case 2:
                    case 3:
                        voiceViewHolder.statusIcon.setBackgroundResource(R.anim.leavemessage_dialog_anim);
                        final AnimationDrawable drawable = (AnimationDrawable) voiceViewHolder.statusIcon.getBackground();
                        if (drawable != null) {
                            // The animation is restarted on every bind while getPlayState() is 2
                            // or 3.
                            voiceViewHolder.statusIcon.post(new AdapterAnimationStartRunnable(this, drawable));
                        }
                        break;
                    default:
                        // Replacing the background drops the AnimationDrawable, so an animation
                        // from a recycled row stops showing.
                        voiceViewHolder.statusIcon.setBackgroundResource(R.drawable.leave_message_dialog3);
                }
                // Duration followed by a double-quote mark.
                voiceViewHolder.durationView.setText(item.getDuration() + "\"");


                // Re-tagging with the current position keeps clicks on recycled views pointed at
                // the item now shown.
                voiceViewHolder.contentLayout.setTag(position);
                voiceViewHolder.sendTipIcon.setTag(position);
                convertView.setTag(voiceViewHolder);


                break;
            default:
                // Type 1, the video layout.
                VideoViewHolder videoViewHolder = null;
                SurfaceCallback surfaceCallback = null;
                if (convertView == null) {
                    videoViewHolder = new VideoViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.leavemessage_video_item, parent, false);
                    videoViewHolder.createTimeView = (TextView) convertView.findViewById(R.id.create_time_tv);
                    videoViewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.video_content_ly);
                    videoViewHolder.surfaceView = (SurfaceView) convertView.findViewById(R.id.play_sv);
                    videoViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.watting_pb);
                    videoViewHolder.playIcon = (ImageView) convertView.findViewById(R.id.play_iv);
                    videoViewHolder.newIcon = (ImageView) convertView.findViewById(R.id.new_iv);
                    videoViewHolder.durationView = (TextView) convertView.findViewById(R.id.duration_tv);
                    videoViewHolder.contentLayout.setLayoutParams(layoutParams);

                    // The callback is registered on the surface holder and also stored in the view
                    // tag, so a recycled row can find and rebind it later.
                    surfaceCallback = new SurfaceCallback();
                    surfaceCallback.bindPosition(position);
                    videoViewHolder.surfaceView.getHolder().addCallback(surfaceCallback);
                    videoViewHolder.surfaceView.setTag(surfaceCallback);
                    videoViewHolder.contentLayout.setOnClickListener(itemClickListener);
                    videoViewHolder.contentLayout.setTag(position);
                    videoViewHolder.contentLayout.setOnCreateContextMenuListener((View.OnCreateContextMenuListener) context);
                    videoViewHolder.playIcon.setOnClickListener(itemClickListener);
                    videoViewHolder.playIcon.setTag(position);
                    convertView.setTag(videoViewHolder);
                } else {
                    videoViewHolder = (VideoViewHolder) convertView.getTag();
                    // The SurfaceView tag holds this row's SurfaceCallback, set at inflation.
                    surfaceCallback = (SurfaceCallback) videoViewHolder.surfaceView.getTag();
                }

                final String videoCreateTime = item.getCreateTime();
                final Calendar vc = Calendar.getInstance();
                vc.setTimeInMillis(System.currentTimeMillis());
                final String videoDateString = (String) DateFormat.format("yyyy-MM-dd", vc);
                // Same time rule as the voice rows: HH:mm for today's 19-character stamps,
                // otherwise the value without its seconds.
                if (videoCreateTime.contains(videoDateString) && videoCreateTime.length() == 19) {
                    final String timeNoSecond = videoCreateTime.contains(":")?
                            TextUtils.substring(videoCreateTime, 0, videoCreateTime.lastIndexOf(":")) : videoCreateTime;
                    //当天创建只显示小时和分钟
                    videoViewHolder.createTimeView.setText(TextUtils.substring(timeNoSecond, 11, timeNoSecond.length()));
                } else {
                    //非当天创建，显示年月日
                    final String timeNoSecond = videoCreateTime.contains(":") ?
                            TextUtils.substring(videoCreateTime, 0, videoCreateTime.lastIndexOf(":")) : videoCreateTime;
                    videoViewHolder.createTimeView.setText(timeNoSecond);
                }
                videoViewHolder.createTimeView.setVisibility(View.VISIBLE);
                //未读留言显示新标识
                if (item.getReadStatus() == 0) {
                    // getReadStatus() of 0 shows the new marker. ItemClickListener sends 102 for
                    // such items when they are not playing.
                    videoViewHolder.newIcon.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.newIcon.setVisibility(View.GONE);
                }
                videoViewHolder.durationView.setText(item.getDuration() + "\"");

                // Tags are refreshed with the current position, as for voice rows.
                videoViewHolder.contentLayout.setTag(position);
                videoViewHolder.playIcon.setTag(position);
                videoViewHolder.surfaceView.setTag(surfaceCallback);
                // bindPosition runs before visibility changes, so surface events triggered below
                // resolve to the current item.
                surfaceCallback.bindPosition(position);


                // A SurfaceView creates its surface when shown and destroys it when set GONE.
                // Going from getPlayState() 0 to 1 therefore fires surfaceCreated, and going back
                // fires surfaceDestroyed through the bound SurfaceCallback.
                switch (item.getPlayState()) {
                    case 1:

                        // getPlayState() 1 shows the surface with the waiting spinner and no play
                        // icon.
                        videoViewHolder.surfaceView.setVisibility(View.VISIBLE);
                        videoViewHolder.progressBar.setVisibility(View.VISIBLE);
                        videoViewHolder.playIcon.setVisibility(View.GONE);
                        break;
                    case 2:

                        videoViewHolder.surfaceView.setVisibility(View.VISIBLE);
                        videoViewHolder.progressBar.setVisibility(View.GONE);
                        videoViewHolder.playIcon.setVisibility(View.GONE);
                        break;

                    case 3:

                        videoViewHolder.surfaceView.setVisibility(View.VISIBLE);
                        videoViewHolder.progressBar.setVisibility(View.GONE);
                        videoViewHolder.playIcon.setVisibility(View.VISIBLE);
                        break;
                    default:

                        // Any other value, including 0, hides the surface and shows the play icon.
                        videoViewHolder.surfaceView.setVisibility(View.GONE);
                        videoViewHolder.progressBar.setVisibility(View.GONE);
                        videoViewHolder.playIcon.setVisibility(View.VISIBLE);
                }
                convertView.setTag(videoViewHolder);
                break;
        }


        return convertView;
    }

    /**
     * Cached views of a voice row, filled once at inflation and kept in the row's tag.
     */
    static final class VoiceViewHolder {
        public RelativeLayout contentLayout;
        public TextView durationView;
        public ImageView statusIcon;
        public TextView createTimeView;
        public ProgressBar sendingProgress;
        public ImageView ownerIcon;
        public ImageView sendTipIcon;

    }

    /**
     * Cached views of a video row. The SurfaceView's own tag holds the row's SurfaceCallback.
     */
    static final class VideoViewHolder {
        public RelativeLayout contentLayout; //填充item容器
        public TextView durationView;//留言长度
        public SurfaceView surfaceView;//留言预览视图
        public ProgressBar progressBar;//加载进度
        public ImageView playIcon;// 播放按钮
        public TextView createTimeView;//创建时间
        public ImageView newIcon;//标识已播放还是未播放留言
    }

}
