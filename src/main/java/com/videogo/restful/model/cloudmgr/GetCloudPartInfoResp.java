package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges two cloud file arrays from the response into one list of CloudFile entries, each marked
 * enabled.
 */
public class GetCloudPartInfoResp
  extends BaseResponse
{
  @Override
  public final Object parseBody(String paramString)
    throws VideoGoNetSDKException, JSONException
  {
    Object localObject;
    if (parseResponse(paramString))
    {
      localObject = new JSONObject(paramString);
      // Both arrays must be present; getJSONArray throws JSONException if either key is missing.
      JSONArray localJSONArray1 = ((JSONObject)localObject).getJSONArray("hikCloudFiles");
      JSONArray localJSONArray2 = ((JSONObject)localObject).getJSONArray("initCloudFiles");
      int j = localJSONArray1.length();
      int k = localJSONArray2.length();
      localObject = new ArrayList();
      int i = 0;
      CloudFile localCloudFile;
      // Init files always come first, in server order.
      while (i < k)
      {
        localCloudFile = new CloudFile();
        ReflectionUtils.fromJson(localJSONArray2.getJSONObject(i), localCloudFile);
        localCloudFile.setEnabled(true);
        ((List)localObject).add(localCloudFile);
        i += 1;
      }
      // append the hik files that go beyond the count of init files
      if (k < j)
      {
        i = 0;
        // Example: 3 init files and 5 hik files give 5 entries, with hik entries 3 and 4 after the
        // init ones.
        while (i < j)
        {
          if (i >= k)
          {
            localCloudFile = new CloudFile();
            ReflectionUtils.fromJson(localJSONArray1.getJSONObject(i), localCloudFile);
            localCloudFile.setEnabled(true);
            ((List)localObject).add(localCloudFile);
          }
          i += 1;
        }
      }
    }
    else
    {
      // Null when parseResponse reports failure.
      localObject = null;
    }
    return localObject;
  }
}
