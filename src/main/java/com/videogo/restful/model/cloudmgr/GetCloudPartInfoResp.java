/*
 * Parses a cloud-file listing into a list of CloudFile objects, or returns null when parseResponse
 * rejects the response. Entries from "initCloudFiles" come first. Entries from "hikCloudFiles" are
 * appended only at indexes at or past the init array's length. Every item produced is marked
 * enabled.
 */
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

public class GetCloudPartInfoResp
  extends BaseResponse
{
  @Override
  public final Object parseBody(String response)
    throws VideoGoNetSDKException, JSONException
  {
    Object value;
    if (parseResponse(response))
    {
      value = new JSONObject(response);
      JSONArray hikCloudFiles = ((JSONObject)value).getJSONArray("hikCloudFiles");
      JSONArray initCloudFiles = ((JSONObject)value).getJSONArray("initCloudFiles");
      // j is the hik count and k the init count; both arrays must be present or getJSONArray
      // throws JSONException.
      int j = hikCloudFiles.length();
      int k = initCloudFiles.length();
      value = new ArrayList();
      int i = 0;
      CloudFile cloudFile;
      while (i < k)
      {
        cloudFile = new CloudFile();
        ReflectionUtils.fromJson(initCloudFiles.getJSONObject(i), cloudFile);
        cloudFile.setEnabled(true);
        ((List)value).add(cloudFile);
        i += 1;
      }
      // append the hik files that go beyond the count of init files
      if (k < j)
      {
        i = 0;
        // Example: with 2 init files and 5 hik files, the loop skips hik indexes 0 and 1 and
        // appends 2, 3 and 4, giving 5 items in all.
        while (i < j)
        {
          if (i >= k)
          {
            cloudFile = new CloudFile();
            ReflectionUtils.fromJson(hikCloudFiles.getJSONObject(i), cloudFile);
            cloudFile.setEnabled(true);
            ((List)value).add(cloudFile);
          }
          i += 1;
        }
      }
    }
    else
    {
      value = null;
    }
    return value;
  }
}
