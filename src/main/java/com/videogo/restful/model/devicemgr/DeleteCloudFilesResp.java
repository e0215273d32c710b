/*
 * Turns a delete-cloud-files response into a DeleteCloudRespInfo. The result always carries the
 * result code. It also carries the error message and code when parseResponse throws, and the
 * failed file ids when the result code is nonzero.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.resp.DeleteCloudRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCloudFilesResp
  extends BaseResponse
{
  public DeleteCloudFilesResp()
  {
    // The constructor sets the inherited errorCode field to 4207.
    this.errorCode = 4207;
  }

  @Override
  public final Object parseBody(String response)
    throws JSONException
  {
    DeleteCloudRespInfo respInfo = new DeleteCloudRespInfo();
    try
    {
      // The exception is caught instead of propagated, so the result code and the failed ids are
      // still read afterwards.
      parseResponse(response);
    }
    catch (VideoGoNetSDKException e)
    {
      e.printStackTrace();
      respInfo.setMessage(e.getErrorMessage());
      respInfo.setErrorCode(e.getErrorCode());
    }
    respInfo.setStatus(getResultCode());
    // A nonzero code requires a "failIds" array. Example: failIds ["a","b"] becomes a two-element
    // list of those strings; an empty array gives an empty list.
    if (getResultCode() != 0)
    {
      JSONArray failIds = new JSONObject(response).getJSONArray("failIds");
      int j = failIds.length();
      Object fileIds = new ArrayList();
      int i = 0;
      while (i < j)
      {
        ((List)fileIds).add(failIds.optString(i));
        i += 1;
      }
      respInfo.setFileIds((List)fileIds);
    }
    return respInfo;
  }
}
