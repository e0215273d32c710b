/*
 * Keeps local settings and login data. Values that must outlive the process go through small typed
 * helpers into one SharedPreferences file, while run-only state sits in plain fields. init binds
 * the single instance to the application context and opens the file; until then prefs is null,
 * every getter returns its default and every put is dropped. Many methods are aliases of the same
 * key, such as getAccount and getUserName, or getDeviceId, getDeviceSerial and getFeatureCode,
 * which all return this phone's hardware code. Two switches can hold a value for this run only,
 * which overrides the stored one.
 */
package com.videogo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.videogo.pre.model.device.alarmhost.DefendTypeInfo;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The local settings and login store of the SDK layer (LocalInfo). Account, password, login
 * state, screen size, versions, flow counters and the user's switches persist in
 * SharedPreferences; what only lives while the process runs (foreground state, session, the
 * selected device) stays in fields. One instance serves both names: {@link LocalInfo} is the type
 * callers use, and {@link #getInstance()} hands out that same object.
 */
public class AppConfig {
    /**
     * Name of the SharedPreferences file; changing it makes every stored value read as its
     * default.
     */
    static final String PREFS_NAME = "videogo_local_info";

    /**
     * Host of the REST server (scheme, host, port) when set; empty means the built-in address.
     * Runs and tests set it to the stand-in server on this machine.
     */
    public static String customHost = "";

    /**
     * Static and read through the is...Enabled static getters, independent of any instance and of
     * prefs.
     */
    private static boolean preconnectEnabled = true;
    private static boolean dynamicServerEnabled = false;
    private static boolean webLogoutEnabled = true;

    /**
     * Stays null until init or getInstance; isLogin checks it directly so that asking about login
     * never creates the store.
     */
    static LocalInfo instance;

    Context context;
    /**
     * Null until init; the storage helpers test it, so calls made before init fall back to
     * defaults instead of failing.
     */
    SharedPreferences prefs;

    public boolean appVisible = false;
    public boolean foreground = false;
    /**
     * Run-only flags, false again at each process start because they are never written to the
     * file.
     */
    private boolean inBackground = false;
    private boolean needPreconnect = false;
    private boolean loggingOut = false;
    private boolean captureCancelled = false;
    /**
     * Null means follow the stored switch; a non-null value is a run-only override set by the
     * setter with save false.
     */
    private Boolean messagePushEnabled;
    private Boolean upgradeAutoDownloadEnabled;

    private String sessionId = "";
    private String selectedDeviceSerial;
    private String alarmDeviceSerial;
    private String currentDeviceId;
    private Location location;
    /**
     * Run-only as well: device serials and defence type lists are lost at restart.
     */
    private final Set<String> deviceSerials = new HashSet<String>();
    private final Map<String, List<DefendTypeInfo>> defendTypeLists = new HashMap<String, List<DefendTypeInfo>>();

    /**
     * Not public: instances are created only by init and getInstance, as a LocalInfo.
     */
    AppConfig() {
    }

    /** Binds the store to the application; called once by VideoGoApp.init. */
    public static synchronized void init(Context context) {
        // init may follow getInstance; an existing instance keeps its run-only fields and only
        // gains the context and prefs.
        if (instance == null) {
            instance = new LocalInfo();
        }
        // The application context outlives any activity passed in; the given context is used only
        // when it has none.
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance.prefs = instance.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The store; before init it holds only this run's values (nothing is read or kept). */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new LocalInfo();
        }
        return instance;
    }

    public static boolean isPreconnectEnabled() {
        return preconnectEnabled;
    }

    public static boolean isDynamicServerEnabled() {
        return dynamicServerEnabled;
    }

    public static boolean isWebLogoutEnabled() {
        return webLogoutEnabled;
    }

    /** Logged in: a session from the last login is held. */
    public static boolean isLogin() {
        // The session is held only in memory, so after a restart this is false until the next
        // login sets it.
        return instance != null && !TextUtils.isEmpty(instance.getSessionId());
    }

    // ---- storage helpers

    String getString(String key, String def) {
        // Each typed getter returns the caller's default while prefs is null, that is before init.
        return prefs == null ? def : prefs.getString(key, def);
    }

    int getInt(String key, int def) {
        return prefs == null ? def : prefs.getInt(key, def);
    }

    long getLong(String key, long def) {
        return prefs == null ? def : prefs.getLong(key, def);
    }

    boolean getBoolean(String key, boolean def) {
        return prefs == null ? def : prefs.getBoolean(key, def);
    }

    /**
     * Picks the typed editor call from the value's runtime type; null removes the key, and any
     * other type is stored as its toString, so it can only be read back with getString.
     */
    void put(String key, Object value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // commit writes synchronously, so the value is stored when put returns, blocking the
        // calling thread meanwhile.
        editor.commit();
    }

    public Context getContext() {
        return context;
    }

    // ---- foreground / background

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public boolean isNeedPreconnect() {
        return needPreconnect;
    }

    public void setNeedPreconnect(boolean needPreconnect) {
        this.needPreconnect = needPreconnect;
    }

    public boolean isLoggingOut() {
        return loggingOut;
    }

    public void setLoggingOut(boolean loggingOut) {
        this.loggingOut = loggingOut;
    }

    /**
     * A logout in progress counts as a cancelled capture, whatever captureCancelled holds.
     */
    public boolean isCaptureCancelled() {
        return captureCancelled || loggingOut;
    }

    public boolean isCanceled() {
        return isCaptureCancelled();
    }

    public boolean isDefaultThreadPool() {
        return false;
    }

    public boolean isKeepDeviceInfo() {
        return getBoolean("keep_device_info", false);
    }

    // ---- account and login

    public String getUserName() {
        return getString("user_name", "");
    }

    public void setUserName(String userName) {
        put("user_name", userName);
    }

    public String getAccount() {
        return getUserName();
    }

    public void setAccount(String account) {
        setUserName(account);
    }

    public String getPassword() {
        return getString("password", "");
    }

    public void setPassword(String password) {
        put("password", password);
    }

    /** The user name of the login before the current one. */
    public String getLastUserName() {
        return getString("last_user_name", "");
    }

    public boolean isRememberPassword() {
        return getBoolean("remember_password", true);
    }

    /** Keeps what a successful login returned: the session and the credentials that got it. */
    public void saveLoginInfo(String sessionId, String userName, String password) {
        // The name stored before this login becomes last_user_name; it must be read before
        // setUserName replaces it, and an empty name leaves last_user_name unchanged.
        String previous = getUserName();
        if (!TextUtils.isEmpty(previous)) {
            put("last_user_name", previous);
        }
        setSessionId(sessionId);
        // A null user name or password keeps the stored value; the session and the login time are
        // replaced on every call.
        if (userName != null) {
            setUserName(userName);
        }
        if (password != null) {
            setPassword(password);
        }
        setLoginTime(System.currentTimeMillis());
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        // Null is kept as empty, which isLogin reads as logged out.
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    public void onLoginSuccess() {
        // Only raises the flag; it stays raised until setNeedPreconnect(false).
        needPreconnect = true;
    }

    /**
     * Clears both flags, so isCaptureCancelled is false again after a new login.
     */
    public void afterLogin() {
        loggingOut = false;
        captureCancelled = false;
    }

    /** Forgets the session and the stored password; the account name stays for the login form. */
    public void clearLoginInfo() {
        // The session is emptied in memory, and put with null removes password, oauth and
        // verify_code from the file, so their getters return empty strings.
        sessionId = "";
        put("password", null);
        put("oauth", null);
        put("verify_code", null);
    }

    /**
     * On top of clearLoginInfo, empties the login token and sets login_time to 0.
     */
    public void clearLoginState() {
        clearLoginInfo();
        setLoginToken("");
        setLoginTime(0L);
    }

    public void setLoginTime(long time) {
        put("login_time", time);
    }

    public void setLoginToken(String token) {
        put("login_token", token);
    }

    public String getToken() {
        return getString("access_token", "");
    }

    public void setToken(String token) {
        put("access_token", token);
    }

    public String getVerifyCode() {
        return getString("verify_code", "");
    }

    /** 1 account/phone login, 2 e-mail login (as the register and password screens set it). */
    public int getLoginType() {
        return getInt("login_type", 1);
    }

    public void setLoginType(int type) {
        put("login_type", type);
    }

    public int getUserType() {
        return getInt("user_type", 0);
    }

    public void setUserType(int type) {
        put("user_type", type);
    }

    public void setAccountType(int type) {
        // Account type and user type are the same stored user_type.
        setUserType(type);
    }

    public String getUserId() {
        return getString("user_id", "");
    }

    public String getOauth() {
        return getString("oauth", "");
    }

    public String getOAuth() {
        return getOauth();
    }

    public void setOauth(String oauth) {
        put("oauth", oauth);
    }

    public int getOAuthTypeValue() {
        return getInt("oauth_type", 0);
    }

    public int getCloudserviceShield() {
        return getInt("cloudservice_shield", 0);
    }

    public void setCloudserviceShield(int shield) {
        put("cloudservice_shield", shield);
    }

    /** The area code the user logs in under; it prefixes the account at login. */
    public String getRegionId() {
        return getString("region_id", "");
    }

    public void setRegionId(String regionId) {
        put("region_id", regionId);
    }

    /**
     * getRegionCode and getLoginPrefix both return the stored region_id.
     */
    public String getRegionCode() {
        return getRegionId();
    }

    public String getLoginPrefix() {
        return getRegionId();
    }

    /** The area (country) of the account, as the area screen saves it. */
    public String getAreaCode() {
        return getString("area_code", "");
    }

    public void setAreaCode(String areaCode) {
        put("area_code", areaCode);
    }

    public String getServerDomain() {
        return getString("server_domain", "");
    }

    public void setServerDomain(String domain) {
        put("server_domain", domain);
    }

    /** Address of the REST server the app talks to. */
    public String getServerAddress() {
        // A non-empty customHost takes precedence over the stored server domain.
        if (!TextUtils.isEmpty(customHost)) {
            return customHost;
        }
        return getServerDomain();
    }

    public String getServerUrl() {
        String address = getServerAddress();
        if (TextUtils.isEmpty(address)) {
            return "https://api.vendor.example";
        }
        return address.startsWith("http") ? address : "https://" + address;
    }

    public String getCasServer() {
        return getString("cas_server", "");
    }

    public String getPasswordKey() {
        return getUserName();
    }

    public void onServerResponse() {
        // Stamps the time of the latest server response, in milliseconds since the epoch.
        put("last_response_time", System.currentTimeMillis());
    }

    // ---- this phone

    public String getHardwareCode() {
        // Computed once and then stored: the MD5 of the Android ID, Build.SERIAL and the model, so
        // later calls return the same value while the file exists; without a context the Android
        // ID part is empty.
        String code = getString("hardware_code", "");
        if (TextUtils.isEmpty(code)) {
            String androidId = context == null ? null
                    : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            code = MD5Util.getMD5String((androidId == null ? "" : androidId) + Build.SERIAL + Build.MODEL);
            put("hardware_code", code);
        }
        return code;
    }

    public String getHardwareName() {
        return Build.MODEL;
    }

    public String getDeviceId() {
        return getHardwareCode();
    }

    public String getDeviceSerial() {
        return getHardwareCode();
    }

    public String getFeatureCode() {
        return getHardwareCode();
    }

    public String getCuName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getClientInfo() {
        return "Android " + Build.VERSION.RELEASE + "," + Build.MODEL;
    }

    public Location getLocation() {
        return location;
    }

    public String getVersionName() {
        // A stored version_name takes precedence; otherwise the package's versionName is read on
        // each call.
        String name = getString("version_name", "");
        if (TextUtils.isEmpty(name) && context != null) {
            PackageInfo info = packageInfo();
            if (info != null && info.versionName != null) {
                name = info.versionName;
            }
        }
        return name;
    }

    public int getVersionCode() {
        // Before init context is null; the resulting exception is caught in packageInfo, so this
        // returns 0.
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo packageInfo() {
        // Any failure, including a missing context, yields null, which callers turn into an empty
        // name or 0.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public int getScreenWidth() {
        return getInt("screen_width", 0);
    }

    public int getScreenHeight() {
        return getInt("screen_height", 0);
    }

    public void setScreenSize(int width, int height) {
        put("screen_width", width);
        put("screen_height", height);
    }

    public int getStatusBarHeight() {
        return getInt("status_bar_height", 0);
    }

    public void setStatusBarHeight(int height) {
        put("status_bar_height", height);
    }

    // ---- paths

    public String getStoragePath() {
        File root = Environment.getExternalStorageDirectory();
        // Falls back to /sdcard when external storage gives no directory; the image and picture
        // paths build on this root.
        return (root == null ? "/sdcard" : root.getAbsolutePath()) + "/VideoGo";
    }

    public String getCachePath() {
        File dir = context == null ? null : context.getCacheDir();
        // The app's cache directory when a context exists, else a cache folder under the storage
        // root.
        return dir == null ? getStoragePath() + "/cache" : dir.getAbsolutePath();
    }

    public String getImageDir() {
        return getStoragePath() + "/CapturePicture";
    }

    public String getPicturePath() {
        return getStoragePath() + "/Pictures";
    }

    public String getSDcardPicturePath() {
        return getPicturePath();
    }

    // ---- play and flow

    public boolean isSoundOn() {
        return getBoolean("sound_on", true);
    }

    public void setSoundOn(boolean on) {
        put("sound_on", on);
    }

    /**
     * Flow counters are stored as longs and read with getLong, so they should be written through
     * these setters rather than as strings.
     */
    public long getCurrentFlow() {
        return getLong("flow_current", 0L);
    }

    public void setCurrentFlow(long flow) {
        put("flow_current", flow);
    }

    public long getDayFlow() {
        return getLong("flow_day", 0L);
    }

    public void setDayFlow(long flow) {
        put("flow_day", flow);
    }

    public long getMonthFlow() {
        return getLong("flow_month", 0L);
    }

    public void setMonthFlow(long flow) {
        put("flow_month", flow);
    }

    public long getTotalFlow() {
        return getLong("flow_total", 0L);
    }

    public void setTotalFlow(long flow) {
        put("flow_total", flow);
    }

    /** Remembers the Wi-Fi password a device was set up with, per network name (SSID). */
    public void setWifiPassword(String ssid, String password) {
        // One key per SSID, e.g. "wifi_password_Home"; a null password removes that key.
        put("wifi_password_" + ssid, password);
    }

    /** yyyyMMdd (month zero-based) of the last counted stream; "00000000" before any, which matches no month. */
    public String getFlowDate() {
        return getString("flow_date", "00000000");
    }

    public void setFlowDate(String date) {
        put("flow_date", date);
    }

    public boolean isFlowLimitEnabled() {
        return getBoolean("flow_limit_enabled", false);
    }

    public void setFlowLimitEnabled(boolean enabled) {
        put("flow_limit_enabled", enabled);
    }

    /** Flow warning step in MB. */
    public int getFlowLimit() {
        // 100 MB is the step used when none has been stored.
        return getInt("flow_limit", 100);
    }

    public void setFlowLimit(int limit) {
        put("flow_limit", limit);
    }

    // ---- user switches

    public boolean isMessagePushEnabled() {
        // A run-only value set with save false wins; otherwise the stored switch, which defaults
        // to on.
        return messagePushEnabled != null ? messagePushEnabled : getBoolean("push_enabled", true);
    }

    public void setMessagePushEnabled(boolean enabled, boolean save) {
        // Saving clears the run-only value, so the stored one is read from then on; not saving
        // leaves the file as it was, e.g. setMessagePushEnabled(false, false) turns push off for
        // this run while the stored true returns after a restart.
        messagePushEnabled = save ? null : enabled;
        if (save) {
            put("push_enabled", enabled);
        }
    }

    public boolean isPushEnabled() {
        return isMessagePushEnabled();
    }

    public boolean isPushFilterEnabled() {
        return getBoolean("push_filter", true);
    }

    public boolean isLoudEnabled() {
        return getBoolean("loud_enabled", false);
    }

    public void setLoudEnabled(boolean enabled) {
        put("loud_enabled", enabled);
    }

    public boolean isUpgradeAutoDownloadEnabled() {
        return upgradeAutoDownloadEnabled != null ? upgradeAutoDownloadEnabled : getBoolean("upgrade_auto_download", false);
    }

    public void setUpgradeAutoDownloadEnabled(boolean enabled, boolean save) {
        // Same pattern as the push switch: save clears the override and stores the value,
        // otherwise the override holds for this run only.
        upgradeAutoDownloadEnabled = save ? null : enabled;
        if (save) {
            put("upgrade_auto_download", enabled);
        }
    }

    public boolean isAutoDownloadEnabled() {
        return isUpgradeAutoDownloadEnabled();
    }

    public boolean isDeviceInfoEnabled() {
        return getBoolean("device_info_enabled", true);
    }

    public void setDeviceInfoEnabled(boolean enabled) {
        put("device_info_enabled", enabled);
    }

    public boolean isAutoBootEnabled() {
        return getBoolean("auto_boot", false);
    }

    public void setAutoBootEnabled(boolean enabled) {
        put("auto_boot", enabled);
    }

    public boolean isStorageNoticeEnabled() {
        return getBoolean("storage_notice", true);
    }

    public boolean isDefencePromptEnabled() {
        return getBoolean("defence_prompt", true);
    }

    /** Called once the user has seen the close-defence prompt: it is not shown again. */
    public void disableDefencePrompt() {
        put("defence_prompt", false);
    }

    /** Writes what is held; every setter above already commits. */
    public void saveSettings() {
        // Only stores the current time under settings_saved.
        put("settings_saved", System.currentTimeMillis());
    }

    // ---- "new" marks (dots on the menus)

    public boolean isDefencePlanNew() {
        // The defence-plan and bind-camera marks default to true until cleared, while new_version,
        // pending_update and new_download default to false.
        return getBoolean("new_defence_plan", true);
    }

    public void clearDefencePlanNew() {
        put("new_defence_plan", false);
    }

    public boolean hasNewVersion() {
        return getBoolean("new_version", false);
    }

    public boolean hasPendingUpdate() {
        return getBoolean("pending_update", false);
    }

    public boolean isDownloadNew() {
        return getBoolean("new_download", false);
    }

    public void setDownloadNew(boolean value) {
        put("new_download", value);
    }

    public void setMessageTabVisited(boolean value) {
        put("message_tab_visited", value);
    }

    public boolean isBindCameraNew() {
        return getBoolean("new_bind_camera", true);
    }

    public void clearBindCameraNew() {
        put("new_bind_camera", false);
    }

    /** Whether the device's cloud-storage notice is still to be shown (until its storage page was seen). */
    public boolean isShowCloudNotice(String deviceSerial) {
        // Keyed per device serial, so each device's notice shows until setCloudNoticeShown stores
        // true for that device.
        return !getBoolean("cloud_notice_shown_" + deviceSerial, false);
    }

    public void setCloudNoticeShown(String deviceSerial) {
        put("cloud_notice_shown_" + deviceSerial, true);
    }

    public long getLastCheckTime() {
        return getLong("last_check_time", 0L);
    }

    public void setLastCheckTime(long time) {
        put("last_check_time", time);
    }

    // ---- devices in this run

    public String getSelectedDeviceSerial() {
        return selectedDeviceSerial;
    }

    public void setSelectedDeviceSerial(String serial) {
        selectedDeviceSerial = serial;
    }

    public String getAlarmDeviceSerial() {
        return alarmDeviceSerial;
    }

    public void setAlarmDeviceSerial(String serial) {
        alarmDeviceSerial = serial;
        // Choosing an alarm device also makes it the current device, while setCurrentDeviceId
        // changes only the current one.
        currentDeviceId = serial;
    }

    public String getCurrentDeviceId() {
        return currentDeviceId;
    }

    public void setCurrentDeviceId(String deviceId) {
        currentDeviceId = deviceId;
    }

    public void addDeviceSerial(String serial) {
        deviceSerials.add(serial);
        // The serial set is in memory only, but each add also stores device_list_changed as true,
        // even for a serial already present.
        setDeviceListChanged();
    }

    public void saveDevice(String serial) {
        addDeviceSerial(serial);
    }

    public Set<String> getDeviceSerials() {
        // Returns the set itself, so callers that change it change this store.
        return deviceSerials;
    }

    public void setDeviceListChanged() {
        put("device_list_changed", true);
    }

    public List<DefendTypeInfo> getDefendTypeList(String deviceSerial, int defendType) {
        // Lists are keyed by serial and type joined with '_', e.g. serial "ABC" and type 2 give
        // "ABC_2"; null when none was set for that pair.
        return defendTypeLists.get(deviceSerial + "_" + defendType);
    }

    public void setDefendTypeList(String deviceSerial, int defendType, List<DefendTypeInfo> types) {
        defendTypeLists.put(deviceSerial + "_" + defendType, types);
    }
}
