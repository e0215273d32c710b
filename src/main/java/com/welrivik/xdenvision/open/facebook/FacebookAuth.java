/*
 * The OAuthProvider for the FACEBOOK type. It only fixes that type, so isValid returns false.
 */
package com.welrivik.xdenvision.open.facebook;

import android.content.Context;

import com.welrivik.xdenvision.open.common.OAuthProvider;

public class FacebookAuth extends OAuthProvider {
  private static final String TAG = FacebookAuth.class.getSimpleName();

  public FacebookAuth(Context context) {
    super(OAuthType.FACEBOOK, context);
  }
}
