/*
 * Reads the boolean "canFreeOpen" from a response and returns false when parseResponse rejects it.
 * getBoolean throws JSONException if the key is missing or holds no boolean.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckFreeopenResp
  extends BaseResponse
{
  private final String canFreeOpenKey;

  public CheckFreeopenResp()
  {
    this.canFreeOpenKey = "canFreeOpen";
  }

  @Override
  public final Object parseBody(String response)
    throws VideoGoNetSDKException, JSONException
  {
    Object canFreeOpen;
    if (parseResponse(response))
      canFreeOpen = Boolean.valueOf(new JSONObject(response).getBoolean("canFreeOpen"));
    else
      canFreeOpen = Boolean.valueOf(false);
    return canFreeOpen;
  }
}
