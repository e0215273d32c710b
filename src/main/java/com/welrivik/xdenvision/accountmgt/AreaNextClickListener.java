/*
 * Next-button handler for AreaSelectActivity. With nothing selected it only shows a toast. In
 * MODE_VIEW it hands the selected area to SaveAreaTask. Otherwise it opens forwardClass, when that
 * is set, carrying the OAuth extra, the selected area and, unless userType is Integer.MAX_VALUE,
 * the user type, and then finishes the screen.
 */
package com.welrivik.xdenvision.accountmgt;

import com.welrivik.xdenvision.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.videogo.restful.bean.resp.AreaItem;

final class AreaNextClickListener
  implements View.OnClickListener
{
  final AreaSelectActivity activity;

  AreaNextClickListener(AreaSelectActivity areaSelectActivity)
  {
    activity = areaSelectActivity;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (activity.adapter.getSelectedItem() == null)
    {
      activity.showToast(R.string.account_area_choose_toast);
      return;
    }
    if (activity.requestMode == AreaSelectActivity.MODE_VIEW)
    {
      activity.new SaveAreaTask().execute2(new AreaItem[] { activity.adapter.getSelectedItem() });
      return;
    }
    if (activity.forwardClass != null)
    {
      Intent intent = new Intent(activity, activity.forwardClass);
      intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", activity.getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
      intent.putExtra("areaItem", activity.adapter.getSelectedItem());
      // Integer.MAX_VALUE marks userType as unset, so no "user_type" extra is added.
      if (activity.userType != Integer.MAX_VALUE)
      {
        Bundle extras = new Bundle();
        extras.putInt("user_type", activity.userType);
        intent.putExtras(extras);
      }
      activity.startActivity(intent);
    }
    // This also runs when forwardClass is null, so the screen closes without opening another.
    activity.finish();
  }
}
