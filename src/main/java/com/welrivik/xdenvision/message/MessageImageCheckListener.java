/*
 * Ties the visibility of the image screen's menu layout to a compound button. Checking the button
 * shows the menu, and the layout follows every change of check state.
 */
package com.welrivik.xdenvision.message;

import android.view.View;
import android.widget.CompoundButton;

final class MessageImageCheckListener implements CompoundButton.OnCheckedChangeListener {
   final MessageImageActivity activity;

   MessageImageCheckListener(MessageImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Unchecking removes the menu from layout.
      activity.menuLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
   }
}
