/*
 * Stores an OpenAccessInfo in a SharedPreferences file named from a fixed prefix plus the auth
 * type, and reads it back. save writes the uid, token, auth type and expiry but not openId or
 * nickname, so those two are null after load.
 */
package com.welrivik.xdenvision.open.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class OpenAccessInfoKeeper {
  public static void save(Context context, OpenAccessInfo accessInfo) {
    if ((context == null) || (accessInfo == null)) {
      return;
    }
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("VIDEOGO_OPEN_" + accessInfo.getAuthType(), 32768);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("uid", accessInfo.getUid());
    editor.putString("access_token", accessInfo.getAccessToken());
    editor.putString("auth_type", accessInfo.getAuthType());
    editor.putLong("expire_time", accessInfo.getExpireTime());
    // commit writes synchronously, so a load right after save reads the new values.
    editor.commit();
  }

  public static OpenAccessInfo load(Context context, String authType) {
    if ((context == null) || (TextUtils.isEmpty(authType))) {
      return null;
    }

    SharedPreferences sharedPreferences =
        context.getSharedPreferences("VIDEOGO_OPEN_" + authType, 32768);
    OpenAccessInfo accessInfo = null;
    // An absent or empty stored token counts as no saved login, so load returns null rather than a
    // partly filled object. A missing expiry reads as 0.
    if (!TextUtils.isEmpty(sharedPreferences.getString("access_token", null))) {
      accessInfo = new OpenAccessInfo(sharedPreferences.getString("auth_type", null));
      accessInfo.setUid(sharedPreferences.getString("uid", null));
      accessInfo.setAccessToken(sharedPreferences.getString("access_token", null));
      accessInfo.setExpireTime(sharedPreferences.getLong("expire_time", 0L));
    }
    return accessInfo;
  }
}
