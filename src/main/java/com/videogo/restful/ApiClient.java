/*
 * Cloud API client kept as one shared instance: each call builds a form with form(), posts it with
 * send() through RequestSender, and gets back what the given BaseResponse parser makes of the
 * reply. Calls that read the reply themselves use sendForJson(), which pairs send() with a
 * JsonResponse and hands back the top-level JSONObject. Typed results such as devices, cameras,
 * alarms and invites are filled from those JSON objects with ReflectionUtils or converted from
 * item beans. The instance also holds session state that other calls rely on. login() sets the
 * session id, access token and invite state, logout() clears the session, and preload() refreshes
 * the server info before it loads the configuration list.
 */
package com.videogo.restful;

import android.text.TextUtils;

import com.videogo.accountmgt.UserInfo;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.NoticeInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.PeripheralInfo;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.CameraIdInfo;
import com.videogo.restful.bean.req.ClientReport;
import com.videogo.restful.bean.req.CloudDetailInfo;
import com.videogo.restful.bean.req.CloudPartInfo;
import com.videogo.restful.bean.req.DataReport;
import com.videogo.restful.bean.req.InviteIdInfo;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.restful.bean.req.NotifySwitch;
import com.videogo.restful.bean.req.SearchCloudHasDateTime;
import com.videogo.restful.bean.req.UpdateCameraName;
import com.videogo.restful.bean.resp.AddData;
import com.videogo.restful.bean.resp.AlarmData;
import com.videogo.restful.bean.resp.AlarmItem;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.bean.resp.CameraItem;
import com.videogo.restful.bean.resp.CamerasAndDevices;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.bean.resp.ConfigInfo;
import com.videogo.restful.bean.resp.DeviceCameraInfo;
import com.videogo.restful.bean.resp.DeviceItem;
import com.videogo.restful.bean.resp.InviteInfo;
import com.videogo.restful.bean.resp.DeviceSwitchStatus;
import com.videogo.restful.bean.resp.LeaveData;
import com.videogo.restful.bean.resp.LeaveItem;
import com.videogo.restful.bean.resp.LoginRespData;
import com.videogo.restful.bean.resp.MsgCount;
import com.videogo.restful.bean.resp.RemoteVersion;
import com.videogo.restful.bean.resp.RetrievePwdRespInfo;
import com.videogo.restful.bean.resp.SearchDevice;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.restful.bean.resp.SmsRespInfo;
import com.videogo.restful.bean.resp.StorageStatus;
import com.videogo.restful.bean.resp.UserDto;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseRequest;
import com.videogo.restful.model.BaseResponse;
import com.videogo.restful.model.accountmgr.GetNoticeInfoResp;
import com.videogo.restful.model.accountmgr.GetUserInfoResp;
import com.videogo.restful.model.accountmgr.LoginReq;
import com.videogo.restful.model.accountmgr.LoginResp;
import com.videogo.restful.model.cameramgr.GetCameraListResp;
import com.videogo.restful.model.cameramgr.GetCamerasAndDevicesResp;
import com.videogo.restful.model.cameramgr.GetDeviceListResp;
import com.videogo.restful.model.cameramgr.NotifySwitchReq;
import com.videogo.restful.model.cameramgr.UpdateCameraNameReq;
import com.videogo.restful.model.cloudmgr.GetCloudDetailInfoResp;
import com.videogo.restful.model.cloudmgr.GetCloudPartInfoResp;
import com.videogo.restful.model.devicemgr.AddDevResp;
import com.videogo.restful.model.devicemgr.SearchBySerialResp;
import com.videogo.restful.model.msgmgr.GetAlarmListResp;
import com.videogo.restful.model.msgmgr.GetLeaveMsgListResp;
import com.videogo.restful.model.msgmgr.GetMsgUnreadResp;
import com.videogo.restful.model.other.CheckVersionResp;
import com.videogo.restful.model.other.ClientReportReq;
import com.videogo.restful.model.other.GetConfigListResp;
import com.videogo.restful.model.other.GetSmsCodeForResetPwdResp;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy client of the cloud API: each method sends one form (the six common parameters,
 * then its fields) to its path with RequestSender and returns what the reply's parser makes of
 * it. A non-zero resultCode is thrown as VideoGoNetSDKException with the app's error code.
 */
public class ApiClient extends AbstractApiClient {

    /**
     * Created on first use by getInstance() and never replaced.
     */
    private static ApiClient instance;

    /**
     * Set only through setSessionId, which turns null into "", so the getters never return null.
     * An empty value means no session, before login or after logout.
     */
    private String sessionId = "";
    /**
     * Set by login() when the reply's user carries a token, and by refreshServerInfo() when the
     * reply has an accessToken key. Logout does not clear it.
     */
    private String accessToken = "";
    /**
     * Null before login, and also when the login reply lacks a loginResp object. modifyPassword()
     * sets it back to null after a password change succeeds.
     */
    private String inviteState;
    /**
     * Replaced as a whole by getTokenList(). getTokens() returns this same list object, not a
     * copy.
     */
    private List<String> tokens = new ArrayList<String>();
    /**
     * Milliseconds the last getTokenList() took, counted from before the request until the list
     * was built.
     */
    private long tokenTime;
    /**
     * 0 when the last token fetch returned at least one token, 400001 when it returned none. If
     * the request throws, this and tokenTime keep their earlier values.
     */
    private int tokenResult;
    /**
     * Wall-clock milliseconds at the start of the latest send(). Calls that go straight to
     * RequestSender do not touch it: login, reportClientInfo, updateCameraName and
     * setNotifySwitch.
     */
    private long requestTime;
    /**
     * Null until a refreshServerInfo() reply includes a serverInfo object. A reply without one
     * keeps the previous value.
     */
    private ServerInfo serverInfo;
    /**
     * 0 until submitUser() returns without an exception, then 1. Nothing in this class sets it
     * back.
     */
    private int verifyStatus;

    /**
     * Protected, so code outside the package and its subclasses go through getInstance().
     */
    protected ApiClient() {
    }

    /**
     * Synchronized so that two threads calling it at the same moment cannot each create an
     * instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    // ------------------------------------------------------------------ sending

    /** A form with the common parameters and then the given name/value pairs. */
    static List<NameValuePair> form(Object... nameValues) {
        // An empty anonymous subclass, made only to reach initParams and the nvps list it fills.
        BaseRequest request = new BaseRequest() {
        };
        // The common parameters come from a fresh BaseInfo and are added before the method's own
        // pairs, so they always lead the form.
        request.initParams(new BaseInfo());
        // Arguments are read as name, value, name, value. The i + 1 < length test drops a trailing
        // name that has no value. For example, ("a", 1, "b") adds a=1 and then stops at i = 2,
        // because 3 < 3 is false. Each name must be a String, or the cast throws
        // ClassCastException.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            Object value = nameValues[i + 1];
            // A null value becomes a pair with a null value. Any other value goes through
            // String.valueOf, so the int 10 is sent as "10".
            request.nvps.add(new BasicNameValuePair((String) nameValues[i], value == null ? null : String.valueOf(value)));
        }
        // Returns the request's own list, so callers get the live list object.
        return request.nvps;
    }

    /**
     * Returns whatever the parser's result is once RequestSender has handled the reply; each
     * caller casts it to the type it expects. requestTime is stamped before the request, so it
     * moves even when the call throws.
     */
    Object send(String path, BaseResponse response, Object... nameValues) throws VideoGoNetSDKException {
        requestTime = System.currentTimeMillis();
        return RequestSender.getInstance().sendRequest(form(nameValues), path, response);
    }

    /** For replies whose payload the caller reads itself: the top-level JSON object. */
    JSONObject sendForJson(String path, Object... nameValues) throws VideoGoNetSDKException {
        // A new JsonResponse for each call keeps concurrent calls from sharing its json field.
        JsonResponse response = new JsonResponse();
        send(path, response, nameValues);
        // Null when parseBody did not store a reply. Every caller below checks for null before
        // reading it.
        return response.json;
    }

    /** Checks the envelope and keeps the whole reply. */
    static final class JsonResponse extends BaseResponse {
        /**
         * Stays null until parseBody accepts a reply.
         */
        JSONObject json;

        @Override
        public Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
            // BaseResponse.parseResponse judges the reply first. Only when it returns true is the
            // whole text parsed a second time into a JSONObject.
            if (parseResponse(response)) {
                json = new JSONObject(response);
            }
            // Returns null for a reply parseResponse rejected. A JSONException from text that is
            // not valid JSON is passed on to the caller.
            return json;
        }
    }

    // ------------------------------------------------------------------ session and account

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Same value as getSessionId and getClientSession; all three read the one field.
     */
    public String getSessionID() {
        return sessionId;
    }

    public String getClientSession() {
        return sessionId;
    }

    /**
     * Storing "" in place of null keeps the getters and toUserInfo's token free of null.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getInviteState() {
        return inviteState;
    }

    /** Logs in with the LoginReq form; keeps and returns the new session id. */
    public String login(LoginInfo loginInfo) throws VideoGoNetSDKException {
        // LoginReq.buildParams makes the whole form, so login does not go through form() or send()
        // and leaves requestTime alone.
        LoginReq request = new LoginReq();
        // Final so the anonymous parser below can call it. LoginResp does the real parsing; the
        // wrapper adds the invite state on top.
        final LoginResp parser = new LoginResp();
        LoginRespData data = (LoginRespData) RequestSender.getInstance().sendRequest(
                request.buildParams(loginInfo), "/api/user/login", new BaseResponse() {
                    @Override
                    public Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
                        Object body = parser.parseBody(response);
                        // Copies LoginResp's result code into the wrapper, so the response object
                        // RequestSender holds reports the same code the real parser found.
                        resultCode = parser.getResultCode();
                        // how the session was started (LoginResp does not read it): "InviteLogin" for an account made from an invite
                        JSONObject login = new JSONObject(response).optJSONObject("loginResp");
                        // optString gives "" when loginResp exists but has no authType. Only a
                        // missing loginResp leaves inviteState null.
                        inviteState = login == null ? null : login.optString("authType");
                        return body;
                    }
                });
        // A reply without a session id fails with code 101069, and the stored session and token
        // stay as they were.
        if (data == null || TextUtils.isEmpty(data.getSessionId())) {
            throw new VideoGoNetSDKException("session is null", 101069);
        }
        // Must come before toUserInfo on the next lines, because toUserInfo writes the current
        // sessionId into the saved profile as its token.
        setSessionId(data.getSessionId());
        // Without a user, or without a token on it, the previous access token stays.
        if (data.getUser() != null && data.getUser().getAccessToken() != null) {
            accessToken = data.getUser().getAccessToken();
        }
        com.videogo.accountmgt.AccountManager.getInstance().saveUserInfo(toUserInfo(data.getUser())); // the account page reads it
        String areaCode = ""; // the calling code of the user's area on the server; while there is none, the main screen asks
        // Each area whose id equals the user's type overwrites areaCode, so the last match in the
        // loader's list wins. The same type value is what toUserInfo stores as areaId.
        for (AreaItem area : com.welrivik.xdenvision.accountmgt.AreaSelectActivity.AreaLoader.getInstance(AppConfig.getInstance().getContext())
                .getAreaItems()) {
            if (data.getUser() != null && area.getAreaId() == data.getUser().getType()) {
                areaCode = area.getAreaCode();
            }
        }
        // Saved as "" when the reply has no user or no area matched.
        AppConfig.getInstance().setAreaCode(areaCode);
        return sessionId;
    }

    public String loginQuick(LoginInfo loginInfo) throws VideoGoNetSDKException {
        // No separate quick path: a plain login with the same info.
        return login(loginInfo);
    }

    public void logout() throws VideoGoNetSDKException {
        // The finally clears the local session even when the logout request throws, and that
        // exception still reaches the caller.
        try {
            send("/api/user/logout", new JsonResponse());
        } finally {
            setSessionId("");
        }
    }

    /** The logged-in user's profile. */
    public UserInfo getUserInfo() throws VideoGoNetSDKException {
        // A reply the parser turns into null gives a null UserInfo, because toUserInfo returns
        // null for null.
        return toUserInfo((UserDto) send("/api/user/info/get", new GetUserInfoResp()));
    }

    /**
     * Maps the reply bean's fields onto UserInfo by the pairing described line by line below.
     */
    private UserInfo toUserInfo(UserDto user) {
        if (user == null) {
            return null;
        }
        UserInfo info = new UserInfo(); // GetUserInfoResp and LoginResp keep the reply's fields under these bean names
        info.setUserType(user.getStatus()); // userType
        info.setAvatarUrl(user.getRegion()); // avatarPath
        info.setHeadPicPath(user.getRegion()); // avatarPath, where the account page loads the picture from
        info.setPhone(user.getPhoneNumber());
        info.setEmail(user.getCountryCode()); // email
        info.setContactName(user.getProvince()); // contact
        info.setCompanyAddress(user.getCity()); // companyAddress
        info.setCompanyFixPhone(user.getAddress()); // fixedPhone
        info.setAreaId(user.getType()); // areaId
        info.setAreaName(user.getToken()); // areaName
        info.setToken(sessionId); // the session it was read in; the account page treats an empty token as no info
        return info;
    }

    public void updateUserInfo(UserInfo userInfo) throws VideoGoNetSDKException {
        // Sends the five editable profile fields. A null field becomes a null-valued pair through
        // form(), and the area is not sent.
        send("/api/user/info/update", new JsonResponse(), "phone", userInfo.getPhone(), "email", userInfo.getEmail(),
                "contact", userInfo.getContactName(), "companyAddress", userInfo.getCompanyAddress(),
                "fixedPhone", userInfo.getCompanyFixPhone());
    }

    /** Sets the password of the account of this (verified) phone number. */
    public void updateUserInfo(String phoneNumber, String newPassword) throws VideoGoNetSDKException {
        // The new password is sent exactly as given, with no hashing here; resetPassword, by
        // contrast, sends an MD5.
        send("/api/user/password/set", new JsonResponse(), "account", phoneNumber, "newPassword", newPassword);
    }

    /** Its one caller (AccountManager.updateUserProperty) uploads the avatar: UpdateAvatarReq's fileName and data. */
    public void setUserProperty(String property, String value) throws VideoGoNetSDKException {
        send("/api/user/avatar/update", new JsonResponse(), "fileName", property, "data", value);
    }

    /** AccountManager.verifyUserPassword's password change (PswSecurityActivity): the old and the new password. */
    public void checkPassword(String oldPassword, String newPassword) throws VideoGoNetSDKException {
        // Each password is hashed once with MD5 before modifyPassword sends it, so callers pass
        // the typed text.
        modifyPassword(MD5Util.getMD5String(oldPassword), MD5Util.getMD5String(newPassword));
    }

    /** Changes the logged-in user's password (ModifyPwdReq form: both passwords as their MD5 text); ends an invite session's state. */
    public void modifyPassword(String oldPassword, String newPassword) throws VideoGoNetSDKException {
        send("/api/user/password/modify", new JsonResponse(), "oldPassword", oldPassword, "newPassword", newPassword);
        // Reached only when the request returned without throwing, so a failed change keeps the
        // invite state.
        inviteState = null;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public boolean isUserRegistered(String account) throws VideoGoNetSDKException {
        // optInt gives 0 when "result" is missing, so only an explicit 1 counts as registered.
        return sendForJson("/api/user/name/check", "userName", account).optInt("result") == 1;
    }

    /** Registers the (already verified) phone number as a user with this password and device name. */
    public void oneStepRegister(String userName, String password, String deviceName) throws VideoGoNetSDKException {
        // userName fills both the userName and phoneNumber fields. The password goes as given,
        // while registUser hashes it once.
        send("/api/user/regist", new JsonResponse(), "userName", userName, "password", password,
                "phoneNumber", userName, "deviceName", deviceName);
    }

    public void registUser(SDKRegistInfo info) throws VideoGoNetSDKException {
        // The register mode is sent under the areaId key, and the password as a single MD5.
        send("/api/user/regist", new JsonResponse(), "userName", info.getUserName(), "password", MD5Util.getMD5String(info.getPassword()),
                "email", info.getEmail(), "phoneNumber", info.getPhoneNumber(), "smsCode", info.getSmsCode(),
                "areaId", info.getRegisterMode());
    }

    /** Asks the server to send a code to the phone (register). */
    public boolean verifyUser(String phoneNumber, String region, String verifyCode) throws VideoGoNetSDKException {
        if (TextUtils.isEmpty(phoneNumber)) { // the old register screen sends the e-mail address it asks for second
            send("/api/other/email/regist", new JsonResponse(), "email", region, "identyCode", verifyCode);
            return true;
        }
        // The usual path: a non-empty phone number gets an SMS code, and region is not sent.
        send("/api/other/smsCode/regist", new JsonResponse(), "phoneNumber", phoneNumber, "identyCode", verifyCode);
        return true;
    }

    /** Checks the code sent to the phone. */
    public void submitUser(String phoneNumber, String region, String verifyCode) throws VideoGoNetSDKException {
        send("/api/user/sms/check", new JsonResponse(), "account", phoneNumber, "smsCode", verifyCode);
        // Only set after the check request returned without an exception. getVerifyStatus() reads
        // it.
        verifyStatus = 1;
    }

    public RetrievePwdRespInfo retrievePassword(String account, String identyCode, String imageCode) throws VideoGoNetSDKException {
        return (RetrievePwdRespInfo) send("/api/other/smsCode/reset", new GetSmsCodeForResetPwdResp(), "account", account,
                "identyCode", identyCode, "imageCode", imageCode);
    }

    public void resetPassword(String account, String smsCode, String newPassword) throws VideoGoNetSDKException {
        // The new password goes as a single MD5 of the given text.
        send("/api/user/password/reset", new JsonResponse(), "account", account, "smsCode", smsCode,
                "newPassword", MD5Util.getMD5String(newPassword));
    }

    public void requestSmsCode(SmsRespInfo smsInfo) throws VideoGoNetSDKException {
        send("/api/other/smsCode/devOp", new JsonResponse());
    }

    public List<NoticeInfo> getNoticeList(String unreadCount) throws VideoGoNetSDKException {
        @SuppressWarnings("unchecked")
        List<NoticeInfo> list = (List<NoticeInfo>) send("/api/other/notice/get", new GetNoticeInfoResp(), "unReadCount", unreadCount);
        // A null list from the parser is replaced by an empty one, so callers can iterate without
        // a null check.
        return list == null ? new ArrayList<NoticeInfo>() : list;
    }

    public RemoteVersion getLatestVersion() throws VideoGoNetSDKException {
        return (RemoteVersion) send("/api/other/version/get", new CheckVersionResp());
    }

    /** The client configuration (clientType 55) that preload() read last. */
    private List<ConfigInfo> configList;

    /** A value of the client configuration that preload() read, or null. */
    public String getConfigValue(String key) {
        // The field is read once into a local, so a preload() that replaces it mid-loop does not
        // switch lists partway through. Returns the value of the first entry whose key matches,
        // and null before any preload. The key must not be null, since equals is called on it.
        List<ConfigInfo> list = configList;
        if (list != null) {
            for (ConfigInfo info : list) {
                if (key.equals(info.getConfigKey())) {
                    return info.getConfigValue();
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void loadConfigList() throws VideoGoNetSDKException {
        // Replaced by whatever the parser returns. A null result makes getConfigValue return null
        // for every key.
        configList = (List<ConfigInfo>) send("/api/other/config/get", new GetConfigListResp());
    }

    public void reportClientInfo(ClientReport report) throws VideoGoNetSDKException {
        // ClientReportReq builds the whole form from the report, so send() and requestTime are
        // bypassed.
        RequestSender.getInstance().sendRequest(new ClientReportReq().toNameValuePairs(report),
                "/api/other/clientReport", new JsonResponse());
    }

    public void reportData(DataReport report) throws VideoGoNetSDKException {
        // Same request as sendDataReport.
        sendDataReport(report);
    }

    public void sendDataReport(DataReport report) throws VideoGoNetSDKException {
        send("/api/other/dataReport", new JsonResponse(), "infoType", report.getReportType(),
                "infoDetail", report.getReportData());
    }

    public void reportStat(int type, String action) throws VideoGoNetSDKException {
        // Type and action are joined with a colon; for example, type 3 and "open" send
        // data=3:open.
        send("/api/other/statistics/report", new JsonResponse(), "data", type + ":" + action);
    }

    public void reportPreConnectInfo(String json) throws VideoGoNetSDKException {
        send("/api/other/preConnect/report", new JsonResponse(), "data", json);
    }

    public void preload() throws VideoGoNetSDKException {
        // Server info comes first. If it throws, the configuration list is not loaded and keeps
        // its previous value.
        refreshServerInfo();
        loadConfigList();
    }

    // ------------------------------------------------------------------ servers and tokens

    /** Reads the server info (STUN address etc.) and the access token. */
    public ServerInfo refreshServerInfo() throws VideoGoNetSDKException {
        // Sends only the common parameters.
        JSONObject json = sendForJson("/api/server/info/get");
        JSONObject info = json == null ? null : json.optJSONObject("serverInfo");
        if (info != null) {
            ServerInfo server = new ServerInfo();
            // Fields of the serverInfo object are copied into a fresh ServerInfo, which replaces
            // the kept one only once it is filled.
            ReflectionUtils.fromJson(info, server);
            serverInfo = server;
        }
        // The token is replaced only when the reply carries the key, so a reply without it keeps
        // the old token.
        if (json != null && json.has("accessToken")) {
            accessToken = json.optString("accessToken");
        }
        // May return the previously kept info, or null, when this reply had no serverInfo.
        return serverInfo;
    }

    public void refreshVtmInfo() throws VideoGoNetSDKException {
        // Same request as refreshServerInfo; the result is dropped.
        refreshServerInfo();
    }

    public void updateNetworkInfo() throws VideoGoNetSDKException {
        refreshServerInfo();
    }

    /** Fetches 10 new play tokens and keeps them. */
    public List<String> getTokenList() throws VideoGoNetSDKException {
        long start = System.currentTimeMillis();
        // Asks for 10 tokens tied to this device's hardware code.
        JSONObject json = sendForJson("/api/user/token/get", "featureCode", AppConfig.getInstance().getHardwareCode(), "count", 10);
        List<String> list = new ArrayList<String>();
        JSONArray array = json == null ? null : json.optJSONArray("tokens");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Entries are read in reply order, each as a string.
            list.add(array.optString(i));
        }
        tokenTime = System.currentTimeMillis() - start;
        tokenResult = list.isEmpty() ? 400001 : 0;
        // The kept list is swapped for the new one, and the old list object is left as it was.
        tokens = list;
        return list;
    }

    public void refreshTokens() throws VideoGoNetSDKException {
        // Same as getTokenList with the result dropped; the tokens stay readable through
        // getTokens().
        getTokenList();
    }

    public List<String> getTokens() {
        return tokens;
    }

    public long getTokenTime() {
        return tokenTime;
    }

    public int getTokenResult() {
        return tokenResult;
    }

    // ------------------------------------------------------------------ devices and cameras

    /** Fills both lists with the user's cameras and devices. */
    public void getCameraAndDeviceList(List<CameraInfoEx> cameras, List<DeviceInfoEx> devices) throws VideoGoNetSDKException {
        // Results are appended to the caller's lists, which are not cleared first. A null parse
        // result leaves both lists unchanged.
        CamerasAndDevices data = (CamerasAndDevices) send("/api/camera/cameraAndDevice/get", new GetCamerasAndDevicesResp());
        if (data == null) {
            return;
        }
        if (data.getCameras() != null) {
            for (CameraItem item : data.getCameras()) {
                // Each camera item converts itself to the app's CameraInfoEx.
                cameras.add(item.toCameraInfoEx());
            }
        }
        if (data.getDevices() != null) {
            for (DeviceItem item : data.getDevices()) {
                devices.add(item.toDeviceInfoEx());
            }
        }
    }

    public void getDeviceList(List<DeviceInfoEx> devices) throws VideoGoNetSDKException {
        JSONObject json = sendForJson("/api/device/list/get");
        // Without a deviceInfos array, the list stays as the caller passed it.
        if (json != null && json.optJSONArray("deviceInfos") != null) {
            try {
                // A JSONException from parsing the items is rethrown as an SDK exception with
                // RequestSender.SERVER_ERROR.
                for (DeviceItem item : GetDeviceListResp.parseDeviceList(json.getJSONArray("deviceInfos"))) {
                    devices.add(item.toDeviceInfoEx());
                }
            } catch (JSONException e) {
                throw new VideoGoNetSDKException("bad reply", RequestSender.SERVER_ERROR);
            }
        }
    }

    public List<CameraInfoEx> getCameraList(String deviceSerial, int groupId) throws VideoGoNetSDKException {
        List<CameraInfoEx> list = new ArrayList<CameraInfoEx>();
        // groupId is sent as text through form(); for example, 0 goes as "0".
        JSONObject json = sendForJson("/api/camera/list/get", "deviceSerialNo", deviceSerial, "groupId", groupId);
        if (json != null && json.optJSONArray("cameraInfos") != null) {
            try {
                for (CameraItem item : GetCameraListResp.parseCameraList(json.getJSONArray("cameraInfos"))) {
                    list.add(item.toCameraInfoEx());
                }
            } catch (JSONException e) {
                throw new VideoGoNetSDKException("bad reply", RequestSender.SERVER_ERROR);
            }
        }
        return list;
    }

    public DeviceInfoEx getDevice(String deviceSerial) throws VideoGoNetSDKException {
        JSONObject json = sendForJson("/api/device/info/get", "deviceSerialNo", deviceSerial);
        JSONObject device = json == null ? null : json.optJSONObject("deviceInfo");
        // Null when the reply lacks a deviceInfo object.
        if (device == null) {
            return null;
        }
        DeviceItem item = new DeviceItem();
        ReflectionUtils.fromJson(device, item);
        return item.toDeviceInfoEx();
    }

    /** Looks a serial up before adding it; fills the given SearchDevice. */
    public void searchDevice(String deviceSerial, SearchDevice result) throws VideoGoNetSDKException {
        JSONObject json = sendForJson("/api/device/search", "deviceSerialNo", deviceSerial);
        if (json != null) {
            // First pass: top-level reply fields are copied straight into the caller's
            // SearchDevice.
            ReflectionUtils.fromJson(json, result);
        }
        SearchDevice found = null;
        try {
            // SearchBySerialResp parses the same text again. With no reply it gets a minimal body
            // whose resultCode is 0. A JSONException becomes SERVER_ERROR.
            found = (SearchDevice) new SearchBySerialResp().parseBody(json == null ? "{\"resultCode\":0}" : json.toString());
        } catch (JSONException e) {
            throw new VideoGoNetSDKException("bad reply", RequestSender.SERVER_ERROR);
        }
        // The reply is copied into result a second time only when the parser produced an object
        // other than result itself.
        if (found != null && result != found) {
            ReflectionUtils.fromJson(json, result);
        }
    }

    /** Adds the device with its verify code and returns its cameras and itself. */
    public void queryCameraAndDevice(String deviceSerial, String validateCode, List<CameraInfoEx> cameras,
                                     List<DeviceInfoEx> devices) throws VideoGoNetSDKException {
        // The device is added with its verify code. The reply's cameras and the device itself are
        // appended to the caller's lists, or nothing is appended when the parse gives null.
        AddData data = (AddData) send("/api/device/add", new AddDevResp(), "deviceSerialNo", deviceSerial,
                "validateCode", validateCode);
        if (data == null) {
            return;
        }
        if (data.getCameraList() != null) {
            for (CameraItem item : data.getCameraList()) {
                cameras.add(item.toCameraInfoEx());
            }
        }
        if (data.getDevice() != null) {
            devices.add(data.getDevice().toDeviceInfoEx());
        }
    }

    public void deleteDevice(DeviceInfoEx deviceInfo) throws VideoGoNetSDKException {
        // Passes no validate code.
        deleteDevice(deviceInfo.getDeviceSerial(), null);
    }

    public void deleteDevice(String deviceSerial, String validateCode) throws VideoGoNetSDKException {
        // Both cloud deletion flags are sent as 0, along with this device's feature code.
        send("/api/device/delete", new JsonResponse(), "deviceSerialNo", deviceSerial, "featureCode",
                AppConfig.getInstance().getFeatureCode(), "delCloudSubFlag", 0, "delCloudFlag", 0);
    }

    public void updateDeviceName(String deviceSerial, String deviceName) throws VideoGoNetSDKException {
        send("/api/device/name/update", new JsonResponse(), "deviceSerialNo", deviceSerial, "deviceName", deviceName);
    }

    public void updateCameraName(String cameraId, String cameraName) throws VideoGoNetSDKException {
        UpdateCameraName info = new UpdateCameraName();
        // The camera id travels in the cameraNote field of UpdateCameraName, which
        // UpdateCameraNameReq turns into the form.
        info.setCameraNote(cameraId);
        info.setCameraName(cameraName);
        RequestSender.getInstance().sendRequest(new UpdateCameraNameReq().buildParams(info),
                "/api/camera/name/update", new JsonResponse());
    }

    public boolean updateDetectorName(String deviceSerial, String channelSerial, String name) throws VideoGoNetSDKException {
        send("/api/device/detector/name/update", new JsonResponse(), "deviceSerial", deviceSerial,
                "channelSerial", channelSerial, "name", name);
        // Returns true whenever the request did not throw.
        return true;
    }

    public void setDetectorConfig(String deviceSerial, int channelNo, String detectorSerial, String session,
                                  String safeMode) throws VideoGoNetSDKException {
        // its callers (encryption on / off) pass isEncrypt, the new password and the SMS code
        send("/api/device/encrypt/update", new JsonResponse(), "deviceSerialNo", deviceSerial,
                "isEncrypt", channelNo, "password", detectorSerial, "validateCode", safeMode);
    }

    /** Sets the stream quality of a camera. */
    public void setVideoLevel(String deviceSerial, String cameraId, int channelNo, int videoLevel) throws VideoGoNetSDKException {
        send("/api/camera/videoLevel/set", new JsonResponse(), "deviceSerialNo", deviceSerial, "cameraId", cameraId,
                "channelNo", channelNo, "videoLevel", videoLevel);
    }

    /** Asks the server to have the device fetch and install its new firmware. */
    public void upgradeDevice(String deviceSerial) throws VideoGoNetSDKException {
        send("/api/device/upgrade", new JsonResponse(), "deviceSerialNo", deviceSerial);
    }

    /** Fills the list with the detectors (peripherals) of the device. */
    public void getPeripheralList(List<PeripheralInfo> peripherals, String deviceSerial) throws VideoGoNetSDKException {
        // Detectors are requested with sort 0 and appended to the caller's list without clearing
        // it.
        JSONObject json = sendForJson("/api/device/detector/list", "deviceSerialNo", deviceSerial, "sort", 0);
        JSONArray array = json == null ? null : json.optJSONArray("detectorInfo");
        for (int i = 0; array != null && i < array.length(); i++) {
            PeripheralInfo info = new PeripheralInfo();
            ReflectionUtils.fromJson(array.optJSONObject(i), info);
            peripherals.add(info);
        }
    }

    /** The storage media of the device and the progress of a running format. */
    public StorageStatus getStorageStatus(String deviceSerial) throws VideoGoNetSDKException {
        JSONObject json = sendForJson("/api/device/storage/status", "deviceSerial", deviceSerial);
        JSONObject status = json == null ? null : json.optJSONObject("storageStatus");
        // Null when the reply has no storageStatus object.
        if (status == null) {
            return null;
        }
        StorageStatus result = new StorageStatus();
        ReflectionUtils.fromJson(status, result);
        return result;
    }

    /** Formats the medium with this index on the device. */
    public void formatStorage(String deviceSerial, int index) throws VideoGoNetSDKException {
        send("/api/device/storage/format", new JsonResponse(), "deviceSerial", deviceSerial, "index", index);
    }

    public void setNotifySwitch(NotifySwitch notifySwitch) throws VideoGoNetSDKException {
        RequestSender.getInstance().sendRequest(new NotifySwitchReq().toNameValuePairs(notifySwitch),
                "/api/device/notifySwitch/set", new JsonResponse());
    }

    public List<DeviceSwitchStatus> getSwitchStatusList(String deviceSerial) throws VideoGoNetSDKException {
        // This path takes the device under the key "serial", not deviceSerial.
        JSONObject json = sendForJson("/api/device/switchStatus/get", "serial", deviceSerial);
        List<DeviceSwitchStatus> list = new ArrayList<DeviceSwitchStatus>();
        JSONArray array = json == null ? null : json.optJSONArray("switchStatusInfos");
        // Each entry is copied into a new DeviceSwitchStatus; an empty or missing array gives an
        // empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            DeviceSwitchStatus status = new DeviceSwitchStatus();
            ReflectionUtils.fromJson(array.optJSONObject(i), status);
            list.add(status);
        }
        return list;
    }

    public void setTimeZone(String deviceSerial, int tzCode, String timeZone, int daylightSavingTime, int timeFormat)
            throws VideoGoNetSDKException {
        send("/api/device/timeZone/set", new JsonResponse(), "deviceSerial", deviceSerial, "tzCode", tzCode,
                "timeZone", timeZone, "daylightSavingTime", daylightSavingTime, "timeFormat", timeFormat);
    }

    public void setDeviceLanguage(String deviceSerial, String language) throws VideoGoNetSDKException {
        send("/api/device/language/set", new JsonResponse(), "deviceSerial", deviceSerial, "language", language);
    }

    public void setDefencePlan(String defencePlan) throws VideoGoNetSDKException {
        // The serial comes from the plan JSON's "SS" key. It is "" when the key is missing or the
        // text is not a JSON object, and the plan text is sent unchanged either way.
        String serial = "";
        try {
            serial = new JSONObject(defencePlan).optString("SS", "");
        } catch (JSONException e) {
            // not a plan object: sent as it is
        }
        send("/api/device/defencePlan/set", new JsonResponse(), "deviceSerial", serial, "defencePlan", defencePlan);
    }

    public String queryDeviceInfo(String key, String deviceSerial) throws VideoGoNetSDKException {
        // The key argument is sent as validateCode. The result is the reply's encryptPwd, or null
        // when it is absent.
        JSONObject json = sendForJson("/api/device/encryptKey/get", "deviceSerialNo", deviceSerial, "validateCode", key);
        return json == null ? null : json.optString("encryptPwd", null);
    }

    // ------------------------------------------------------------------ messages

    public MsgCount fetchMsgCount() throws VideoGoNetSDKException {
        return (MsgCount) send("/api/message/count/unread", new GetMsgUnreadResp());
    }

    /** The newest alarms (or those older than lastTime when it is given). */
    public List<AlarmLogInfoEx> fetchAlarmLogs(String lastTime) throws VideoGoNetSDKException {
        // queryType is 0 when lastTime is null or empty (newest first) and 1 otherwise. For
        // example, lastTime "" sends queryType=0 with an empty lastTime, and null sends a
        // null-valued lastTime pair. Each page holds 20 alarms.
        AlarmData data = (AlarmData) send("/api/message/alarms/get", new GetAlarmListResp(),
                "queryType", TextUtils.isEmpty(lastTime) ? 0 : 1, "lastTime", lastTime, "pageSize", 20);
        List<AlarmLogInfoEx> list = new ArrayList<AlarmLogInfoEx>();
        if (data != null && data.getAlarmItems() != null) {
            for (AlarmItem item : data.getAlarmItems()) {
                list.add(item.toAlarmLogInfoEx());
            }
        }
        return list;
    }

    public List<LeaveMessageItem> fetchLeaveMessages(String lastTime, int pageSize, int senderType) throws VideoGoNetSDKException {
        // The caller chooses the page size and sender type; queryType follows lastTime as in
        // fetchAlarmLogs.
        return leaves("/api/message/leaves/get", "queryType", TextUtils.isEmpty(lastTime) ? 0 : 1,
                "lastTime", lastTime, "pageSize", pageSize, "senderType", senderType);
    }

    public List<LeaveMessageItem> getLeaveMessageList(String lastTime, int pageSize, int senderType) throws VideoGoNetSDKException {
        return fetchLeaveMessages(lastTime, pageSize, senderType);
    }

    public List<LeaveMessageItem> getLeaveMessageList(String deviceSerial) throws VideoGoNetSDKException {
        // Per-device list with no paging cursor: queryType 0, up to 100 messages.
        return leaves("/api/message/leaves/getBySerial", "serial", deviceSerial, "queryType", 0, "pageSize", 100);
    }

    public List<LeaveMessageItem> queryLeaveMessageList(String deviceSerial, String lastTime) throws VideoGoNetSDKException {
        // Same per-device path as the list above, but paged 15 at a time, from lastTime when it is
        // given.
        return leaves("/api/message/leaves/getBySerial", "serial", deviceSerial,
                "queryType", TextUtils.isEmpty(lastTime) ? 0 : 1, "lastTime", lastTime, "pageSize", 15);
    }

    private List<LeaveMessageItem> leaves(String path, Object... nameValues) throws VideoGoNetSDKException {
        // Shared by every leave-message query: GetLeaveMsgListResp parses, and BeanConverter turns
        // each item into a LeaveMessageItem. The result is empty when nothing was parsed.
        LeaveData data = (LeaveData) send(path, new GetLeaveMsgListResp(), nameValues);
        List<LeaveMessageItem> list = new ArrayList<LeaveMessageItem>();
        if (data != null && data.getItems() != null) {
            for (LeaveItem item : data.getItems()) {
                list.add(BeanConverter.toLeaveMessageItem(item));
            }
        }
        return list;
    }

    public void deleteAlarmLogs(List<String> alarmIds) throws VideoGoNetSDKException {
        // Ids are joined with commas, so ["a", "b"] sends alarmIds=a,b; an empty list sends "".
        send("/api/message/alarm/deleteByIds", new JsonResponse(), "alarmIds", TextUtils.join(",", alarmIds));
    }

    public void deleteAlarmLogsByDevice(String deviceSerial) throws VideoGoNetSDKException {
        send("/api/message/alarms/delete", new JsonResponse(), "deviceSerial", deviceSerial);
    }

    public void clearAlarmLogs() throws VideoGoNetSDKException {
        send("/api/message/alarms/empty", new JsonResponse());
    }

    public void submitAlarmLog(String deviceSerial, int channelNo, int alarmType, String startTime) throws VideoGoNetSDKException {
        send("/api/message/alarm/readPush", new JsonResponse(), "deviceSerial", deviceSerial, "channelNo", channelNo,
                "alarmType", alarmType, "alarmStartTime", startTime);
    }

    public void deleteLeaveMessages(List<String> messageIds) throws VideoGoNetSDKException {
        // Same comma joining as deleteAlarmLogs, under the key messageId.
        send("/api/message/leave/delete", new JsonResponse(), "messageId", TextUtils.join(",", messageIds));
    }

    public void deleteLeaveMessagesByDevice(String deviceSerial) throws VideoGoNetSDKException {
        // Same path as deleteLeaveMessages, which deletes by id; here the key is deviceSerial,
        // which deletes by device.
        send("/api/message/leave/delete", new JsonResponse(), "deviceSerial", deviceSerial);
    }

    public void clearLeaveMessages() throws VideoGoNetSDKException {
        send("/api/message/leaves/empty", new JsonResponse());
    }

    public void setLeaveMessageRead(String messageId) throws VideoGoNetSDKException {
        send("/api/message/leave/read", new JsonResponse(), "messageId", messageId);
    }

    public void submitLeaveMessage(String deviceSerial, int contentType, int duration, String senderName) throws VideoGoNetSDKException {
        // senderType is fixed at 2 here, while saveLeaveMessage takes it from the item.
        send("/api/message/leave/save", new JsonResponse(), "deviceSerial", deviceSerial, "contentType", contentType,
                "duration", duration, "senderType", 2, "senderName", senderName);
    }

    /** Saves a leave message the user recorded for the device. */
    public void saveLeaveMessage(LeaveMessageItem item) throws VideoGoNetSDKException {
        send("/api/message/leave/save", new JsonResponse(), "messageId", item.getMessageId(), "deviceSerial",
                item.getDeviceSerial(), "duration", item.getDuration(), "contentType", item.getContentType(),
                "senderType", item.getSenderType(), "senderName", item.getSenderName());
    }

    // ------------------------------------------------------------------ cloud recordings

    /** The days (yyyy-MM-dd) of the searched month that have cloud recordings. */
    public List<String> searchCloudRecordDates(SearchCloudHasDateTime search) throws VideoGoNetSDKException {
        JSONObject json = sendForJson("/api/cloud/hasDateTime/search", "deviceSerial", search.getDeviceSerial(),
                "channelNo", search.getChannelNo(), "fileType", search.getQueryFlag(), "searchDate", search.getDateTime());
        List<String> days = new ArrayList<String>();
        JSONArray array = json == null ? null : json.optJSONArray("days");
        for (int i = 0; array != null && i < array.length(); i++) {
            days.add(array.optString(i));
        }
        return days;
    }

    public List<CloudFile> getCloudFiles(CloudPartInfo partInfo) throws VideoGoNetSDKException {
        // initSize is passed as the string "100", which form() sends unchanged.
        @SuppressWarnings("unchecked")
        List<CloudFile> files = (List<CloudFile>) send("/api/cloud/partInfo/get", new GetCloudPartInfoResp(),
                "deviceSerial", partInfo.getDeviceSerial(), "channelNo", partInfo.getChannelNo(),
                "searchDate", partInfo.getSearchDate(), "initSize", "100");
        return files == null ? new ArrayList<CloudFile>() : files;
    }

    public List<CloudFile> getCloudFileDetail(CloudDetailInfo detailInfo) throws VideoGoNetSDKException {
        @SuppressWarnings("unchecked")
        List<CloudFile> files = (List<CloudFile>) send("/api/cloud/files/detail", new GetCloudDetailInfoResp(),
                "segIds", detailInfo.getSegId());
        // A null parse result becomes an empty list.
        return files == null ? new ArrayList<CloudFile>() : files;
    }

    // ------------------------------------------------------------------ shares

    public boolean unshareCamera(CameraIdInfo cameraIdInfo) throws VideoGoNetSDKException {
        send("/api/share/camera/delete", new JsonResponse(), "cameraId", cameraIdInfo.getCameraId());
        // Returns true whenever the request did not throw.
        return true;
    }

    /** Share invites waiting for this user. */
    public List<InviteInfo> getAllInviteInfo() throws VideoGoNetSDKException {
        JSONObject json = sendForJson("/api/share/invite/list");
        List<InviteInfo> list = new ArrayList<InviteInfo>();
        JSONArray array = json == null ? null : json.optJSONArray("invites");
        for (int i = 0; array != null && i < array.length(); i++) {
            InviteInfo info = new InviteInfo();
            ReflectionUtils.fromJson(array.optJSONObject(i), info);
            list.add(info);
        }
        return list;
    }

    /** Accepts an invite: the shared camera and its device join the user's list. */
    public DeviceCameraInfo acceptShare(InviteIdInfo invite) throws VideoGoNetSDKException {
        JSONObject json = sendForJson("/api/share/invite/accept", "inviteId", invite.getInviteId());
        // Null when the reply lacks cameraInfo. deviceInfo is optional, and without it the device
        // item is left unset.
        if (json == null || json.optJSONObject("cameraInfo") == null) {
            return null;
        }
        DeviceCameraInfo info = new DeviceCameraInfo();
        CameraItem camera = new CameraItem();
        ReflectionUtils.fromJson(json.optJSONObject("cameraInfo"), camera);
        info.setCameraItem(camera);
        if (json.optJSONObject("deviceInfo") != null) {
            DeviceItem device = new DeviceItem();
            ReflectionUtils.fromJson(json.optJSONObject("deviceInfo"), device);
            info.setDeviceItem(device);
        }
        return info;
    }

    /** Declines an invite. */
    public boolean cancelInvite(InviteIdInfo invite) throws VideoGoNetSDKException {
        send("/api/share/invite/cancel", new JsonResponse(), "inviteId", invite.getInviteId());
        // Returns true whenever the request did not throw.
        return true;
    }

    /** The cameras of a recorder (its channels). */
    public void getRelatedCameraList(List<CameraInfoEx> cameras, String deviceSerial) throws VideoGoNetSDKException {
        // Cameras are read from the reply's cameraInfos array and appended to the caller's list.
        for (CameraItem item : cameraItems(sendForJson("/api/device/nvrCameras/get", "deviceSerialNo", deviceSerial), "cameraInfos")) {
            cameras.add(item.toCameraInfoEx());
        }
    }

    /** The devices linked to this one (an NVR's IPCs). */
    public void getRelatedDeviceList(List<DeviceInfoEx> devices, String deviceSerial) throws VideoGoNetSDKException {
        JSONObject json = sendForJson("/api/device/related/list", "deviceSerial", deviceSerial);
        JSONArray array = json == null ? null : json.optJSONArray("deviceInfos");
        // Each entry becomes a DeviceItem and then a DeviceInfoEx appended to the caller's list; a
        // missing array adds nothing.
        for (int i = 0; array != null && i < array.length(); i++) {
            DeviceItem item = new DeviceItem();
            ReflectionUtils.fromJson(array.optJSONObject(i), item);
            devices.add(item.toDeviceInfoEx());
        }
    }

    /**
     * Returns an empty list for a null reply or a missing key, and never returns null.
     */
    private static List<CameraItem> cameraItems(JSONObject json, String key) {
        List<CameraItem> list = new ArrayList<CameraItem>();
        JSONArray array = json == null ? null : json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            CameraItem item = new CameraItem();
            ReflectionUtils.fromJson(array.optJSONObject(i), item);
            list.add(item);
        }
        return list;
    }

    public void setAlarmRead(String alarmId) throws VideoGoNetSDKException {
        send("/api/message/alarm/read", new JsonResponse(), "alarmId", alarmId);
    }

    public void setAllAlarmsRead() throws VideoGoNetSDKException {
        send("/api/message/alarm/readAll", new JsonResponse());
    }

    public void deleteAlarmLog(String deviceSerial, int channelNo, int alarmType, String startTime) throws VideoGoNetSDKException {
        // Identifies one alarm by device, channel, type and start time, the same four fields
        // submitAlarmLog sends.
        send("/api/message/alarm/delete", new JsonResponse(), "deviceSerial", deviceSerial, "channelNo", channelNo,
                "alarmType", alarmType, "alarmStartTime", startTime);
    }

    public void setAllLeaveMessagesRead() throws VideoGoNetSDKException {
        // Sends only the common parameters, with nothing to name which messages.
        send("/api/message/leaves/readAll", new JsonResponse());
    }
}
