package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckFreeopenResp
  extends BaseResponse
{
  /**
   * Names the JSON key, though parseBody uses the literal directly.
   */
  private final String canFreeOpenKey;

  public CheckFreeopenResp()
  {
    this.canFreeOpenKey = "canFreeOpen";
  }

  @Override
  public final Object parseBody(String paramString)
    throws VideoGoNetSDKException, JSONException
  {
    Object localObject;
    // A failed parse yields false rather than null; a missing canFreeOpen key throws
    // JSONException.
    if (parseResponse(paramString))
      localObject = Boolean.valueOf(new JSONObject(paramString).getBoolean("canFreeOpen"));
    else
      localObject = Boolean.valueOf(false);
    return localObject;
  }
}
