/*
 * Reads the "user" object of a response into a UserDto, or returns null when parseResponse rejects
 * it. Missing keys get defaults: empty strings through getStringOrEmpty or optString, 0 for most
 * numbers and -1 for "areaId". Keys are paired with setters the same way as in LoginResp's
 * "userDto" block, so keep the two in step when changing either.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.resp.UserDto;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoResp extends BaseResponse {

    public GetUserInfoResp() {
        // Sets the inherited errorCode to 4108 at construction.
        errorCode = 4108;
    }

    @Override
    public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException {
        UserDto userInfo = null;
        if(parseResponse(result)) {
            JSONObject object = new JSONObject(result);
            // getJSONObject throws JSONException when "user" is missing from an accepted response.
            JSONObject jsonObject = object.getJSONObject("user");
            userInfo = new UserDto();
            userInfo.setRegion(getStringOrEmpty("avatarPath", jsonObject));
            userInfo.setId(jsonObject.optInt("category", 0));
            userInfo.setCity(getStringOrEmpty("companyAddress", jsonObject));
            userInfo.setProvince(getStringOrEmpty("contact", jsonObject));
            userInfo.setCountryCode(getStringOrEmpty("email", jsonObject));
            userInfo.setAddress(getStringOrEmpty("fixedPhone", jsonObject));
            userInfo.setLanguage(getStringOrEmpty("homeTitle", jsonObject));
            // Unlike the other keys, "indexCode" is required here: getString throws JSONException
            // when it is absent, while LoginResp reads it with optString.
            userInfo.setNickname(jsonObject.getString("indexCode"));
            userInfo.setSignature(jsonObject.optString("lastLoginDevice", ""));
            userInfo.setBirthday(jsonObject.optString("lastLoginTime", ""));
            userInfo.setAvatar(getStringOrEmpty("location", jsonObject));
            userInfo.setPhoneNumber(jsonObject.optString("phone", ""));
            userInfo.setGender(jsonObject.optString("registerTime", ""));
            userInfo.setLevel(jsonObject.optInt("score", 0));
            userInfo.setStatus(jsonObject.optInt("userType", 0));
            userInfo.setType(jsonObject.optInt("areaId", -1));
            userInfo.setToken(jsonObject.optString("areaName", ""));
        }
        return userInfo;
    }

    /**
     * Returns "" when the key is missing or holds JSON null, and optString's value otherwise.
     */
    private static String getStringOrEmpty(String name, JSONObject json) {
        if (json.isNull(name)) {
            return "";
        } else {
            return json.optString(name);
        }
    }
}
