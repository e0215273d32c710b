/*
 * A contract for checking token validity, which may throw VideoGoNetSDKException.
 */
package com.welrivik.xdenvision.open.common;

import com.videogo.restful.exception.VideoGoNetSDKException;

public abstract interface TokenChecker {
  public abstract boolean isValid()
      throws VideoGoNetSDKException;
}
