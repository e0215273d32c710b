/*
 * Positive-button handler of the format confirmation dialog. It switches the tapped row to its
 * formatting look, passes the row position to the adapter's item action listener, then closes the
 * dialog.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.welrivik.xdenvision.R;

final class ConfirmFormatClickListener implements DialogInterface.OnClickListener {
    final FormatClickListener owner;
    final View view;

    ConfirmFormatClickListener(FormatClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The tapped button's tag is the row's ViewHolder. StorageAdapter.getView sets it for rows
        // in states '1' and '2'.
        StorageAdapter.ViewHolder holder = (StorageAdapter.ViewHolder)this.view.getTag();
        holder.handleButton.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        // getView sets the row position as the name view's tag on every row.
        int position = ((Integer)holder.nameView.getTag()).intValue();
        holder.subInfoView.setVisibility(View.VISIBLE);
        holder.subInfoView.setText(this.owner.adapter.context.getString(R.string.storage_fomatting_dot) + this.owner.adapter.storages.get(position).getFormatProgress() + "%");
        // itemActionListener must be set through setItemActionListener before any format is
        // confirmed.
        this.owner.adapter.itemActionListener.onClick(position);
        if (!((Activity)this.owner.adapter.context).isFinishing()) {
            dialog.dismiss();
        }

    }
}
