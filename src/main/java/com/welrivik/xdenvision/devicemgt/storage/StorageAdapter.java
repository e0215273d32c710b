/*
 * Binds a list of storages to storage_item rows. getView inflates each row view once, caches its
 * views in a ViewHolder tag and redraws it from the storage's status char. Rows in states '1' and
 * '2' get the shared FormatClickListener, whose dialog handlers reach back into this adapter's
 * context, deviceInfo, storages and itemActionListener. setStorages does not redraw, so the owner
 * calls notifyDataSetChanged afterwards.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.devicemgt.storage.Storage;
import com.welrivik.xdenvision.R;

import java.util.List;

/**
 * List adapter for storages. The state char from getStatus() picks each row's text, button and progress
 * bar.
 */
public final class StorageAdapter extends BaseAdapter {
    /**
     * Held as given. A null list makes getCount 0 and getItem null.
     */
    List<Storage> storages;
    /**
     * The dialog handlers cast this to Activity, so it must be one.
     */
    Context context;
    /**
     * Receives the row position once a format is confirmed.
     */
    StorageAdapter.OnItemActionListener itemActionListener;
    /**
     * Read by FormatClickListener on each tap for the online and support checks.
     */
    DeviceInfoEx deviceInfo = null;
    /**
     * One listener for every formattable row. It finds the tapped row through the button's tag.
     */
    private View.OnClickListener itemClickListener = new FormatClickListener(this);

    public StorageAdapter(Context context, DeviceInfoEx deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    public final void setStorages(List<Storage> storages) {
        this.storages = storages;
    }

    public final void setItemActionListener(StorageAdapter.OnItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public final int getCount() {
        return this.storages != null ? this.storages.size() : 0;
    }

    public final Object getItem(int position) {
        return this.storages != null ? this.storages.get(position) : null;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        // A recycled view already carries its ViewHolder as tag, so the findViewById calls run
        // only for newly inflated rows.
        if (convertView == null) {
            StorageAdapter.ViewHolder newHolder = new StorageAdapter.ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.storage_item, parent, false);
            newHolder.nameView = (TextView) convertView.findViewById(R.id.storage_name);
            newHolder.subInfoView = (TextView) convertView.findViewById(R.id.sub_info);
            newHolder.handleButton = (Button) convertView.findViewById(R.id.handle);
            newHolder.handleButton.setPadding(20, 0, 20, 0);
            newHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            convertView.setTag(newHolder);
            holder = newHolder;
        } else {
            holder = (StorageAdapter.ViewHolder) convertView.getTag();
        }

        // Indexed directly. The list calls getView only for positions below getCount, which is 0
        // for a null list. The position is tagged on nameView so ConfirmFormatClickListener can
        // find the row.
        Storage storage = this.storages.get(position);
        ((StorageAdapter.ViewHolder) holder).nameView.setText(storage.getName());
        ((StorageAdapter.ViewHolder) holder).nameView.setTag(position);
        // Each case sets the visibility of every view it uses, because a recycled row keeps
        // whatever the previous storage set. A status char outside these cases leaves the recycled
        // row unchanged except for its name.
        switch (storage.getStatus()) {
            // The button becomes a plain label with no background and no listener, so tapping it
            // does nothing.
            case '0':
                ((StorageAdapter.ViewHolder) holder).subInfoView.setVisibility(View.GONE);
                ((StorageAdapter.ViewHolder) holder).handleButton.setText(this.context.getString(R.string.storage_normal));
                ((StorageAdapter.ViewHolder) holder).handleButton.setVisibility(View.VISIBLE);
                ((StorageAdapter.ViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((StorageAdapter.ViewHolder) holder).handleButton.setBackgroundDrawable(null);
                ((StorageAdapter.ViewHolder) holder).handleButton.setOnClickListener(null);
                break;
            // States '1' and '2' differ only in their sub text. Both show the format button with
            // the shared listener and tag it with the holder that ConfirmFormatClickListener
            // reads.
            case '1':
                ((StorageAdapter.ViewHolder) holder).subInfoView.setVisibility(View.VISIBLE);
                ((StorageAdapter.ViewHolder) holder).subInfoView.setText(this.context.getString(R.string.storage_error));
                ((StorageAdapter.ViewHolder) holder).handleButton.setText(this.context.getString(R.string.storage_format));
                ((StorageAdapter.ViewHolder) holder).handleButton.setVisibility(View.VISIBLE);
                ((StorageAdapter.ViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((StorageAdapter.ViewHolder) holder).handleButton.setBackgroundResource(R.drawable.graybtn_secetor);
                ((StorageAdapter.ViewHolder) holder).handleButton.setOnClickListener(this.itemClickListener);
                ((StorageAdapter.ViewHolder) holder).handleButton.setTag(holder);
                break;
            case '2':
                ((StorageAdapter.ViewHolder) holder).subInfoView.setVisibility(View.VISIBLE);
                ((StorageAdapter.ViewHolder) holder).subInfoView.setText(this.context.getString(R.string.storage_unformatted));
                ((StorageAdapter.ViewHolder) holder).handleButton.setText(this.context.getString(R.string.storage_format));
                ((StorageAdapter.ViewHolder) holder).handleButton.setVisibility(View.VISIBLE);
                ((StorageAdapter.ViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((StorageAdapter.ViewHolder) holder).handleButton.setBackgroundResource(R.drawable.graybtn_secetor);
                ((StorageAdapter.ViewHolder) holder).handleButton.setOnClickListener(this.itemClickListener);
                ((StorageAdapter.ViewHolder) holder).handleButton.setTag(holder);
                break;
            // '3': getFormatProgress() is the percent. For example, 40 shows the formatting text followed by "40%"
            // and sets the bar to 40.
            case '3':
                ((StorageAdapter.ViewHolder) holder).subInfoView.setVisibility(View.VISIBLE);
                ((StorageAdapter.ViewHolder) holder).subInfoView.setText(this.context.getString(R.string.storage_fomatting_dot) + storage.getFormatProgress() + "%");
                ((StorageAdapter.ViewHolder) holder).handleButton.setVisibility(View.GONE);
                ((StorageAdapter.ViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((StorageAdapter.ViewHolder) holder).progressBar.setProgress(storage.getFormatProgress());
                break;
            // Like '0', the button is a label without a listener, here prompting about the card.
            case '9':
                ((StorageAdapter.ViewHolder) holder).subInfoView.setVisibility(View.VISIBLE);
                ((StorageAdapter.ViewHolder) holder).subInfoView.setText(this.context.getString(R.string.storage_not_exist_or_not_update_status));
                ((StorageAdapter.ViewHolder) holder).handleButton.setText(this.context.getString(R.string.storage_sure_insert_card));
                ((StorageAdapter.ViewHolder) holder).handleButton.setVisibility(View.VISIBLE);
                ((StorageAdapter.ViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((StorageAdapter.ViewHolder) holder).handleButton.setBackgroundDrawable(null);
                ((StorageAdapter.ViewHolder) holder).handleButton.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Callback given the position of a row whose format the user confirmed.
     */
    public interface OnItemActionListener {
        void onClick(int position);
    }

    /**
     * Per-row view cache. It is stored as the row view's tag and, for formattable rows, also as
     * the button's tag.
     */
    static final class ViewHolder {
        public TextView nameView;
        public TextView subInfoView;
        public Button handleButton;
        public ProgressBar progressBar;
    }
}
