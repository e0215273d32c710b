/*
 * Returns the tapped language to the calling screen and then closes the language picker.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// 语言选择
final class ChooseLanguageItemClickListener implements AdapterView.OnItemClickListener {
  ChooseLanguageItemClickListener(ChooseLanguageActivity activity) {
    this.activity = activity;
  }

  final ChooseLanguageActivity activity;

  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    Intent intent = new Intent();
    // The list position indexes languages directly, so the rows must be shown in the same order as
    // that array.
    intent.putExtra("language", this.activity.languages[position]);
    // The choice travels in the "language" extra, with result code 0.
    this.activity.setResult(0, intent);
    this.activity.finish();
  }
}
