package com.videogo.main;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ezviz.stream.EZStreamClientManager;
import com.hik.CASClient.CASClient;
import com.hik.RtspClient.RtspClient;
import com.hik.ppvclient.PPVClient;
import com.hik.streamclient.StreamClient;
import com.hik.streamconvert.StreamConvert;
import com.hik.stunclient.StunClient;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import org.MediaPlayer.PlayM4.Player;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK layer's application object: set up once by the Application (init), it binds the
 * settings store, hands out the device and media SDK handles, and
 * keeps the server info and network state of this run. {@link VideoGoAppEx} is the type its callers use; both
 * names give the same instance.
 */
public class VideoGoApp {
    public static final String ISP_TYPE = "isp_type";
    public static final String ISP_TYPE_KEY = ISP_TYPE;

    static VideoGoAppEx instance;

    public Context applicationContext;
    private Application application;

    // device and media SDK handles (created on first use)
    public HCNetSDK netSdk;
    public EZStreamClientManager ezStreamClientManager;
    public EZStreamClientManager tokenStore;
    private StunClient stunClient;

    private ServerInfo serverInfo;
    private final Map<String, Integer> intValues = new HashMap<String, Integer>();
    private int networkType = ConnectionDetector.NONE;
    private String networkName = "";
    private int connectCount;

    VideoGoApp() {
    }

    public static synchronized VideoGoApp getInstance() {
        if (instance == null) {
            instance = new VideoGoAppEx();
        }
        return instance;
    }

    /** Binds the SDK layer to the application: settings store, SDK handles, network state. */
    public void init(Application app) {
        application = app;
        applicationContext = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        AppConfig.init(applicationContext);
        netSdk = HCNetSDK.getInstance();
        ezStreamClientManager = EZStreamClientManager.create();
        tokenStore = ezStreamClientManager;
        readNetworkState();
        LogUtil.debugLog("VideoGoApp", "init");
    }

    /** Lets go of what init set up. */
    public void release() {
        serverInfo = null;
        stunClient = null;
        intValues.clear();
        LogUtil.debugLog("VideoGoApp", "release");
    }

    public Context getAppContext() {
        return applicationContext;
    }

    // ---- SDK handles

    public CASClient getCASClient() {
        return CASClient.getInstance();
    }

    public HCNetSDK getNetSDK() {
        if (netSdk == null) {
            netSdk = HCNetSDK.getInstance();
        }
        return netSdk;
    }

    public HCNetSDK getHCNetSDK() {
        return getNetSDK();
    }

    public Player getPlaySDK() {
        return Player.getInstance();
    }

    public RtspClient getRtspClient() {
        return RtspClient.getInstance();
    }

    public StreamClient getStreamClient() {
        return StreamClient.getInstance();
    }

    public PPVClient getPPVClient() {
        return PPVClient.getInstance();
    }

    public StreamConvert getStreamConvert() {
        return StreamConvert.getInstance();
    }

    public synchronized StunClient getStunClient() {
        if (stunClient == null) {
            stunClient = new StunClient();
        }
        return stunClient;
    }

    // ---- server info

    /** Server info of this run; fetched from the server the first time. */
    public ServerInfo getServerInfo() throws VideoGoNetSDKException {
        if (serverInfo == null) {
            fetchServerInfo();
        }
        return serverInfo;
    }

    public ServerInfo fetchServerInfo() throws VideoGoNetSDKException {
        serverInfo = ApiClient.getInstance().refreshServerInfo();
        return serverInfo;
    }

    public void clearServerInfo() {
        serverInfo = null;
    }

    /**
     * Plain form of an address the server sent: a host name or IP (letters, digits, '.', ':', '-')
     * comes back as it is; other text gives "" (ServerInfo then keeps the text as sent).
     */
    public static String decrypt(String text) {
        if (text != null && text.matches("[A-Za-z0-9.:\\-]+")) {
            return text;
        }
        return "";
    }

    /** The IP of a host name, or the name itself when it does not resolve. */
    public static String resolveHost(String host) {
        if (TextUtils.isEmpty(host) || Utils.isIpAddress(host)) {
            return host;
        }
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            LogUtil.errorLog("VideoGoApp", "resolveHost failed: " + host);
            return host;
        }
    }

    public static String resolveAddress(String host) {
        return resolveHost(host);
    }

    public static String getIpByHost(String host) {
        return resolveHost(host);
    }

    // ---- network state

    public int getIntValue(String key) {
        Integer value = intValues.get(key);
        return value == null ? 0 : value;
    }

    public int getIspType(String key) {
        return getIntValue(key);
    }

    public int getIsp() {
        return getIntValue(ISP_TYPE);
    }

    public String getIp() {
        ServerInfo info = serverInfo;
        return info == null ? "" : info.getAddress();
    }

    public String getLocalNetInfo() {
        return networkType + "," + networkName;
    }

    public int getConnectCount() {
        return connectCount;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName == null ? "" : networkName;
    }

    /** After a change of network: reads the network state again and the server info that goes with it. */
    public void refreshNetInfo() throws VideoGoNetSDKException {
        readNetworkState();
        fetchServerInfo();
    }

    private void readNetworkState() {
        if (applicationContext != null) {
            networkType = ConnectionDetector.getConnectionType(applicationContext);
            networkName = ConnectionDetector.getNetworkName(applicationContext);
        }
    }

    /** After login: network state and server info of the new session. */
    public void refresh() throws VideoGoNetSDKException {
        refreshNetInfo();
    }

    public String getUserId() {
        AppConfig config = AppConfig.getInstance();
        return config == null ? "" : config.getUserId();
    }
}
