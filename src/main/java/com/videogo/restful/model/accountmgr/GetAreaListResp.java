/*
 * Builds a list of AreaItem from a response whose "areas" field is a string. That string goes
 * through RequestSender.decode first, and the decoded text is parsed as a JSON array. Returns null
 * when parseResponse rejects the response.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.RequestSender;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaListResp extends BaseResponse {

    @Override
    public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException {
        List<AreaItem> areas = null;
        if(parseResponse(result)) {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when "areas" is missing, so the decode step never
            // sees a null.
            String areaList = jsonObject.getString("areas");
            String videoGoNetSDKAreas = RequestSender.decode(areaList);
            JSONArray array = new JSONArray(videoGoNetSDKAreas);
            areas = new ArrayList<AreaItem>();
            for(int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AreaItem areaItem = new AreaItem();
                // optInt gives 0 when "id" is absent. Names are trimmed of surrounding whitespace,
                // and telephone codes are kept as sent.
                areaItem.setAreaId(object.optInt("id"));
                areaItem.setAreaName(object.optString("name").trim());
                areaItem.setAreaCode(object.optString("telephoneCode"));
                areas.add(areaItem);
            }
        }
        return areas;
    }    
}
