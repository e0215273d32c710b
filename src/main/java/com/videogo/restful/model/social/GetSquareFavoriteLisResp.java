/*
 * Parses a favourites reply into a SquareLikeInfo: a total read from the currentTime key and a
 * list of SquareVideoInfo beans built from the data array.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.square.SquareLikeInfo;
import com.videogo.restful.bean.resp.square.SquareVideoInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSquareFavoriteLisResp extends BaseResponse {

  @Override
  public final Object parseBody(String responseData) throws VideoGoNetSDKException, JSONException {
    SquareLikeInfo squareLikeInfo = null;
    if(parseResponse(responseData)){
      JSONObject json = new JSONObject(responseData);
      squareLikeInfo = new SquareLikeInfo();
      // getLong throws JSONException if currentTime is missing or cannot be read as a number, so
      // that key is required.
      squareLikeInfo.setTotal(json.getLong("currentTime"));

      JSONArray data = json.optJSONArray("data");
      // The list is created before the null check, so setVideos always receives a list, empty when
      // data is absent or empty.
      List<SquareVideoInfo> squareVideoInfos = new ArrayList<SquareVideoInfo>();
      if(data!=null){
        for (int i = 0;i<data.length();i++){
          JSONObject object = data.getJSONObject(i);
          SquareVideoInfo squareVideoInfo = new SquareVideoInfo();
          ReflectionUtils.fromJson(object,squareVideoInfo);
          squareVideoInfos.add(squareVideoInfo);
        }
      }
      squareLikeInfo.setVideos(squareVideoInfos);
    }
    return squareLikeInfo;
  }
}
