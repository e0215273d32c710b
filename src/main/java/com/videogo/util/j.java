package com.videogo.util;

import android.content.Context;

/**
 * Short names of the local settings store. It is the same store as {@link AppConfig} (one
 * instance, see {@link AppConfig#getInstance()}); each member here hands on to the named one.
 */
public class j extends AppConfig {
    /** Show pushes inside the app while it runs in front. */
    public boolean b = true;

    j() {
    }

    public static j g() {
        return (j) getInstance();
    }

    /** Logged in. */
    public static boolean E() {
        return isLogin();
    }

    public boolean d() { return isLoggingOut(); }

    public Context h() { return getContext(); }

    // account and login
    public String w() { return getUserName(); }
    public void d(String userName) { setUserName(userName); }
    public String D() { return getPassword(); }
    public void g(String password) { setPassword(password); }
    public String C() { return getLastUserName(); }
    public boolean r() { return isRememberPassword(); }
    public int A() { return getUserType(); }
    public void a(String sessionId, String userName, String password) { saveLoginInfo(sessionId, userName, password); }
    public int x() { return getLoginType(); }
    public void b(int loginType) { setLoginType(loginType); }
    public String y() { return getRegionId(); }
    public void e(String regionId) { setRegionId(regionId); }
    public String z() { return getOauth(); }
    public void f(String oauth) { setOauth(oauth); }
    public String v() { return getAreaCode(); }
    public String u() { return getServerUrl(); }
    public String s() { return getCasServer(); }
    public boolean ao() { return getCloudserviceShield() == 1; }

    // this phone
    public String X() { return getVersionName(); }
    public String F() { return getStoragePath(); }
    public void a(int width, int height) { setScreenSize(width, height); }
    public int k() { return getScreenWidth(); }
    public int l() { return getScreenHeight(); }
    public void a(int statusBarHeight) { setStatusBarHeight(statusBarHeight); }
    public int o() { return getStatusBarHeight(); }

    // play and flow
    public boolean i() { return isSoundOn(); }
    public void d(boolean on) { setSoundOn(on); }
    public long H() { return getCurrentFlow(); }
    public void a(long flow) { setCurrentFlow(flow); }
    public long I() { return getDayFlow(); }
    public void b(long flow) { setDayFlow(flow); }
    public long J() { return getMonthFlow(); }
    public void c(long flow) { setMonthFlow(flow); }
    public long K() { return getTotalFlow(); }
    public void d(long flow) { setTotalFlow(flow); }
    public String G() { return getFlowDate(); }
    public void h(String date) { setFlowDate(date); }
    public int L() { return getFlowLimit(); }
    public boolean R() { return isFlowLimitEnabled(); }

    // switches
    public boolean O() { return isMessagePushEnabled(); }
    public boolean j() { return isPushFilterEnabled(); }
    public boolean S() { return isLoudEnabled(); }
    public boolean Q() { return isUpgradeAutoDownloadEnabled(); }

    // "new" marks
    public boolean ad() { return hasNewVersion(); }
    public boolean af() { return isDownloadNew(); }
    public void k(boolean value) { setDownloadNew(value); }
    public void j(boolean value) { setMessageTabVisited(value); }
    public boolean ag() { return isBindCameraNew(); }
    public void ah() { clearBindCameraNew(); }
    public void am() { setDeviceListChanged(); }
}
