package com.videogo.constant;

import com.videogo.util.AppConfig;

import java.util.Locale;

/**
 * Web addresses of the service pages and the parameters the app adds to them. The pages live on
 * the server the app talks to (AppConfig's server URL).
 */
public class ServiceUrls {
    /** Client type parameter added to service page requests (1 = Android app). */
    public static final String CLIENT_TYPE_PARAM = "&clientType=1";
    /** Language parameter of the service pages. */
    public static final String LANGUAGE_PARAM = "&lang=" + Locale.getDefault().getLanguage();
    /** Key of the help page. */
    public static final String HELP = "help";
    /** Key of the mall page. */
    public static final String MALL = "mall";
    /** Key of the web site (shown on the About screen). */
    public static final String WEBSITE = "website";

    private static ServiceUrls instance;

    private ServiceUrls() {
    }

    public static synchronized ServiceUrls getInstance() {
        if (instance == null) {
            instance = new ServiceUrls();
        }
        return instance;
    }

    /** The address for a key: the server's page of that name; the web site is the server itself. */
    public static String getUrl(String key) {
        AppConfig config = AppConfig.getInstance();
        String base = config == null ? "" : config.getServerUrl();
        if (WEBSITE.equals(key)) {
            return base;
        }
        return base + "/mobileApp/" + key;
    }
}
