/*
 * Builds the long-press menu for a voice message row and records which item it is for. The row's
 * tag holds its adapter position, and the item there becomes activity.selectedItem for
 * onContextItemSelected. Delete (id 2) is always added, followed by stop (id 4) when the play
 * state is 1 or 2, or play (id 3) otherwise.
 */
package com.welrivik.xdenvision.leavemessage;

import android.view.ContextMenu;
import android.view.View;

import com.welrivik.xdenvision.R;

final class VoiceContextMenuListener
  implements View.OnCreateContextMenuListener
{
  final LeaveVoiceActivity activity;

  VoiceContextMenuListener(LeaveVoiceActivity activity)
  {
    this.activity = activity;
  }

  public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    if (this.activity.adapter != null)
    {
      // Each row view must carry an Integer tag with its position for this cast to work.
      int position = ((Integer)view.getTag()).intValue();
      this.activity.selectedItem = this.activity.adapter.getMessageAt(position);
      // With no item at that position the menu stays empty, and a null selectedItem makes
      // onContextItemSelected fall through.
      if (this.activity.selectedItem != null)
      {
        menu.add(0, 2, 0, this.activity.context.getString(R.string.delete));
        if ((this.activity.selectedItem.getPlayState() == 1) || (this.activity.selectedItem.getPlayState() == 2))
          menu.add(0, 4, 0, this.activity.context.getString(R.string.stop_tv));
        else
          menu.add(0, 3, 0, this.activity.context.getString(R.string.play_tv));
      }
    }
  }
}
