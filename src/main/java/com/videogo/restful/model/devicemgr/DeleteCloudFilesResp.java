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
    this.errorCode = 4207;
  }

  @Override
  public final Object parseBody(String paramString)
    throws JSONException
  {
    DeleteCloudRespInfo localDeleteCloudRespInfo = new DeleteCloudRespInfo();
    // Service errors are caught and copied into the result rather than thrown, so callers always
    // get a DeleteCloudRespInfo.
    try
    {
      parseResponse(paramString);
    }
    catch (VideoGoNetSDKException localVideoGoNetSDKException)
    {
      localVideoGoNetSDKException.printStackTrace();
      localDeleteCloudRespInfo.setMessage(localVideoGoNetSDKException.getErrorMessage());
      localDeleteCloudRespInfo.setErrorCode(localVideoGoNetSDKException.getErrorCode());
    }
    localDeleteCloudRespInfo.setStatus(getResultCode());
    // Any nonzero result code needs a failIds array; without it JSONException escapes.
    if (getResultCode() != 0)
    {
      JSONArray localJSONArray = new JSONObject(paramString).getJSONArray("failIds");
      int j = localJSONArray.length();
      Object localObject = new ArrayList();
      int i = 0;
      while (i < j)
      {
        ((List)localObject).add(localJSONArray.optString(i));
        i += 1;
      }
      localDeleteCloudRespInfo.setFileIds((List)localObject);
    }
    return localDeleteCloudRespInfo;
  }
}
