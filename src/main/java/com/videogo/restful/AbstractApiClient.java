package com.videogo.restful;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.bean.req.CloudDetailInfo;
import com.videogo.restful.bean.req.DetectorBindDevice;
import com.videogo.restful.bean.req.DeviceAuthInfo;
import com.videogo.restful.bean.req.Feedback;
import com.videogo.restful.bean.req.UploadFilesToR1;
import com.videogo.restful.bean.resp.BindCameraItem;
import com.videogo.restful.bean.resp.CloudDeviceInfo;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.bean.resp.ConnectCameraItem;
import com.videogo.restful.bean.resp.UpgradeData;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.cloudmgr.GetCloudDeviceInfoResp;
import com.videogo.restful.model.devicemgr.GetUpradeInfoResp;
import com.videogo.restful.model.devicemgr.UpdateDevEncryptResp;
import com.videogo.restful.model.other.FeedbackReq;
import com.videogo.util.MD5Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud client as some callers type it; {@link ApiClient} is the same object. The calls declared
 * here without a body are ApiClient's.
 */
public abstract class AbstractApiClient {

    /** The client (ApiClient.getInstance()). */
    public static AbstractApiClient getInstance() {
        return ApiClient.getInstance();
    }

    private ApiClient client() {
        return (ApiClient) this;
    }

    /** The session id. */
    public abstract String getSessionId();

    /** How this session was started ("InviteLogin" after a log-in from a share invite, until the password is changed). */
    public abstract String getInviteState();

    public abstract void setDeviceLanguage(String deviceSerial, String language) throws VideoGoNetSDKException;

    public abstract void setDefencePlan(String defencePlan) throws VideoGoNetSDKException;

    public abstract void setTimeZone(String deviceSerial, int tzCode, String timeZone, int daylightSavingTime, int timeFormat)
            throws VideoGoNetSDKException;

    /** Sends a feedback text. */
    public final boolean sendFeedback(Feedback feedback) throws VideoGoNetSDKException {
        RequestSender.getInstance().sendRequest(new FeedbackReq().toNameValuePairs(feedback), "/api/other/feedback",
                new ApiClient.JsonResponse());
        return true;
    }

    public abstract List<CloudFile> getCloudFileDetail(CloudDetailInfo detailInfo) throws VideoGoNetSDKException;

    /** Saves the user's area; true when the server gave its domain. */
    public final boolean saveUserArea(String areaId, String areaName) throws VideoGoNetSDKException {
        JSONObject json = client().sendForJson("/api/user/area/save", "areaId", areaId);
        return json != null && json.optString("areaDomain").length() > 0;
    }

    /** Binds or unbinds a camera to a detector. */
    public final void bindDetectorCamera(DetectorBindDevice bind) throws VideoGoNetSDKException {
        client().send("/api/device/detector/bind", new ApiClient.JsonResponse(), "deviceSerial", bind.getDeviceSerial(),
                "peripheralSerial", bind.getDetectorSerial(), "ipcSerial", bind.getBindCode(), "operation", bind.getBindType());
    }

    /** Cameras a detector of the device can be bound to. */
    public final List<ConnectCameraItem> getConnectCameraList(String deviceSerial) throws VideoGoNetSDKException {
        JSONObject json = client().sendForJson("/api/device/connectCamera/list", "deviceSerial", deviceSerial);
        List<ConnectCameraItem> list = new ArrayList<ConnectCameraItem>();
        JSONArray array = json == null ? null : json.optJSONArray("cameraList");
        for (int n = 0; array != null && n < array.length(); n++) {
            ConnectCameraItem item = new ConnectCameraItem();
            ReflectionUtils.fromJson(array.optJSONObject(n), item);
            list.add(item);
        }
        return list;
    }

    /** Cameras bound to a detector. */
    public final List<BindCameraItem> getBindCameraList(String deviceSerial, String detectorSerial) throws VideoGoNetSDKException {
        JSONObject json = client().sendForJson("/api/device/bindCamera/list", "deviceSerial", deviceSerial,
                "peripheralSerial", detectorSerial);
        List<BindCameraItem> list = new ArrayList<BindCameraItem>();
        JSONArray array = json == null ? null : json.optJSONArray("bindList");
        for (int n = 0; array != null && n < array.length(); n++) {
            BindCameraItem item = new BindCameraItem();
            ReflectionUtils.fromJson(array.optJSONObject(n), item);
            list.add(item);
        }
        return list;
    }

    /** Adds an IPC to a channel of the device. */
    public final void addIpc(DeviceAuthInfo info) throws VideoGoNetSDKException {
        client().send("/api/device/ipc/add", new ApiClient.JsonResponse(), "deviceSerial", info.getDeviceSerial(),
                "ipcSerial", info.getDeviceSerial2(), "channelNo", info.getChannelNo(), "ipcPassword", info.getPassword());
    }

    /** Removes the IPC of a channel of the device. */
    public final void deleteIpc(DeviceAuthInfo info) throws VideoGoNetSDKException {
        client().send("/api/device/ipc/delete", new ApiClient.JsonResponse(), "deviceSerial", info.getDeviceSerial(),
                "ipcSerial", info.getDeviceSerial2(), "channelNo", info.getChannelNo());
    }

    public final CloudDeviceInfo getCloudDeviceInfo(String deviceSerial, int channelNo) throws VideoGoNetSDKException {
        return (CloudDeviceInfo) client().send("/api/cloud/cloudDevice/get", new GetCloudDeviceInfoResp(),
                "serial", deviceSerial, "channelNo", channelNo);
    }

    /** Sends the hardware-signature check code again. */
    public final void resendHardwareSignatureCode(String account, String password) throws VideoGoNetSDKException {
        client().send("/api/other/smsCode/reset", new ApiClient.JsonResponse(), "account", account);
    }

    /** Changes the device's encryption password; returns the password the server keeps. */
    public final String updateDeviceEncryptPassword(String deviceSerial, String oldPassword, String newPassword, String publicKey)
            throws VideoGoNetSDKException {
        // the new password travels as typed (the device's key); the old one as the double MD5 the checks compare
        String kept = (String) client().send("/api/device/encrypt/update", new UpdateDevEncryptResp(), "deviceSerialNo",
                deviceSerial, "isEncrypt", 1, "oldPassword", MD5Util.getMD5String(MD5Util.getMD5String(oldPassword)), "password", newPassword);
        // UpdateDevEncryptResp gives null when the server took the new password as it is
        return kept == null ? newPassword : kept;
    }

    /** Tells the server about a file uploaded to the cloud. */
    public final boolean notifySharedFile(UploadFilesToR1 file) throws VideoGoNetSDKException {
        client().send("/api/message/sharedFile/notify", new ApiClient.JsonResponse(), "fileType", file.getFileType(),
                "length", file.getFileSize(), "fileId", file.getFileKey(), "fileName", file.getFileName(),
                "deviceSerial", file.getDeviceSerial(), "createTime", file.getCreateTime(), "senderType", file.getSenderType());
        return true;
    }

    /** Reads the device's state from the server into it (defence, online, privacy, upgrade). */
    public final void fetchDeviceStatus(DeviceInfoEx device) throws VideoGoNetSDKException {
        JSONObject json = client().sendForJson("/api/device/status/get", "deviceSerialNo", device.getDeviceSerial());
        if (json != null) {
            device.setDefence(json.optInt("defence"));
            device.setStatus(json.optInt("onlineStatus"));
            device.setPrivacyStatus(json.optInt("privateStatus"));
            device.setUpgradeProgress(json.optInt("upgradeProgress"));
            device.setUpgradeStatus(json.optInt("upgradeStatus"));
        }
    }

    /** Upgrade packages for the device ("" for all of the user's devices). */
    public final UpgradeData getUpgradeInfo(String deviceSerial) throws VideoGoNetSDKException {
        return (UpgradeData) client().send("/api/device/upgrade/info", new GetUpradeInfoResp(), "deviceSerialNo", deviceSerial);
    }
}
