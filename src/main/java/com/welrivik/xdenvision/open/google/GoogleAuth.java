/*
 * The OAuthProvider fixed to the GOOGLE type. It inherits all behaviour, including isValid
 * returning false.
 */
package com.welrivik.xdenvision.open.google;

import android.content.Context;

import com.welrivik.xdenvision.open.common.OAuthProvider;

public class GoogleAuth extends OAuthProvider {
  private static final String TAG = GoogleAuth.class.getSimpleName();

  public GoogleAuth(Context context) {
    super(OAuthType.GOOGLE, context);
  }
}
