/*
 * Every query starts from activeNetwork, which yields null for a null context or a missing
 * ConnectivityManager, and then maps that NetworkInfo to a connection code, a report string or a
 * display name. getNetType is built on getConnectionType, so changing the codes or the subtype
 * grouping changes the report strings too. No state is kept between calls; each one asks the
 * system again.
 */
package com.videogo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Network state of the phone. Connection types: -1 none, 1 2G, 2 3G/4G, 3 Wi-Fi, 4 other.
 */
public class ConnectionDetector {
    public static final int NONE = -1;
    public static final int MOBILE_2G = 1;
    public static final int MOBILE_3G = 2;
    public static final int WIFI = 3;
    public static final int OTHER = 4;

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    /**
     * Gives the same result as isNetworkUnavailable; both negate isNetworkAvailable.
     */
    public static boolean isDisconnected(Context context) {
        return !isNetworkAvailable(context);
    }

    public static int getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Only the five listed subtypes count as 2G; any other mobile subtype, LTE or an
            // unknown one included, is reported as MOBILE_3G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return MOBILE_2G;
                default:
                    return MOBILE_3G;
            }
        }
        // A connected network of another type, for example ethernet, ends up here.
        return OTHER;
    }

    /** Report form of the connection: "wifi", "2g", "3g", "other" or "0" with none. */
    public static String getNetType(Context context) {
        switch (getConnectionType(context)) {
            case WIFI:
                return "wifi";
            case MOBILE_2G:
                return "2g";
            case MOBILE_3G:
                return "3g";
            case OTHER:
                return "other";
            default:
                return "0";
        }
    }

    /**
     * Unlike the other queries this does not require a connected network; it prefers the subtype
     * name and falls back to the type name when the subtype name is null or empty.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return "";
        }
        String sub = info.getSubtypeName();
        return sub == null || sub.length() == 0 ? info.getTypeName() : sub;
    }

    /** Name of the current connection: the Wi-Fi SSID, or the mobile network's name; "" with none. */
    public static String getNetworkName(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            // The Wi-Fi service is taken from the application context, and the SSID is returned
            // exactly as WifiInfo reports it.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifi = wm == null ? null : wm.getConnectionInfo();
            if (wifi != null && wifi.getSSID() != null) {
                return wifi.getSSID();
            }
        }
        // Reached for mobile networks, and for Wi-Fi when no SSID is known; the extra info takes
        // precedence over the type name.
        String extra = info.getExtraInfo();
        return extra != null ? extra : info.getTypeName();
    }
}
