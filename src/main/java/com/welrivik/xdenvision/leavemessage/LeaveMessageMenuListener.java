/*
 * Builds the long-press menu for a list row. It resolves the row from the view's position tag,
 * stores that item as the activity's selected message, and offers delete plus either play or stop.
 * Nothing is added while the adapter is missing or the position has no item.
 */
package com.welrivik.xdenvision.leavemessage;

import android.view.ContextMenu;
import android.view.View;

import com.welrivik.xdenvision.R;

final class LeaveMessageMenuListener
        implements View.OnCreateContextMenuListener {
    final LeaveMessageListActivity activity;

    LeaveMessageMenuListener(LeaveMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        if (activity.adapter != null) {
            // The tag is the position that the adapter sets on each bind.
            int i = ((Integer) view.getTag()).intValue();
            // Stored before any menu item is chosen, so the menu's later actions work on this
            // row's item.
            activity.selectedMessage = activity.adapter.getMessageAt(i);
            if (activity.selectedMessage != null) {
                menu.add(0, 2, 0, activity.context.getString(R.string.delete));
                // Delete is always offered. Stop (id 4) replaces play (id 3) when getPlayState() is 1 or 2,
                // so only one of the two appears.
                if (activity.selectedMessage.getPlayState() == 1 || activity.selectedMessage.getPlayState() == 2) {
                    menu.add(0, 4, 0, activity.context.getString(R.string.stop_tv));
                    return;
                }
                menu.add(0, 3, 0, activity.context.getString(R.string.play_tv));
            }
        }
    }
}
