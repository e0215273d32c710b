/*
 * Backs the list of received invites. Each row shows an invite's channel name, description and
 * modification time, along with accept and reject buttons. getView inflates a row or reuses one
 * through a view holder, and tags both buttons with the row position. onClick reads that tag and
 * passes the position to the callback set by setListener. The adapter reads from and removes from
 * the very list given to its constructor, so removeItemAt also changes the caller's list.
 */
package com.welrivik.xdenvision.share;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.restful.bean.resp.InviteInfo;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.widget.AnimatedListAdapter;
import com.welrivik.xdenvision.R;

import java.util.Calendar;
import java.util.List;

public final class InviteListAdapter extends AnimatedListAdapter implements
        android.view.View.OnClickListener {
    /**
     * Receives the row position of the tapped button. The implementer looks that position up in
     * the list as it stands at that moment.
     */
    public static interface InviteActionCallback {

        public abstract void onReject(int i);

        public abstract void onAccept(int i);
    }

    /**
     * Holds the child views of one row and is stored as the row view's tag, so a reused row skips
     * findViewById.
     */
    private final class InviteViewHolder {

        ViewGroup container;
        Button rejectButton;
        Button acceptButton;
        ImageView image;
        ProgressBar progress;
        TextView nameText;
        TextView fromText;
        TextView timeText;
    }

    private List<InviteInfo> invites;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private InviteActionCallback listener;

    public final void setListener(InviteActionCallback inviteActionCallback) {
        listener = inviteActionCallback;
    }

    /**
     * A null list counts as empty. getItem and removeItemAt index the list directly.
     */
    @Override
    public final int getCount() {
        return invites != null ? invites.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return invites.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are plain positions, so they shift whenever an item is removed.
        return i;
    }

    @Override
    public final Object removeItemAt(int i) {
        // Removes the item from the shared list and returns the removed InviteInfo.
        return invites.remove(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        InviteViewHolder inviteViewHolder;
        InviteInfo inviteinfo = null;
        String timeLabel;
        // First use of a row: the layout is inflated with attachToRoot set to false, because the
        // list view attaches the row itself.
        if (view == null) {
            InviteViewHolder holder = new InviteViewHolder();
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.share_receive_list_item, viewGroup, false);
            holder.container = (ViewGroup) view
                    .findViewById(R.id.share_image_layout);
            holder.progress = (ProgressBar) view
                    .findViewById(R.id.share_image_progress);
            holder.image = (ImageView) view.findViewById(R.id.share_image);
            holder.nameText = (TextView) view.findViewById(R.id.share_name);
            holder.fromText = (TextView) view.findViewById(R.id.share_from);
            holder.timeText = (TextView) view.findViewById(R.id.share_time);
            holder.acceptButton = (Button) view
                    .findViewById(R.id.accept_button);
            holder.rejectButton = (Button) view
                    .findViewById(R.id.reject_button);
            holder.image.setDrawingCacheEnabled(false);
            holder.image.setWillNotCacheDrawing(true);
            // Both buttons share this adapter as their listener, and onClick tells them apart by
            // view id.
            holder.acceptButton.setOnClickListener(this);
            holder.rejectButton.setOnClickListener(this);
            view.setTag(holder);
            inviteViewHolder = holder;
        } else {
            inviteViewHolder = (InviteViewHolder) view.getTag();
        }

        // Positions are tagged again on every bind, because a reused row may now show a different
        // index.
        inviteViewHolder.container.setTag(Integer.valueOf(i));
        inviteViewHolder.acceptButton.setTag(Integer.valueOf(i));
        inviteViewHolder.rejectButton.setTag(Integer.valueOf(i));
        inviteinfo = (InviteInfo) getItem(i);
        // Every bind resets the image to the same notify_bg drawable.
        inviteViewHolder.image.setImageResource(R.drawable.notify_bg);
        inviteViewHolder.nameText.setText(inviteinfo.getChannelName());
        inviteViewHolder.fromText.setText(inviteinfo.getMyDesc());
        // getGmtModified() must hold decimal epoch milliseconds. Any other text makes parseLong throw
        // NumberFormatException.
        long modifiedTime = Long.parseLong(inviteinfo.getGmtModified());
        TextView timeView = inviteViewHolder.timeText;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(modifiedTime);
        Calendar calendar = Calendar.getInstance();
        // Compares YEAR, MONTH and DAY_OF_MONTH with now. The same day shows
        // the "today" string plus the time, otherwise the full date is shown.
        if (calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == calendar1.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) == calendar1.get(Calendar.DAY_OF_MONTH)) {
            // For example, a time of 14:05:09 today shows the today string followed by "
            // 14:05:09". kk is the hour in the 1 to 24 range.
            timeLabel = (new StringBuilder()).append(getContext().getString(R.string.today))
                    .append(DateFormat.format(" kk:mm:ss", calendar1).toString())
                    .toString();
        } else {
            // Any other day shows year-month-day and the time, with the same 1 to 24 hour.
            timeLabel = DateFormat.format("yyyy-MM-dd kk:mm:ss",
                    calendar1).toString();
        }
        timeView.setText(timeLabel);
        return view;
    }

    public final void onClick(View view) {
        // Taps are ignored until a listener has been set.
        if (listener != null)
            switch (view.getId()) {
            case R.id.reject_button: {
                // The tag is the Integer position set in getView.
                int i = ((Integer) view.getTag()).intValue();
                listener.onReject(i);
                break;
            }
            case R.id.accept_button: {
                int i = ((Integer) view.getTag()).intValue();
                listener.onAccept(i);
                break;
            }
            }
    }

    public InviteListAdapter(Context context, ListView listview,
            List<InviteInfo> list) {
        super(context, listview);
        // The list is stored as given, so the caller and the adapter share one list.
        invites = list;
        imageLoader = ImageLoader.getInstance();
        // Image options: cache in memory and on disk, follow EXIF orientation, and use fixed
        // drawables for an empty URI, a failed load and a failed decrypt.
        displayOptions = (new DisplayImageOptions.Builder())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.event_list_fail_pic)
                .showImageOnFail(R.drawable.event_list_fail_pic)
                .showImageOnDecryptFail(R.drawable.alarm_encrypt_image_mid)
                .build();
    }
}
