/*
 * Carries out device-management actions by combining server REST calls (through ApiClient and
 * RequestSender) with commands sent to the device through CASClient, then updates the locally
 * cached DeviceInfoEx and CameraInfoEx objects. Device commands need an operation code, encryption
 * key and encryption type stored on DeviceInfoEx. These are fetched on demand with
 * getDevOperationCodeEx and reused on later calls. They are cleared when a command fails with
 * 380042 or 380003, so the next retry pass fetches them again. CAS failures are turned into codes
 * as 380000 plus getLastError(). The static methods build form parameters and post them directly
 * through RequestSender.
 */
package com.videogo.devicemgt;

import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.LastDetailError;
import com.hik.CASClient.ST_DEV_ALARM_SOUND_INFO;
import com.hik.CASClient.ST_DEV_DEFENCE_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_DISPLAY_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.cameralist.CaptureManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.device.DeviceSafeModePlan;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.ErrorCodeException;
import com.videogo.main.VideoGoApp;
import com.videogo.restful.ApiClient;
import com.videogo.restful.BeanConverter;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.RequestSender;
import com.videogo.restful.bean.req.BaseDevInfo;
import com.videogo.restful.bean.req.ConfigSafeMode;
import com.videogo.restful.bean.req.DataReport;
import com.videogo.restful.bean.req.DetectorModeConfig;
import com.videogo.restful.bean.req.InfoDevOp;
import com.videogo.restful.bean.req.StatusSwitch;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.devicemgr.ConfigDetectorModeReq;
import com.videogo.restful.model.devicemgr.ConfigDetectorModeResp;
import com.videogo.restful.model.devicemgr.ConfigSafeModeReq;
import com.videogo.restful.model.devicemgr.ConfigSafeModeResp;
import com.videogo.restful.model.devicemgr.QuerySafeModeReq;
import com.videogo.restful.model.devicemgr.QuerySafeModeResp;
import com.videogo.restful.model.devicemgr.SwitchStatusReq;
import com.videogo.restful.model.devicemgr.SwitchStatusResp;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 设备信息操作控制器
 */
public final class DeviceInfoController {
    /**
     * Filled once by the constructor and shared by all instance methods; session holds the
     * hardware code, not a server session id (that comes from restClient.getSessionId() at each
     * call).
     */
    private ApiClient restClient = null;
    private String session = null;
    private CASClient casClient = null;

    /**
     * Captures the shared ApiClient and CASClient and the hardware code, which is later passed as
     * the client identifier in operation-code requests and REST calls.
     */
    private DeviceInfoController() {
        restClient = ApiClient.getInstance();
        casClient = VideoGoApp.getInstance().getCASClient();
        session = AppConfig.getInstance().getHardwareCode();
    }

    private static DeviceInfoController instance = null;

    /**
     * Creates the controller on the first call and returns that same object on every later call.
     */
    public static DeviceInfoController getInstance() {
        if (instance == null) {
            instance = new DeviceInfoController();
        }
        return instance;
    }

    /**
     * 删除设备
     */
    public void deleteDevice(String deviceSerial) throws VideoGoNetSDKException  {
        // The server delete runs first; if it throws, the captured images, cameras and device
        // record stay in the local caches.
        restClient.deleteDevice(deviceSerial, session);
        //删除本地图片缓存文件
        CaptureManager.getInstance().deleteCapturedImages(deviceSerial);
        CameraInfoManager.getInstance().deleteCameras(deviceSerial);
        DeviceManager.getInstance().deleteDevice(deviceSerial);
    }


    /**
     * 修改设备名称
     */
    public void updateDeviceName(String deviceSerial, String deviceName) throws VideoGoNetSDKException {
        // Local names change only after the server call returns without throwing; an unknown
        // serial just skips the local update.
        restClient.updateDeviceName(deviceSerial, deviceName);
        DeviceInfoEx deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
        if (deviceInfo != null) {
            deviceInfo.setName(deviceName);

            List<CameraInfoEx> cameraInfoList = deviceInfo.getCameraInfoList();
            // 同时修改一下摄像机名称
            if (deviceInfo.getDeviceCategory() == 0 && cameraInfoList != null) {
                for (int i = 0; i < cameraInfoList.size(); i++)
                    cameraInfoList.get(i).setCameraName(deviceName);
            }

        }
    }

    /**
     * 修改摄像机名称
     */
    public boolean modifyCameraName(CameraInfoEx cameraInfo, String newCameraName) throws VideoGoNetSDKException {
        // Returns false without any network call when the camera, the new name or the camera id is
        // null or empty; returns true only after the server accepted the rename.
        if (cameraInfo == null) {
            LogUtil.errorLog("DeviceInfoCtrl", "modifyCameraName-> cameraInfo is null");
            return false;
        }

        if (newCameraName == null || newCameraName.equals("")) {
            LogUtil.errorLog("DeviceInfoCtrl", "modifyCameraName-> camera name is null");
            return false;
        }

        String cameraId = cameraInfo.getCameraId();
        if (cameraId == null || cameraId.equals("")) {
            LogUtil.errorLog("DeviceInfoCtrl", "modifyCameraName-> camera id is null");
            return false;
        }


        // A server failure throws here, before the local name is changed, so the cache never shows
        // a name the server rejected.
        restClient.updateCameraName(cameraId, newCameraName);
        cameraInfo.setCameraName(newCameraName);
        return true;
    }

    /**
     * 修改传感器名称
     */
    public boolean modifyDetectorName(String deviceSerial, String channelSerial, String detectorName) throws VideoGoNetSDKException {
        // Returns false, after logging, on the first empty argument; otherwise returns the
        // server's boolean result.
        boolean result = false;
        if (TextUtils.isEmpty(deviceSerial)) {
            LogUtil.errorLog("DeviceInfoCtrl", "modifyDetectorName -> deviceSerial is empty");
        }
        else if (TextUtils.isEmpty(channelSerial)) {
            LogUtil.errorLog("DeviceInfoCtrl", "modifyDetectorName -> channelSerial is empty");
        }
        else if (TextUtils.isEmpty(detectorName) ) {
            LogUtil.errorLog("DeviceInfoCtrl", "modifyDetectorName -> name is empty");
        }
        else {
            result = restClient.updateDetectorName(deviceSerial, channelSerial, detectorName);
        }

        return result;
    }


    /**
     * 设置设备传感器，布防、撤防配置
     */
    public void setDetectorConfig(String deviceSerial, int channelno, String serial, String safemode)
            throws VideoGoNetSDKException {
        // Forwards the hardware code as well as the detector serial and channel number; the safe
        // mode string is passed as given.
        restClient.setDetectorConfig(deviceSerial, channelno, serial, session, safemode);
    }

    /**
     * Sets the device alarm sound through CAS, fetching the operation code first if needed; throws
     * ErrorCodeException 400002 for a null device.
     */
    public void setAlarmSound(DeviceInfoEx deviceInfo, int soundType)
            throws ErrorCodeException, CASClientSDKException{

        if (deviceInfo == null) {
            throw new ErrorCodeException("input param error", 400002);
        }

        // 服务器信息
        ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
        serverInfo.szServerIP = deviceInfo.getCasIp();
        serverInfo.nServerPort = deviceInfo.getCasPort();

        ST_DEV_ALARM_SOUND_INFO sound = new ST_DEV_ALARM_SOUND_INFO();

        // Enables the sound and sends the caller's type with an empty reserved string.
        sound.iEnable = 1;
        sound.iSoundType = soundType;
        sound.szRes = "";

        // Makes up to four passes (count 0 to 3). A failed credential fetch moves on to the next
        // pass, or throws on the last one. A 380042 or 380003 reply clears the credentials and
        // retries. Any other error throws at once, and success breaks out of the loop.
        for (int count = 0; count <= 3; count++) {

            int errorCode = 0;

            // 设备信息, 已经获取过，就不再获取
            if (deviceInfo.getOperationCode() == null
                    || (deviceInfo.getOperationCode() != null && deviceInfo.getOperationCode().isEmpty())) {
                String[] deviceIds = new String[1];
                deviceIds[0] = deviceInfo.getDeviceSerial();
                List<ST_DEV_INFO> deviceInfoList = new ArrayList<ST_DEV_INFO>();
                if (!casClient.getDevOperationCodeEx(serverInfo,
                        restClient.getSessionId(), session, deviceIds, 1,
                        deviceInfoList)) {
                    // Example: getLastError() returning 42 gives 380042.
                    errorCode = 380000 + casClient.getLastError();
                }
                // An empty list counts as failure even when the call returned true; with
                // getLastError() at 0 the code is 380000, which is still nonzero, so the pass
                // fails.
                if (deviceInfoList.size() == 0) {
                    errorCode = 380000 + casClient.getLastError();
                }
                if (errorCode == 0) {
                    deviceInfo.setOperationCode(deviceInfoList.get(0).szOperationCode);
                    deviceInfo.setEncryptKey(deviceInfoList.get(0).szKey);
                    deviceInfo.setEncryptType(deviceInfoList.get(0).enEncryptType);
                }

            }
            // The empty branch means success simply falls through to the command below.
            if (errorCode == 0) {
            } else {
                if (count >= 3) {
                    throw new CASClientSDKException(
                            "getDevOperationCode null",
                            errorCode);
                }
                continue;
            }

            // 设备信息
            ST_DEV_INFO devInfo = new ST_DEV_INFO();
            devInfo.szDevSerial = deviceInfo.getDeviceSerial();
            devInfo.szOperationCode = deviceInfo.getOperationCode();
            devInfo.szKey = deviceInfo.getEncryptKey();
            devInfo.enEncryptType = deviceInfo.getEncryptType();

            // 设置设备声音
            if (!casClient.setAlarmSound(restClient.getSessionId(), serverInfo, devInfo, sound, true)) {
                int errCode = 380000 + casClient.getLastError();
                // These two codes make the method drop the cached operation code and key, so the
                // next pass fetches fresh credentials.
                if (errCode == 380042
                        || errCode == 380003) {
                    deviceInfo.setOperationCode(null);
                    deviceInfo.setEncryptKey(null);
                    if (count >= 3) {
                        throw new CASClientSDKException(
                                "getDevOperationCode null",
                                errCode);
                    }
                    continue;
                } else {
                    // Any other failure is not retried.
                    throw new CASClientSDKException("devDefense fail",
                            errCode);
                }
            } else {
                break;
            }
        }
    }

    // 设备升级操作上报, errorcode 设备升级推送异常编码
    public void reportUpgradeOperationInfo(final DeviceInfoEx deviceInfo,
                                           final int operationType, final int errorcode){

        // Sends nothing for a null device or for error codes 400020 and 380121; report failures
        // are caught and printed, so this never throws.
        if (deviceInfo != null
                && errorcode != 400020
                && errorcode != 380121
                ) {
            InfoDevOp deviceOper = new InfoDevOp();
            // The serial gets ",3" for a positive error code and ",2" otherwise; for example,
            // serial S with code 380042 gives "S,3".
            deviceOper.setDeviceSerial(deviceInfo.getDeviceSerial() + "," + (errorcode > 0?3:2));
            deviceOper.setOperationType(operationType);
            StringBuffer sb = new StringBuffer();
            // The detail is "0" on success. On failure it is "code,error_id,ssl_error,sys_error",
            // taken from the CAS client's last detailed error; for example, "380042,e,s,y".
            if(errorcode == 0){
                sb.append(errorcode);
            }
            else {
                sb.append(errorcode);
                sb.append(",");
                LastDetailError lastError = new LastDetailError();

                try {
                    // If this call throws, the exception is printed and the fields keep whatever
                    // the newly created LastDetailError holds.
                    casClient.getLastDetailError(lastError);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // 错误编码
                sb.append(lastError.error_id);
                sb.append(",");
                // ssl错误
                sb.append(lastError.ssl_error);
                sb.append(",");
                // 系统错误
                sb.append(lastError.sys_error);
                LogUtil.infoLog("DeviceInfoCtrl", "reportUpgradeOperationInfo detail:"+sb);
            }
            deviceOper.setDetail(sb.toString());
            // The operation is serialized to JSON and sent as report type 3.
            String requestBody = BeanConverter.convertToJson(deviceOper).toString();
            DataReport report = new DataReport();
            report.setReportType(3);
            report.setReportData(requestBody);
            try {
                restClient.reportData(report);
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置设备的通用开关
     * @param deviceSerial 设备序列号
     * @param switchType 开关类型
     * @param status 开关状态
     */
    public static void setSwitchStatus(String deviceSerial, int switchType, int status) throws VideoGoNetSDKException {
        // Sends status as the enable value of the switch.
        StatusSwitch switchStatus = new StatusSwitch();
        switchStatus.setSerial(deviceSerial);
        switchStatus.setType(switchType);
        switchStatus.setEnable(status);
        RequestSender.getInstance().sendRequest(new SwitchStatusReq().buildParams(switchStatus), "/api/device/switchStatus", new SwitchStatusResp());
    }

    /**
     * 设置设备的通用开关
     * @param switchType 开关类型
     * @param status 开关状态
     */
    public static void setSwitchStatusWithFlag(String deviceSerial, int switchType, int status) throws VideoGoNetSDKException {
        StatusSwitch switchStatus = new StatusSwitch();
        switchStatus.setSerial(deviceSerial);
        switchStatus.setType(switchType);
        // Unlike setSwitchStatus, the enable field is fixed at 10 and the caller's status travels
        // in statusValue.
        switchStatus.setEnable(10);
        switchStatus.setStatusValue(status);
        RequestSender.getInstance().sendRequest(new SwitchStatusReq().buildParams(switchStatus), "/api/device/switchStatus", new SwitchStatusResp());
    }

    /**
     * 分别设置传感器的布撤防
     */
    public static void configDetectorMode(String deviceSerial, String detectorSerial, int safemode, int enable) throws VideoGoNetSDKException {
        // initParams fills the common parameters first, and the four detector fields are then
        // appended by hand.
        DetectorModeConfig modeConfig = new DetectorModeConfig();
        modeConfig.setDeviceSerial(deviceSerial);
        modeConfig.setDetectorSerial(detectorSerial);
        modeConfig.setSafeMode(safemode);
        modeConfig.setOper(enable);
        RequestSender sender = RequestSender.getInstance();
        ConfigDetectorModeReq req = new ConfigDetectorModeReq();
        req.initParams(modeConfig);
        req.nvps.add(new BasicNameValuePair("serial", modeConfig.getDeviceSerial()));
        req.nvps.add(new BasicNameValuePair("detectorSerial", modeConfig.getDetectorSerial()));
        // Integer values are sent as decimal strings through string concatenation.
        req.nvps.add(new BasicNameValuePair("safeMode", "" + modeConfig.getSafeMode()));
        req.nvps.add(new BasicNameValuePair("oper", "" + modeConfig.getOper()));
        sender.sendRequest(req.nvps, "/api/deviceSafeMode/configDetectorMode", new ConfigDetectorModeResp());
    }

    /**
     * 定时布撤防查询
     */
    public static List<DeviceSafeModePlan> querySafeMode(String deviceSerial) throws VideoGoNetSDKException {
        // The returned list is whatever QuerySafeModeResp produced, cast to DeviceSafeModePlan
        // elements.
        BaseDevInfo devInfo = new BaseDevInfo();
        devInfo.setDeviceSerial(deviceSerial);
        RequestSender sender = RequestSender.getInstance();
        QuerySafeModeReq req = new QuerySafeModeReq();
        req.initParams(devInfo);
        req.nvps.add(new BasicNameValuePair("serial", devInfo.getDeviceSerial()));
        return (List<DeviceSafeModePlan>) sender.sendRequest(req.nvps, "/api/deviceSafeMode/querySafeMode", new QuerySafeModeResp());
    }

    /**
     * 定时布撤防配置
     */
    public static void configSafeMode(String deviceSerial, List<DeviceSafeModePlan> modePlanList) throws VideoGoNetSDKException {
        // A null or empty plan list is sent as "[]"; otherwise each plan is converted with
        // ReflectionUtils.toJson and the list is sent as a JSON array string.
        String modePlan = "[]";
        if (modePlanList != null && modePlanList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (DeviceSafeModePlan dp : modePlanList) {
                jsonArray.put(ReflectionUtils.toJson(dp));
            }
            modePlan = jsonArray.toString();
        }

        ConfigSafeMode configSafeMode = new ConfigSafeMode();
        configSafeMode.setDeviceSerial(deviceSerial);
        configSafeMode.setSafeMode(modePlan);
        RequestSender sender = RequestSender.getInstance();
        ConfigSafeModeReq req = new ConfigSafeModeReq();
        req.initParams(configSafeMode);
        req.nvps.add(new BasicNameValuePair("serial", configSafeMode.getDeviceSerial()));
        req.nvps.add(new BasicNameValuePair("safeModePlan", configSafeMode.getSafeMode()));
        sender.sendRequest(req.nvps, "/api/deviceSafeMode/configSafeMode", new ConfigSafeModeResp());
    }


    /**
     * Sends a display command to one camera channel. Returns silently if the device, the camera or
     * the CAS client is null, and throws CASClientSDKException when all passes fail.
     */
    public void displayControl(DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo,
                               String command) throws CASClientSDKException {

        if (deviceInfo == null || cameraInfo == null || casClient == null) {
            return;
        }

        String sessionId = restClient.getSessionId();
        // Up to four passes (count 0 to 3). The server info is rebuilt each pass, so the local or
        // net address chosen below never carries over to the next credential fetch.
        for (int count = 0; count <= 3; count++) {

            // 设备信息
            List<ST_DEV_INFO> deviceInfoList = new ArrayList<ST_DEV_INFO>();
            // 服务器信息
            ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
            serverInfo.szServerIP = deviceInfo.getCasIp();
            serverInfo.nServerPort = deviceInfo.getCasPort();

            // Unlike the other methods, this refetches when either the code or the key is null,
            // but not when the code is empty.
            if (deviceInfo.getOperationCode() == null || deviceInfo.getEncryptKey() == null) {
                int errorCode = 0;
                // Tries up to three times within a single pass; errorCode keeps the value from the
                // last attempt.
                for (int i = 0; i < 3; i++) {
                    boolean isGetSuccess = casClient.getDevOperationCodeEx(serverInfo, sessionId,
                            session, new String[]{deviceInfo.getDeviceSerial()}, 1, deviceInfoList);
                    // Read after every attempt, even a successful one, so a later throw reports
                    // the most recent CAS error.
                    errorCode = 380000 + casClient.getLastError();
                    if (isGetSuccess && deviceInfoList.size() > 0) {
                        deviceInfo.setOperationCode(deviceInfoList.get(0).szOperationCode);
                        deviceInfo.setEncryptKey(deviceInfoList.get(0).szKey);
                        deviceInfo.setEncryptType(deviceInfoList.get(0).enEncryptType);
                        break;
                    }
                }
                // Still missing credentials after three attempts throws at once instead of moving
                // to the next outer pass.
                if (deviceInfo.getOperationCode() == null || deviceInfo.getEncryptKey() == null) {
                    throw new CASClientSDKException("getDevOperationCode null", errorCode);
                }
            }

            // 设备信息
            ST_DEV_INFO devInfo = new ST_DEV_INFO();
            devInfo.szDevSerial = deviceInfo.getDeviceSerial();
            devInfo.szOperationCode = deviceInfo.getOperationCode();
            devInfo.szKey = deviceInfo.getEncryptKey();
            devInfo.enEncryptType = deviceInfo.getEncryptType();
            // Local mode 1 takes precedence over net mode 1. Either one sends to that direct
            // address with the non-standard protocol; otherwise the CAS server address and the
            // standard protocol are used.
            boolean isStandardProtocol = true;
            if (deviceInfo.getLocalMode() == 1) {
                isStandardProtocol = false;
                serverInfo.szServerIP = deviceInfo.getLocalIp();
                serverInfo.nServerPort = deviceInfo.getLocalPort();
            } else if (deviceInfo.getNetMode() == 1) {
                isStandardProtocol = false;
                serverInfo.szServerIP = deviceInfo.getNetIp();
                serverInfo.nServerPort = deviceInfo.getNetPort();
            }

            // 显示控制结构体
            ST_DISPLAY_INFO displayInfo = new ST_DISPLAY_INFO();
            displayInfo.szCommand = command;
            displayInfo.iChannel = cameraInfo.getChannelNo();
            displayInfo.szRes = "";

            // 调用CAS接口控制显示画面
            boolean isSuccess = casClient.displayCtrl(sessionId, serverInfo, devInfo, displayInfo, isStandardProtocol);
            // The error code is computed before checking success, but it is only used on failure.
            int errorCode = 380000 + casClient.getLastError();
            if (isSuccess) {
                return;
            } else {
                // Both branches retry until count reaches 3. The only difference is that 380042
                // and 380003 also clear the cached credentials, so every failure gets up to four
                // command attempts.
                if (errorCode == 380042
                        || errorCode == 380003) {
                    deviceInfo.setOperationCode(null);
                    deviceInfo.setEncryptKey(null);
                    if (count >= 3) {
                        throw new CASClientSDKException("displayCtrl null", errorCode);
                    } else {
                        continue;
                    }
                } else {
                    if (count >= 3) {
                        throw new CASClientSDKException("displayCtrl null", errorCode);
                    } else {
                        continue;

                    }
                }
            }
        }

    }

    /**
     * 添加传感器
     */
    public int addDetector(DeviceInfoEx mDevice, String mProbeSeries, String mProbeType, String mProbeSubType, String mProbeVeryCode) {
        // Returns 0 on success, or 380000 plus the CAS error. The CAS command is called at most
        // twice, and only 380042 and 380003 trigger the second try.
        int count = 0;
        int errorcode = 0;
        while (true) {
            count++;
            // buildServerInfo may fetch and store fresh credentials, so it must run before
            // buildDevInfo copies them.
            ST_SERVER_INFO serverInfo = buildServerInfo(mDevice);
            ST_DEV_INFO devInfo = buildDevInfo(mDevice);
            LogUtil.debugLog("DeviceInfoCtrl", "addDetector ip = "
                    + serverInfo.szServerIP + ",port = " + serverInfo.nServerPort
                    + ",mProbeSeries =" + mProbeSeries + ",mProbeType" + mProbeType
                    + ",mProbeSubType" + mProbeSubType);
            boolean result = casClient.addDetector(restClient.getSessionId(), serverInfo, devInfo, mProbeSeries, 0, mProbeType, mProbeSubType, mProbeVeryCode, true);
            if (result) {
                errorcode = 0;
                break;
            } else {
                errorcode = 380000 + casClient.getLastError();
                LogUtil.errorLog("DeviceInfoCtrl", "addDetector errorCode = " + errorcode);
                if (errorcode == 380042
                        || errorcode == 380003) {
                    LogUtil.errorLog("DeviceInfoCtrl", "addDetector " + "重新获取操作码....");
                    mDevice.setOperationCode(null);
                    mDevice.setEncryptKey(null);
                    // The first failure has count 1 and retries; the second has count 2 and stops,
                    // returning the last error.
                    if (count < 2) {
                        continue;
                    }
                    break;
                } else {
                    break;
                }
            }
        }
        // After a success, waits 500 ms, then refreshes the device's peripherals; errors from that
        // refresh are printed and do not change the returned 0.
        if (errorcode == 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                RelatedDeviceInfoCtrl.getPeripherals(mDevice.getDeviceSerial());
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
            }
        }
        return errorcode;
    }

    /**
     * 删除传感器
     */
    public int delDetector(DeviceInfoEx mDevice, String mDetectorSerial, String mChannelSerial) {
        // Uses the same two-attempt pattern as addDetector; on success it also removes the
        // detector from the cached device.
        int count = 0;
        int errorcode = 0;
        while (true) {
            count++;
            ST_SERVER_INFO serverInfo = buildServerInfo(mDevice);
            ST_DEV_INFO devInfo = buildDevInfo(mDevice);
            boolean result = casClient.delDetector(restClient.getSessionId(), serverInfo, devInfo, mDetectorSerial, 0, "", mChannelSerial, "", true);
            if (result) {
                errorcode = 0;
                break;
            } else {
                errorcode = 380000 + casClient.getLastError();
                LogUtil.errorLog("DeviceInfoCtrl", "delDetector errorCode == " + errorcode);
                if (errorcode == 380042
                        || errorcode == 380003) {
                    LogUtil.errorLog("DeviceInfoCtrl", "delDetector " + "重新获取操作码....");
                    mDevice.setOperationCode(null);
                    mDevice.setEncryptKey(null);
                    if (count < 2) {
                        continue;
                    }
                    break;
                } else {
                    break;
                }
            }
        }
        if (errorcode == 0) {
            mDevice.removeDetector(mDetectorSerial);
        }
        return errorcode;
    }

    /**
     * Copies the serial and the current credentials; it sees a freshly fetched code only if
     * buildServerInfo ran first.
     */
    private static ST_DEV_INFO buildDevInfo(DeviceInfoEx deviceInfo) {
        ST_DEV_INFO devInfo = new ST_DEV_INFO();
        devInfo.szDevSerial = deviceInfo.getDeviceSerial();
        devInfo.szOperationCode = deviceInfo.getOperationCode();
        devInfo.szKey = deviceInfo.getEncryptKey();
        devInfo.enEncryptType = deviceInfo.getEncryptType();
        return devInfo;
    }

    private String cachedSerial = null;

    /**
     * Returns the CAS server address and, as a side effect, fetches and stores credentials when
     * the operation code is null or empty. Fetch failures are only logged, so the caller's CAS
     * command then runs with the missing code.
     */
    private ST_SERVER_INFO buildServerInfo(DeviceInfoEx deviceInfo) {
        // 服务器信息
        ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
        serverInfo.szServerIP = deviceInfo.getCasIp();
        serverInfo.nServerPort = deviceInfo.getCasPort();
        if (deviceInfo.getOperationCode() == null
                || (deviceInfo.getOperationCode() != null && deviceInfo.getOperationCode().isEmpty())) {
            String[] deviceIds = new String[1];
            deviceIds[0] = deviceInfo.getDeviceSerial();
            List<ST_DEV_INFO> deviceInfoList = new ArrayList<ST_DEV_INFO>();
            int errorcode = 0;
            if (!casClient.getDevOperationCodeEx(serverInfo,
                    restClient.getSessionId(), AppConfig.getInstance().getHardwareCode(), deviceIds, 1,
                    deviceInfoList)) {
                errorcode = 380000 + casClient.getLastError();
                LogUtil.errorLog("DeviceInfoCtrl", "关联传感器取得设备操作码失败  errorCode = " + errorcode);
            }
            // The size check runs only when the call itself succeeded, so the first error code is
            // kept.
            if (errorcode == 0 && deviceInfoList.size() == 0) {
                errorcode = 380000 + casClient.getLastError();
                LogUtil.errorLog("DeviceInfoCtrl", "关联传感器取设备操作码失败  errorCode = " + errorcode);
            }
            if (errorcode == 0) {
                deviceInfo.setOperationCode(deviceInfoList.get(0).szOperationCode);
                deviceInfo.setEncryptKey(deviceInfoList.get(0).szKey);
                deviceInfo.setEncryptType(deviceInfoList.get(0).enEncryptType);
            }

        }
        return serverInfo;
    }

    /**
     * 设备防区布撤防
     */
    public void setDefence(String deviceSerial, int channelNo, String type,
                           int defenceValue) throws ErrorCodeException, CASClientSDKException {

        // Throws 400001 for a null serial and 400002 when DeviceManager has no device for it.
        if (deviceSerial == null) {
            throw new ErrorCodeException("input param null", 400001);
        }

        // 设备信息
        DeviceInfoEx deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
        if (deviceInfo == null) {
            throw new ErrorCodeException("input param error", 400002);
        }

        // 服务器信息
        ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
        serverInfo.szServerIP = deviceInfo.getCasIp();
        serverInfo.nServerPort = deviceInfo.getCasPort();

        // 设备防区结构体
        ST_DEV_DEFENCE_INFO[] devDefence = new ST_DEV_DEFENCE_INFO[1];
        devDefence[0] = new ST_DEV_DEFENCE_INFO();
        devDefence[0].szDefenceType = type;
        devDefence[0].iDefenceStatus = defenceValue;
        devDefence[0].szDefenceActor = "V";
        devDefence[0].iChannel = channelNo;

        // Uses the same four-pass retry rules as setAlarmSound.
        for (int count = 0; count <= 3; count++) {

            int errorCode = 0;

            // 设备信息, 已经获取过，就不再获取
            if (deviceInfo.getOperationCode() == null
                    || (deviceInfo.getOperationCode() != null && deviceInfo.getOperationCode().isEmpty())) {
                String[] deviceIds = new String[1];
                deviceIds[0] = deviceSerial;
                List<ST_DEV_INFO> deviceInfoList = new ArrayList<ST_DEV_INFO>();
                if (!casClient.getDevOperationCodeEx(serverInfo,
                        restClient.getSessionId(), session, deviceIds, 1,
                        deviceInfoList)) {
                    errorCode = 380000 + casClient.getLastError();
                }
                // An empty result fails the pass even after a true return; the code is then at
                // least 380000.
                if (deviceInfoList.size() == 0) {
                    errorCode = 380000 + casClient.getLastError();
                }
                if (errorCode == 0) {
                    deviceInfo.setOperationCode(deviceInfoList.get(0).szOperationCode);
                    deviceInfo.setEncryptKey(deviceInfoList.get(0).szKey);
                    deviceInfo.setEncryptType(deviceInfoList.get(0).enEncryptType);
                }

            }
            if (errorCode == 0) {
            } else {
                if (count >= 3) {
                    throw new CASClientSDKException(
                            "getDevOperationCode null",
                            errorCode);
                }
                continue;
            }

            // 设备信息
            ST_DEV_INFO devInfo = new ST_DEV_INFO();
            devInfo.szDevSerial = deviceSerial;
            devInfo.szOperationCode = deviceInfo.getOperationCode();
            devInfo.szKey = deviceInfo.getEncryptKey();
            devInfo.enEncryptType = deviceInfo.getEncryptType();

            // 设置设备防区
            if (!casClient.devDefence(restClient.getSessionId(), serverInfo, devInfo, devDefence, 1, true)) {
                int errCode = 380000 + casClient.getLastError();
                if (errCode == 380042
                        || errCode == 380003) {
                    deviceInfo.setOperationCode(null);
                    deviceInfo.setEncryptKey(null);
                    if (count >= 3) {
                        throw new CASClientSDKException(
                                "getDevOperationCode null",
                                errCode);
                    }
                    continue;
                } else {
                    throw new CASClientSDKException("devDefense fail",
                            errCode);
                }
            } else {
                break;
            }
        }
    }

}
