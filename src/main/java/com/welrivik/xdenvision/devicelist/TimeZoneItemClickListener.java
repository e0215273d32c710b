/*
 * Returns the tapped time zone to the calling screen under "timeZone" with result code 0, then
 * closes the picker.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

// 选择时区后的回调
final class TimeZoneItemClickListener implements AdapterView.OnItemClickListener {
  TimeZoneItemClickListener(ChooseTimeZoneActivity activity) {
    this.activity = activity;
  }

  final ChooseTimeZoneActivity activity;


  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    Intent intent = new Intent();
    // The item must be Serializable or this cast throws, and the position must match the order of
    // the activity's timeZones.
    intent.putExtra("timeZone", (Serializable) this.activity.timeZones.get(position));
    this.activity.setResult(0, intent);
    this.activity.finish();
  }
}
