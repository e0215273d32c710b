/*
 * Provides the factory and the type table for third-party sign-in providers. create maps an
 * OAuthType to its provider subclass, and each subclass passes its own type and the context up to
 * this base. OAuthType holds, for each provider, a display name, an integer code, and label and
 * icon resources. A type can be looked up by code or by display name, and either lookup returns
 * null when nothing matches. isValid returns false for every provider, because neither subclass
 * overrides it.
 */
package com.welrivik.xdenvision.open.common;

import android.content.Context;
import android.text.TextUtils;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.open.facebook.FacebookAuth;
import com.welrivik.xdenvision.open.google.GoogleAuth;

public abstract class OAuthProvider implements TokenChecker {
  private OAuthType type;
  private Context context;

  protected OAuthProvider(OAuthType type, Context context) {
    this.type = type;
    this.context = context;
  }

  /**
   * Sign-in stand-in: the sign-in services are not in this build, so no third-party token is ever
   * valid here.
   */
  public boolean isValid() {
    return false;
  }

  public static final OAuthProvider create(Context context, OAuthType type) {
    OAuthProvider provider;
    // A null type throws NullPointerException at this switch, before the default branch is
    // reached.
    switch (type) {
      case FACEBOOK:
        provider = new FacebookAuth(context);
        break;
      case GOOGLE:
        provider = new GoogleAuth(context);
        break;
      // Reached only by a constant that has no case above; with the two current constants it
      // cannot be hit.
      default:
        throw new UnsupportedOperationException("Unsupported OAuthType");
    }
    return provider;
  }

  public static enum OAuthType {
    FACEBOOK("Facebook", 32, R.string.facebook_account, R.drawable.facebook_img),
    GOOGLE("Google", 16, R.string.google_account, R.drawable.google_img);

    private int flags;
    private int code;
    private int labelRes;
    private int iconRes;
    private String displayName;

    private OAuthType(String displayName, int code, int labelRes, int iconRes) {
      this.displayName = displayName;
      this.code = code;
      this.labelRes = labelRes;
      this.iconRes = iconRes;
      this.flags = 0;
    }

    public final int getLabelRes() {
      return labelRes;
    }

    public final int getIconRes() {
      return iconRes;
    }

    /**
     * The type whose code equals the given one (as saved with the login), or null.
     */
    public static OAuthType fromValue(int code) {
      for (OAuthType type : values()) {
        if (type.code == code) {
          return type;
        }
      }
      return null;
    }

    public static OAuthType fromDisplayName(String displayName) {
      OAuthType result = null;
      // A null or empty name skips the scan and yields null. Matching is exact and case-sensitive,
      // so "google" finds nothing while "Google" finds GOOGLE.
      if (!TextUtils.isEmpty(displayName)) {
        OAuthType[] oauthTypes = values();
        int len = oauthTypes.length;
        for (int i = 0; i < len; i++) {
          if (displayName.equals(oauthTypes[i].displayName)) {
            return oauthTypes[i];
          }
        }
      }
      return result;
    }
  }
}
