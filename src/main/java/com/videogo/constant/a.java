package com.videogo.constant;

import com.videogo.util.AppConfig;

import java.util.Locale;

/**
 * Web addresses of the service pages and the parameters the app adds to them. The pages live on
 * the server the app talks to (AppConfig's server URL).
 */
public class a {
    /** Client type parameter added to service page requests (1 = Android app). */
    public static final String c = "&clientType=1";
    /** Language parameter of the service pages. */
    public static final String d = "&lang=" + Locale.getDefault().getLanguage();
    /** Key of the help page. */
    public static final String e = "help";
    /** Key of the mall page. */
    public static final String g = "mall";
    /** Key of the web site (shown on the About screen). */
    public static final String h = "website";

    private static a instance;

    private a() {
    }

    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** The address for a key: the server's page of that name; the web site is the server itself. */
    public static String a(String key) {
        AppConfig config = AppConfig.getInstance();
        String base = config == null ? "" : config.getServerUrl();
        if (h.equals(key)) {
            return base;
        }
        return base + "/mobileApp/" + key;
    }
}
