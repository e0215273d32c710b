package com.welrivik.xdenvision.message;

import android.widget.CompoundButton;

final class MessageImageCheckListener implements CompoundButton.OnCheckedChangeListener {
   final MessageImageActivity activity;

   MessageImageCheckListener(MessageImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // 0 and 8 are View.VISIBLE and View.GONE, so unchecking removes the menu from layout.
      activity.menuLayout.setVisibility(isChecked ? 0 : 8);
   }
}
