/*
 * Turns a login response into a LoginRespData, which parseBody returns in every case that does not
 * throw. When parseResponse accepts the text, the "loginResp" object fills the top-level fields,
 * its nested "userDto" fills a UserDto, and an optional "hikCloudUser" fills a HikCloudUser. A
 * top-level "terminalObject" is then read whatever parseResponse returned, and its "terminalList"
 * becomes BindTerminal entries through parseTerminals. Optional sections that are missing are
 * logged at debug level and skipped.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.BindTerminal;
import com.videogo.restful.bean.resp.HikCloudUser;
import com.videogo.restful.bean.resp.LoginRespData;
import com.videogo.restful.bean.resp.UserDto;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class LoginResp extends BaseResponse {

    public LoginResp() {
        // Sets the inherited errorCode to 4103 at construction.
        errorCode = 4103;
    }

    @Override
    public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException {
        LoginRespData jsonBody = new LoginRespData();
        // Parsed before the parseResponse check, which lets the terminalObject step below run on
        // rejected responses too. Text that is not a JSON object throws JSONException here.
        JSONObject object = new JSONObject(result);
        JSONObject jsonObject;
        if (parseResponse(result)) {
            // getJSONObject throws JSONException when "loginResp" is missing, so an accepted
            // response must contain it.
            jsonObject = object.getJSONObject("loginResp");
            UserDto userDto = new UserDto();
            HikCloudUser hikCloudUser = new HikCloudUser();
            // optInt with a fallback: "ssp" and "https" default to 1 when absent, and the other
            // numeric keys in this block default to 0.
            jsonBody.setNotifyFlag(jsonObject.optInt("ssp", 1));

            jsonBody.setUserType(jsonObject.optInt("isBindTerminal"));
            jsonBody.setAuthLevel(jsonObject.optInt("isOpenTerminal"));
            jsonBody.setSessionId(jsonObject.optString("sessionId"));
            // The password field takes loginResp's "userId". A terminalObject read later
            // overwrites it.
            jsonBody.setPassword(jsonObject.optString("userId"));
            jsonBody.setAreaId(jsonObject.optInt("enableP2PNew"));
            jsonBody.setDeviceCount(jsonObject.optInt("enableUserCloud"));
            jsonBody.setAccessToken(jsonObject.optString("userCode"));
            jsonBody.setRegionType(jsonObject.optInt("https", 1));
            jsonBody.setExpireTime(jsonObject.optInt("minute"));
            jsonBody.setMaxRetry(jsonObject.optInt("second"));
            jsonBody.setLoginMode(jsonObject.optInt("userBindType"));
            jsonBody.setDeviceLimit(jsonObject.optInt("cloudserviceShield"));
            // jsonObject is about to be reused for the nested object, so the loginResp object is
            // kept here; "hikCloudUser" is looked up on it, not on userDto.
            JSONObject loginObject = jsonObject;
            // A missing "userDto" throws JSONException, just as a missing "loginResp" does.
            jsonObject = jsonObject.getJSONObject("userDto");
            // "areaDomain" comes from userDto but goes into the top-level account field, not into
            // the UserDto.
            jsonBody.setAccount(jsonObject.optString("areaDomain", ""));
            userDto.setRegion(getStringOrEmpty("avatarPath", jsonObject));
            userDto.setId(jsonObject.optInt("category", 0));
            userDto.setCity(getStringOrEmpty("companyAddress", jsonObject));
            userDto.setProvince(getStringOrEmpty("contact", jsonObject));
            userDto.setCountryCode(getStringOrEmpty("email", jsonObject));
            userDto.setAddress(getStringOrEmpty("fixedPhone", jsonObject));
            userDto.setLanguage(getStringOrEmpty("homeTitle", jsonObject));
            userDto.setNickname(jsonObject.optString("indexCode"));
            userDto.setSignature(jsonObject.optString("lastLoginDevice", ""));
            userDto.setBirthday(jsonObject.optString("lastLoginTime", ""));
            userDto.setAvatar(getStringOrEmpty("location", jsonObject));
            userDto.setPhoneNumber(jsonObject.optString("phone", ""));
            userDto.setGender(jsonObject.optString("registerTime", ""));
            userDto.setLevel(jsonObject.optInt("score", 0));
            userDto.setStatus(jsonObject.optInt("userType", 0));
            userDto.setType(jsonObject.optInt("areaId", -1));
            userDto.setToken(jsonObject.optString("areaName", ""));
            jsonBody.setUser(userDto);

            // A missing "hikCloudUser" makes getJSONObject throw. The catch turns that into null,
            // so cloudUser stays unset and the login does not fail.
            try {
                jsonObject = loginObject.getJSONObject("hikCloudUser");
            } catch (Exception e) {
                LogUtil.debugLog("LoginResp", "no hikCloudUser");
                jsonObject = null;
            }
            if (jsonObject != null) {
                hikCloudUser.setStatus(jsonObject.optInt("coverType"));
                hikCloudUser.setEmail(jsonObject.optString("createTime"));
                hikCloudUser.setAvatarUrl(jsonObject.optString("expireTime"));
                hikCloudUser.setExpireTime(jsonObject.optLong("totalDays"));
                hikCloudUser.setCreateTime(jsonObject.optLong("totalSize"));
                hikCloudUser.setPhone(jsonObject.optString("updateTime"));
                hikCloudUser.setUpdateTime(jsonObject.optLong("usedSize"));
                hikCloudUser.setUserType(jsonObject.optInt("userEnable"));
                hikCloudUser.setUserId(jsonObject.optString("userId"));
                hikCloudUser.setUserName(jsonObject.optString("userName"));
                jsonBody.setCloudUser(hikCloudUser);
            }
        }

        // Read from the root object outside the parseResponse block, so terminal data is applied
        // even when parseResponse returned false.
        try {
            jsonObject = object.getJSONObject("terminalObject");
        } catch (Exception e) {
            LogUtil.debugLog("LoginResp", "no terminalObject");
            jsonObject = null;
        }
        if (jsonObject != null) {
            jsonBody.setLastStatus(jsonObject.optInt("limit"));
            jsonBody.setSecret(jsonObject.optString("phone"));
            // When terminalObject is present, this replaces the password value taken from
            // loginResp's "userId". If this "userId" is absent, optString gives "", which still
            // overwrites it.
            jsonBody.setPassword(jsonObject.optString("userId"));

            JSONArray terminals = null;
            try {
                // A missing "terminalList" leaves terminals null and bindTerminals unset, instead
                // of an empty list.
                terminals = jsonObject.getJSONArray("terminalList");
            } catch (Exception e) {
                LogUtil.debugLog("LoginResp", "no terminalList");
            }
            if (terminals != null) {
                jsonBody.setBindTerminals(parseTerminals(terminals));
            }
        }

        return jsonBody;
    }

    /**
     * Returns "" when the key is absent or holds JSON null, and optString's value otherwise.
     */
    private static String getStringOrEmpty(String name, JSONObject json) {
        if (json.isNull(name)) {
            return "";
        } else {
            return json.optString(name);
        }
    }

    /**
     * Null input gives an empty list. Each element must be a JSON object, or getJSONObject throws
     * JSONException; each object is copied into a BindTerminal by ReflectionUtils.fromJson.
     */
    public static List<BindTerminal> parseTerminals(JSONArray terminalList) throws JSONException {
        List<BindTerminal> list = new ArrayList<BindTerminal>();
        if (terminalList != null) {
            for (int i = 0; i < terminalList.length(); i++) {
                BindTerminal terminal = new BindTerminal();
                ReflectionUtils.fromJson(terminalList.getJSONObject(i), terminal);
                list.add(terminal);
            }
        }
        return list;
    }


}
