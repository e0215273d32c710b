/*
 * Finds which days of a month have recordings for a device channel, using two sources: cloud
 * storage through the REST API, and the device's own storage through the CAS client. Both lookups
 * return the day-of-month numbers as a set of Integers, which is empty when nothing is found. The
 * local search first picks a route to the device (LAN, then WAN, then the CAS server). It then
 * makes sure the device has an operation code and an encryption key, and retries once with newly
 * fetched credentials when the first search reports them stale.
 */
package com.videogo.remoteplayback;

import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SEARCH_RECORD_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.CASClientSDKException;
import com.videogo.main.VideoGoApp;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.SearchCloudHasDateTime;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.CollectionUtil;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Both lookups are static and the single instance holds no fields, so getInstance adds no state.
 */
public final class RemoteListVideoDataManager {
    private static RemoteListVideoDataManager instance = new RemoteListVideoDataManager();

    private RemoteListVideoDataManager() {
    }

    public static RemoteListVideoDataManager getInstance() {
        return instance;
    }

    /**
     * Sends the date with its time as yyyy-MM-dd HH:mm:ss and turns each yyyy-MM-dd string in the
     * reply into its day of month, so a reply naming the 3rd and the 17th yields {3, 17}. Failures
     * of the API call surface as VideoGoNetSDKException.
     */
    public static Set<Integer> getCloudRecordDays(String deviceSerial, int channelNo, Date date) throws VideoGoNetSDKException {
        Set<Integer> hashSet;
        SearchCloudHasDateTime searchCloudHasDateTime = new SearchCloudHasDateTime();
        searchCloudHasDateTime.setChannelNo(channelNo);
        searchCloudHasDateTime.setDeviceSerial(deviceSerial);
        searchCloudHasDateTime.enableQueryFlag();
        searchCloudHasDateTime.setDateTime(DateTimeUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
        List dateList = ApiClient.getInstance().searchCloudRecordDates(searchCloudHasDateTime);
        String cloudFileData = null;
        // With an empty or null reply, cloudFileData stays null and an empty set is returned.
        if (CollectionUtil.isNotEmpty(dateList)) {
            // The days are first joined into one comma-separated string and then split back into
            // integers below, and any repeated day collapses into one entry of the set.
            StringBuffer stringBuffer = new StringBuffer();
            Iterator it = dateList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Date recordDate = DateTimeUtil.parseDate((String) it.next(), "yyyy-MM-dd");
                Calendar instance = Calendar.getInstance();
                instance.setTime(recordDate);
                // The trailing comma is harmless because
                // String.split drops trailing empty strings.
                stringBuffer.append(instance.get(Calendar.DAY_OF_MONTH) + ",");
            }
            cloudFileData = stringBuffer.toString();
        }
        LogUtil.infoLog("RemoteListVideoDataManager", "云：" + dateList);
        LogUtil.debugLog("RemoteListVideoDataManager", "cloudFileData：" + cloudFileData);
        hashSet = new HashSet<>();
        if (!TextUtils.isEmpty(cloudFileData)) {
            for (String day : cloudFileData.split(",")) {
                hashSet.add(Integer.parseInt(day));
            }
        }
        return hashSet;
    }

    /**
     * Searches the device's local storage for the year and month of date and returns the days that
     * have recordings. Throws CASClientSDKException when the credentials cannot be obtained or the
     * search fails with a nonzero error.
     */
    public static Set<Integer> getLocalRecordDays(DeviceInfoEx deviceInfoEx, int channelNo, Date date) throws CASClientSDKException {
        Set<Integer> hashSet;
        String deviceSerial = deviceInfoEx.getDeviceSerial();
        // A channel of a related N1/R1 device is searched through that device
        if (deviceInfoEx.getRelatedDeviceType() == 1 && !Utils.isEmpty(deviceInfoEx.getRelatedDeviceSerial())) {
            DeviceInfoEx relatedDevice = DeviceManager.getInstance().getDeviceInfoEx(deviceInfoEx.getRelatedDeviceSerial());
            // The related device replaces the original, together with its related channel number,
            // only when DeviceManager knows it and it is N1 or R1.
            if (!(relatedDevice == null || !relatedDevice.isN1OrR1())) {
                LogUtil.debugLog("RemoteListVideoDataManager", "is N1orR1");
                channelNo = deviceInfoEx.getRelatedChannelNo();
                deviceInfoEx = relatedDevice;
            }
        }
        boolean useCasServer;
        CASClient casClient = VideoGoApp.getInstance().getCASClient();
        ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
        // The route is the LAN address if reachable, else the WAN address, else the CAS server.
        // Only the CAS route sets useCasServer, which is passed on to the search call.
        if (deviceInfoEx.getLanReachable() == 1) {
            useCasServer = false;
            serverInfo.szServerIP = deviceInfoEx.getLanIp();
            serverInfo.nServerPort = deviceInfoEx.getLanPort();
        } else if (deviceInfoEx.getWanReachable() == 1) {
            useCasServer = false;
            serverInfo.szServerIP = deviceInfoEx.getWanIp();
            serverInfo.nServerPort = deviceInfoEx.getWanPort();
        } else {
            useCasServer = true;
            serverInfo.szServerIP = deviceInfoEx.getCasIp();
            serverInfo.nServerPort = deviceInfoEx.getCasPort();
        }
        String sessionId = ApiClient.getInstance().getSessionId();
        ST_DEV_INFO devInfo = new ST_DEV_INFO();
        devInfo.szDevSerial = deviceInfoEx.getDeviceSerial();
        // Fills devInfo with the operation code, key and encryption type, fetching them first if
        // the device lacks either one.
        ensureOperationCode(deviceInfoEx, casClient, sessionId, devInfo);
        ST_SEARCH_RECORD_INFO searchInfo = new ST_SEARCH_RECORD_INFO();
        // Search type 2 and record type 255 are passed as they are. The start and stop times stay
        // empty because the search is by the year and month set below.
        searchInfo.iSearchType = 2;
        searchInfo.iChannelNo = channelNo;
        searchInfo.szDevSerial = deviceSerial;
        searchInfo.iRecordType = 255;
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // MONTH is zero-based, so +1 gives 1 to 12.
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        searchInfo.iYear = year;
        searchInfo.iMonth = month;
        searchInfo.szRes = "";
        searchInfo.szStartTime = "";
        searchInfo.szStopTime = "";
        // The reply is read as a comma-separated list of day numbers.
        String serchRecordByMounth = casClient.serchRecordByMounth(serverInfo, sessionId, devInfo, searchInfo, useCasServer);
        // CAS client errors are reported with a 380000 offset
        int lastError = casClient.getLastError() + 380000;
        LogUtil.debugLog("RemoteListVideoDataManager", "本地获取数据第一次返回码为：" + lastError + " ,重新获取操作码");
        // Operation code or key expired: fetch them again and retry once
        if (lastError == 380042 || lastError == 380003) {
            // Clearing both values makes ensureOperationCode fetch a new pair instead of reusing
            // the stale one. The retry's reply and error code then replace the first ones.
            deviceInfoEx.setOperationCode(null);
            deviceInfoEx.setEncryptKey(null);
            ensureOperationCode(deviceInfoEx, casClient, sessionId, devInfo);
            serchRecordByMounth = casClient.serchRecordByMounth(serverInfo, sessionId, devInfo, searchInfo, useCasServer);
            lastError = casClient.getLastError() + 380000;
        }
        // A null reply counts as an error only when the offset code is not 380000. A raw error of
        // 0 gives 380000, which yields an empty set.
        if (serchRecordByMounth == null && lastError != 380000) {
            LogUtil.debugLog("RemoteListVideoDataManager", "本地 lastError:" + lastError);
            throw new CASClientSDKException(" LocalFileData size 0", lastError);
        }
        LogUtil.debugLog("RemoteListVideoDataManager", "localFileData：" + serchRecordByMounth);
        hashSet = new HashSet<>();
        if (!TextUtils.isEmpty(serchRecordByMounth)) {
            for (String day : serchRecordByMounth.split(",")) {
                hashSet.add(Integer.parseInt(day));
            }
        }
        return hashSet;
    }

    /**
     * Copies the operation code, encryption key and encryption type onto devInfo. When the device
     * holds no operation code or no key, it first fetches them from the CAS server. The fetched
     * values are stored back on deviceInfoEx, so later calls reuse them until they are cleared.
     */
    private static void ensureOperationCode(DeviceInfoEx deviceInfoEx, CASClient casClient, String sessionId, ST_DEV_INFO devInfo) throws CASClientSDKException {
        int i = 0;
        if (deviceInfoEx.getOperationCode() == null || deviceInfoEx.getEncryptKey() == null) {
            List arrayList = new ArrayList();
            ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
            serverInfo.szServerIP = deviceInfoEx.getCasIp();
            serverInfo.nServerPort = deviceInfoEx.getCasPort();
            // Up to three attempts
            do {
                i++;
                // A true return ends the loop at once. With repeated failures i runs 1, 2, 3 and
                // the loop stops when i reaches 3.
                if (casClient.getDevOperationCodeEx(serverInfo, sessionId, AppConfig.getInstance().getHardwareCode(), new String[]{deviceInfoEx.getDeviceSerial()}, 1, arrayList)) {
                    break;
                }
            } while (i <= 2);
            // Only the first returned entry is used.
            if (arrayList.size() > 0) {
                deviceInfoEx.setOperationCode(((ST_DEV_INFO) arrayList.get(0)).szOperationCode);
                deviceInfoEx.setEncryptKey(((ST_DEV_INFO) arrayList.get(0)).szKey);
                deviceInfoEx.setEncryptType(((ST_DEV_INFO) arrayList.get(0)).enEncryptType);
            }
            // If no attempt produced both values, the thrown code is the CAS last error plus
            // 380000, so a last error of 3 gives 380003.
            if (deviceInfoEx.getOperationCode() == null || deviceInfoEx.getEncryptKey() == null) {
                i = 380000 + casClient.getLastError();
                throw new CASClientSDKException("devInfoList size 0:" + i, i);
            }
        }
        devInfo.szOperationCode = deviceInfoEx.getOperationCode();
        devInfo.szKey = deviceInfoEx.getEncryptKey();
        devInfo.enEncryptType = deviceInfoEx.getEncryptType();
    }
}
