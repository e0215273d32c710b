/*
 * Fills a SquareVideoInfoPageData from a paged square video response, each record mapped into a
 * SquareVideoInfo by reflection. The count is read from the top level, and the page number and
 * records from the data object. It returns null only when parseResponse fails.
 */
package com.videogo.restful.model.square;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.square.SquareVideoInfo;
import com.videogo.restful.bean.resp.square.SquareVideoInfoPageData;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSquareVideoInfoPageDataResp extends BaseResponse {

    @Override
    public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
        if (!this.parseResponse(response)) {
            return null;
        } else {
            JSONObject obj = new JSONObject(response);
            JSONObject data = null;
            SquareVideoInfoPageData pageData = new SquareVideoInfoPageData();
            data = obj.optJSONObject("data");
            // optLong gives 0 when currentTime is missing. Without a data object, pageNo and
            // videos are left as the bean initialises them.
            pageData.totalCount = obj.optLong("currentTime");
            if (data != null) {
                pageData.pageNo = data.optInt("totalProperty");
                JSONArray records = data.optJSONArray("records");
                pageData.videos = new ArrayList<>();
                if (records != null) {
                    for (int i = 0; i < records.length(); ++i) {
                        // getJSONObject throws if a record is not an object, which fails the whole
                        // page.
                        JSONObject record = records.getJSONObject(i);
                        SquareVideoInfo videoInfo = new SquareVideoInfo();
                        ReflectionUtils.fromJson(record, videoInfo);
                        pageData.videos.add(videoInfo);
                    }
                }
            }

            return pageData;
        }
    }
}
