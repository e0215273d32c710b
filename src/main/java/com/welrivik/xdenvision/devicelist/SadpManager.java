/*
 * Process-wide singleton around the SADP SDK. The first getInstance makes one Sadp instance and
 * one SadpDeviceFindCallback, and that callback forwards found devices to whichever SadpListener
 * was set last. startSearch starts discovery and restartSearch rebuilds it with a fresh inquiry;
 * activation and error lookup pass straight to the SDK. isWeakPassword is a static check that does
 * not touch the SDK.
 */
package com.welrivik.xdenvision.devicelist;

import android.text.TextUtils;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.Sadp;
import com.welrivik.xdenvision.main.CustomApplication;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Wraps the SADP device discovery SDK.
 */
public class SadpManager {
    /**
     * Built when the class loads, so CustomApplication's instance must already be available at
     * that point.
     */
    private static final String logDir = CustomApplication.getInstance().getFilesDir() + File.separator + "sadpLogs" + File.separator;
    private static SadpManager instance = null;
    /**
     * Package-private so SadpDeviceFindCallback can read it; null means found devices go nowhere.
     */
    SadpListener listener;
    private DeviceFindCallBack callback;
    private Sadp sadp;

    private SadpManager() {
        sadp = Sadp.getInstance();
        callback = new SadpDeviceFindCallback(this);
    }

    public static SadpManager getInstance() {
        // Creation is locked on the class object, so two threads making the first call at once
        // still share one instance.
        synchronized (SadpManager.class) {
            if (null == instance) {
                instance = new SadpManager();
            }
        }
        return instance;
    }

    public void setListener(SadpListener listener) {
        this.listener = listener;
    }
    public boolean startSearch() {
        return sadp.SADP_Start_V30(callback);
    }

    /**
     * Clears up the SDK first, starts it again, then sends a new inquiry.
     */
    public void restartSearch() {
        sadp.SADP_Clearup();
        sadp.SADP_Start_V30(callback);
        sadp.SADP_SendInquiry();
    }

    public int activateDevice(String serial, String password) {
        return sadp.SADP_ActivateDevice(serial, password);
    }

    public int getLastError() {
        return sadp.SADP_GetLastError();
    }

    /**
     * Reads the SDK's last error code once, then scans this class's public int fields by
     * reflection. It returns the name of the first field whose value equals the code, or that
     * field's SadpFieldAlias alias when present. With no match it returns the code as decimal
     * text, so 2003 becomes "2003". A field that cannot be read is logged and skipped.
     */
    public String getLastErrorName() {
        int errorCode = sadp.SADP_GetLastError();
        String name;
        Field[] fields = SadpManager.class.getFields();
        for (Field field : fields) {
            try {
                if (field.getType() == Integer.TYPE) {
                    if ((Integer) field.get(this) == errorCode) {
                        name = field.getName();
                        if (field.isAnnotationPresent(SadpFieldAlias.class)) {
                            SadpFieldAlias alias = field.getAnnotation(SadpFieldAlias.class);
                            name = alias.alias();
                        }
                        return name;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return String.valueOf(errorCode);
    }

    /**
     * Check strength of password
     */
    public static boolean isWeakPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return true;
        }
        int len = password.length();

        if (len < 8 || len > 16) {
            return true;
        }
        int c = 0, lowerCase = 0, upperCase = 0, digital = 0, special = 0;
        // Characters fall into four kinds: ASCII digits, ASCII lowercase, ASCII uppercase, and
        // everything else as special, which includes non-ASCII letters.
        for (int i = 0; i < len; i++) {
            c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                digital++;
                continue;
            }
            if (c >= 'a' && c <= 'z') {
                lowerCase++;
                continue;
            }
            if (c >= 'A' && c <= 'Z') {
                upperCase++;
                continue;
            }
            special++;
        }
        int cntType = 0;
        if (digital > 0) {
            cntType++;
        }
        if (lowerCase > 0) {
            cntType++;
        }
        if (upperCase > 0) {
            cntType++;
        }
        if (special > 0) {
            cntType++;
        }

        // One kind is weak and two or more pass: "abcdefgh" is one kind and returns true, while
        // "abcd1234" and "ab#cd#ef" are two kinds and return false.
        if (cntType <= 1) {
            return true;
        }
        if (cntType == 2) {
            if ((digital > 0 && lowerCase > 0) || (digital > 0 && upperCase > 0)) {
                return false;
            }
            return false;
        }
        if (cntType >= 3) {
            return false;
        }

        return false;

    }
    /** LAN device listener */
    public interface SadpListener {
        /**
         * serial is the trimmed SDK serial; needsActiv is true when the SDK reported byActivated
         * as 0.
         */
        void onDeviceFound(String serial, boolean needsActiv);
    }

    /**
     * Kept at runtime so getLastErrorName can read the alias through reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    private @interface SadpFieldAlias {
        String alias();
    }
}
