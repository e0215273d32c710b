package com.videogo.cameralist;

import android.text.TextUtils;

import com.videogo.device.DeviceCategory;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CameraUtil {

    private static HashMap<String, Long> lastAccessTimes = new HashMap<String, Long>();
    private static long intervalMillis = 10 * 1000;

    public static boolean isSupportedModel(DeviceModel model) {
        if (model == null || model == DeviceModel.OTHER) {
            return false;
        }
        if (model == DeviceModel.A1 ||
                model == DeviceModel.F1 ||
                model == DeviceModel.C2_MINI ||
                model == DeviceModel.A1C ||
                model == DeviceModel.C2C ||
                model == DeviceModel.H2C ||
                model == DeviceModel.C2C_ALL ||
                model == DeviceModel.MINI) {
            return false;
        }
        return true;
    }

    public static int getDeviceType(DeviceInfoEx deviceInfoEx) {
        int deviceType = 6;
        if (deviceInfoEx != null) {
            DeviceModel model = deviceInfoEx.getDeviceModel();
            if (model.hasModelNames() && model.getModelNames()[0].startsWith("CS-")) {
                deviceType = 1;
            } else if (model.getCategory() == DeviceCategory.DIGITAL_VIDEO_RECORDER) {
                deviceType = 2;
            } else if (model.getCategory() == DeviceCategory.VIDEO_BOX ||
                    model.getCategory() == DeviceCategory.ALARM_BOX) {
                deviceType = 3;
            } else if (model.getCategory() == DeviceCategory.NETWORK_VIDEO_RECORDER) {
                deviceType = 4;
            } else if(model.getCategory() == DeviceCategory.ROUTER){
                deviceType = 5;
            }
        }
        return deviceType;
    }

    public static int compareDateTime(String time1,String time2){
        int result = 0;
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2)){
            return result;
        }
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date time1s = dft.parse(time1);
            Date time2s = dft.parse(time2);
            if (time1s.getTime() != time2s.getTime()){
                result = time1s.getTime() < time2s.getTime() ? 1 : -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
