/*
 * Turns the "ad" array of a JSON response into a list of AdvertisementInfo, or returns null when
 * parseResponse rejects the text. ReflectionUtils.fromJson fills each entry first and explicit
 * setters run after it, so the setters decide the fields they touch. parseStringList turns a JSON
 * array into strings and is used for "adUrl", for "ec" and for each value under "es".
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.AdvertisementInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAdInfoResp extends BaseResponse {

    @Override
    public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException {
        List<AdvertisementInfo> infos = null;

        if (parseResponse(result)) {
            JSONObject root = new JSONObject(result);
            JSONArray array = root.optJSONArray("ad");
            // The list is created only after parseResponse passes, so an empty "ad" array gives an
            // empty list, not null.
            infos = new ArrayList<AdvertisementInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AdvertisementInfo info = new AdvertisementInfo();
                ReflectionUtils.fromJson(object, info);
                info.setImageUrls(parseStringList(object.optJSONArray("adUrl")));
                JSONArray tagArray = object.optJSONArray("ec");
                // The title holds the raw JSON text of "ec", for example ["x","y"], while tags get
                // its items x and y.
                info.setTitle(tagArray.toString());
                info.setTags(parseStringList(tagArray));
                JSONObject linkObject = object.optJSONObject("es");
                // link keeps the whole "es" object as JSON text, and extras below maps each of its
                // keys to that key's array as strings.
                info.setLink(linkObject.toString());
                Iterator<String> it = linkObject.keys();
                // This is a HashMap, so the key order of "es" is not kept.
                Map<String, List<String>> extras = new HashMap<String, List<String>>();
                while (it.hasNext()) {
                    String key = it.next();
                    extras.put(key, parseStringList(linkObject.optJSONArray(key)));
                }
                info.setExtras(extras);
                infos.add(info);
            }
        }
        return infos;
    }
    
    private static List<String> parseStringList(JSONArray array) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            // optString renders items that are not strings as text, so [1,"a"] gives "1" and "a".
            list.add(array.optString(i));
        }
        return list;
    }
}
