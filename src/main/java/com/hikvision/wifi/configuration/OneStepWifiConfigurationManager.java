/*
 * Pushes Wi-Fi credentials to a nearby device as a repeating series of UDP datagrams, and finds
 * devices on the LAN through DNS-SD (Bonjour) discovery. startConfig starts one background thread
 * that runs sendOneStepWifiPackage's four sending phases again and again until stopConfig is
 * called or another startConfig replaces it. The volatile stop flag and sendThread together decide
 * which thread may keep sending. startBonjour and startSmartBonjour use Android NsdManager on API
 * 16 and above and JmDNS below that. Every discovery path turns service records into DeviceInfo
 * and reports them to the one shared myDevDiscoveryListener.
 */
package com.hikvision.wifi.configuration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.hikvision.wifi.UdpClient.UdpClient;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

@SuppressLint("NewApi")
public class OneStepWifiConfigurationManager {

    private static final String SMART_TYPE = "_smart._tcp.";
    private static final String TAG = "OneStepWifiConfigurationManager";
    /**
     * Public result codes: startConfig returns START_SUCESS when it started a sender thread and
     * PARAM_ERROR when the SSID is null or empty.
     */
    public static final int HAS_SENDING = 1;
    private static final String TYPE = "_http._tcp.";
    private Context context = null;
    String maskIpAddress = null;
    UdpClient udpClient = null;
    /**
     * true means no sender should run; startConfig sets it false and stopConfig sets it true, and
     * every phase of the send loop checks it before each datagram.
     */
    private volatile boolean  stop = true;
    /**
     * Identity of the only sender allowed to keep running: a thread that finds another thread
     * stored here exits, even if stop has already been set back to false by a newer startConfig.
     */
    private volatile Thread sendThread = null;
    public static final int START_SUCESS = 2;
    public static final int PARAM_ERROR = 3;
    JmDNS jmdns = null;
    JmDNS smartJmdns = null;
    /**
     * Shared by both discovery flavours (plain and smart, NSD and JmDNS); only startBonjour sets
     * it, so smart discovery reports to whatever listener startBonjour last installed.
     */
    DeviceDiscoveryListener myDevDiscoveryListener = null;

    // NSD 配置
    private NsdManager mNsdManager = null;
    private NsdManager.DiscoveryListener mDiscoveryListener = null;
    private NsdManager.ResolveListener mResolveListener = null;

    private NsdManager mSmartNsdManager = null;
    private NsdManager.DiscoveryListener mSmartDiscoveryListener = null;
    private NsdManager.ResolveListener mSmartResolveListener = null;

    /**
     * A non-null maskIpAddress fixes the UDP destination; with null, each sending round asks
     * GetUdpIp for the address. It must be dotted IPv4 text, or the round fails when it is split
     * into four octets.
     */
    public OneStepWifiConfigurationManager(Context context, String maskIpAddress) {
        this.context = context;
        this.maskIpAddress = maskIpAddress;

    }

    /**
     * 开始发送数据包广播连接
     * @param ssidStr 连入wifi名字
     * @param keyStr 连入wifi密码
     * @param checkimes 指定发送广播次数
     * @param interval
     * @param sendMode
     * @param multCheckimes 指定多倍广播次数
     * @param multtime
     * @param len_interval
     * @param len_times 长度encode次数
     * @param data_interval
     * @param data_times 数据encode次数
     * @param seq_interval
     * @param seq_times 序列号encode次数
     * @return START_SUCESS 或 PARAM_ERROR
     */
    public int startConfig(String ssidStr, String keyStr , int checkimes, int interval, int sendMode ,
                           int multCheckimes, int multtime, int len_interval, int len_times, int data_interval,
                           int data_times, int seq_interval, int seq_times) {
        // A running sender is stopped before the parameters are checked, so even a call that
        // returns PARAM_ERROR ends the previous configuration.
        if(stop == false){
            stopConfig();
        }
        // The key is logged only as "******" or as empty text, so the password never reaches the
        // log.
        Log.d(TAG, "startSendConfigData : ssidStr:" + ssidStr + " keyStr:" + (TextUtils.isEmpty(keyStr) ? "" : "******"));
        if(ssidStr == null || ssidStr.length() <= 0) {
            return PARAM_ERROR;
        }
        // The client is fetched once and reused by later rounds and by later startConfig calls.
        if(udpClient == null){
            udpClient = UdpClient.getInstance();
        }

        // 密码为空时使用wifi名字
        final String sendKeyStr = keyStr != null && !keyStr.isEmpty() ? keyStr : new String(ssidStr);
        stop = false;
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                while(true) {
                    // Checked once per round; inside a round, sendOneStepWifiPackage repeats the
                    // same check before each datagram, so a stop takes effect within one packet
                    // interval.
                    if (stop || sendThread != Thread.currentThread()) {
                        break;
                    }
                    sendOneStepWifiPackage(sendKeyStr, ssidStr, checkimes, interval, multCheckimes,
                            multtime, len_interval, len_times, data_interval, data_times, seq_interval,
                            seq_times);
                    try {
                        // There is a one-second pause between full rounds. An interrupt only cuts
                        // this sleep short, so the thread can be ended only through stop or
                        // through replacing sendThread.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // Stored before start() so the new thread's first identity check passes; the old thread,
        // if any, sees the mismatch and exits.
        sendThread = sender;
        sender.start();

        return START_SUCESS;
    }

    public int startConfig(String ssidStr, String keyStr){
        // Defaults: 5 plain packets 200 ms apart, 20 length packets 10 ms apart, 1000 data packets
        // and 1000 sequence packets each 200 ms apart, with 20 ms (multtime) after the last packet
        // of each phase.
        return startConfig(ssidStr, keyStr, 5, 200, 0, 10, 20, 10, 20, 200, 1000, 200, 1000);
    }

    /**
     * Does not join the thread; the sender notices the flag at its next check, so at most one more
     * datagram may go out after this returns.
     */
    public void stopConfig(){
        Log.d(TAG, "stopSendConfigData");
        stop = true;
        if(udpClient != null){
            udpClient.stop();
        }

    }

    /**
     * Runs one round of four phases in a fixed order: plain packets with the SSID and key, length
     * packets, data-marker packets and sequence packets. Each phase ends with the multtime pause
     * instead of its own interval, and any exception ends the round early.
     */
    private void sendOneStepWifiPackage(String keyStr, String ssidStr, int checkimes, int interval,
                                         int multCheckimes, int multtime, int len_interval,
                                         int len_times, int data_interval, int data_times,
                                         int seq_interval, int seq_times) {
        Log.d(TAG, "sendOneStepWifiPackage : ssidStr:" + ssidStr + " keyStr:" + (TextUtils.isEmpty(keyStr) ? "" : "******"));
        String destIp = null;
        int retry = checkimes;
        // All datagrams of every phase go to this one port on destIp.
        int destPort = 65000;
        byte[] data = null;
        if(maskIpAddress == null){
            destIp = GetUdpIp.getUdpSendIpAddress();
        }else{
            destIp = maskIpAddress;
        }

        byte dlen_4 = 0;
        byte dlen_5 = 0;
        byte dlen_3 = 0;
        byte dlen_2 = 0;
        byte dlen_1 = 0;
        byte count_1 = 0;
        byte total_count_1 = 0;
        byte dip_1 = 0;
        byte dip_2 = 0;
        byte dip_3 = 0;
        byte dip_4 = 0;
        byte dport_1 = 0;
        byte dport_2 = 0;
        byte[] ssidBytes = null;
        try {
            byte[] ssidTemp = ssidStr.getBytes("utf-8");
            ssidBytes = keyStr.getBytes("utf-8");
            // data is the full payload: 11 leading bytes, then the UTF-8 SSID, then the UTF-8 key.
            // With SSID "home" (4 bytes) and key "pass1234" (8 bytes) its length is 23, and that
            // length drives every later phase.
            data = new byte[ssidTemp.length + ssidBytes.length + 11];
            System.arraycopy(ssidTemp, 0, data, 11, ssidTemp.length);
            System.arraycopy(ssidBytes, 0, data, 11 + ssidTemp.length, ssidBytes.length);
            // Splits the payload length into big-endian bytes; for 23 these give dlen_4 = dlen_3 =
            // dlen_2 = 0 and dlen_1 = 23.
            dlen_4 = (byte) ((data.length >> 24) & 0xFF);
            dlen_3 = (byte) ((data.length >> 16) & 0xFF);
            dlen_2 = (byte) ((data.length >> 8) & 0xFF);
            dlen_1 = (byte) (data.length & 0xFF);
            dlen_5 = 0;

            // Needs exactly dotted IPv4 text: fewer than four parts throw
            // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
            // Either way the round ends in the catch below.
            String[] ipParm = destIp.split("\\.");
            dip_1 = (byte) Integer.parseInt(ipParm[0]);
            dip_2 = (byte) Integer.parseInt(ipParm[1]);
            dip_3 = (byte) Integer.parseInt(ipParm[2]);
            dip_4 = (byte) Integer.parseInt(ipParm[3]);
            // Only the low byte of the repeat count is kept, so a count of 300 is stored as 44.
            total_count_1 = (byte) (retry & 0xFF);
            // Port 65000 split big-endian: dport_1 = 0xFD, dport_2 = 0xE8.
            dport_1 = (byte) ((destPort >> 8) & 0xFF);
            dport_2 = (byte) (destPort & 0xFF);

            byte[] head = new byte[]{0x5A, 0x5A, 0x11, 0x1F, 0x55, dlen_1, dlen_2, dlen_3, dlen_4, dlen_5,
                    dip_1, dip_2, dip_3, dip_4, 0x00, 0x00, total_count_1, dport_1, dport_2};
            System.arraycopy(head, 0, data, 0, Math.min(head.length, data.length));
            //////////////////////////////////////////////
            // 发送标准广播
            for (int i = 0; i < retry; i++) {
                if(this.stop || sendThread != Thread.currentThread()){
                    Log.i(TAG, "stop send task  ");
                    return;
                }

                // Each plain datagram is rebuilt from the raw SSID and key bytes: a 10-byte
                // header, then a zero byte at index 10, then the SSID from index 11 and the key
                // right after it, the same layout as data.
                byte[] info = new byte[data.length];
                dlen_2 = (byte) ((data.length >> 8) & 0xFF);
                dlen_1 = (byte) (data.length & 0xFF);
                byte[] headerInfo = new byte[]{0x5A, 0x5A, 0x11, 0x1F, 0x55, dlen_1, dlen_2, dlen_3, dlen_4, dlen_5};
                System.arraycopy(headerInfo, 0, info, 0, headerInfo.length);
                System.arraycopy(ssidTemp, 0, info, 11, ssidTemp.length);
                System.arraycopy(ssidBytes, 0, info, 11 + ssidTemp.length, ssidBytes.length);

                if (info != null && info.length > 0) {
                    udpClient.send(info, 0, info.length, destIp, destPort);
                }

                try {
                    // The last packet of the phase waits multtime instead of interval before the
                    // next phase starts.
                    int temp = i < retry - 1 ? interval : multtime;
                    if(data.length < 12){
                        temp += 500;
                    }
                    Thread.sleep(temp);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            //////////////////////////////////////////////
    /*
     * check 包数目
     */


            if (retry < len_times) {
                if (len_times == 0) {
                    len_times = 5;
                }
                // retry only ever grows from phase to phase, so every phase sends at least as many
                // packets as the one before it; with the defaults this phase sends max(5, 20) =
                // 20.
                retry = len_times;
            }
            for (int i = 0; i < retry; i++) {

                if(this.stop || sendThread != Thread.currentThread()){
                    Log.i(TAG, "stop send task  ");
                    return;
                }


                // Only the first 17 bytes of this buffer, the length of a, are ever sent.
                byte[] len_info = new byte[1920];
                byte lport_1 = (byte) ((50400 >> 8) & 0xFF);
                byte lport_2 = (byte) (50400 & 0xFF);

                // The two port bytes depend on the payload size: above 195 bytes they come from
                // 65088, otherwise from 50400.
                if (data.length > 195) {
                    lport_1 = (byte) ((65088 >> 8) & 0xFF);
                    lport_2 = (byte) (65088 & 0xFF);
                } else if (data.length > 1) {
                    lport_1 = (byte) ((50400 >> 8) & 0xFF);
                    lport_2 = (byte) (50400 & 0xFF);
                }

                // Only the low byte of the payload length; a 300-byte payload gives 44 here. It is
                // repeated twelve times in each length packet.
                byte param3 = (byte) (data.length);

                // count_1 stays 0, so the first byte is always 1.
                byte[] a = new byte[]{(byte) (count_1+1 & 0xFF),  0x00, 0x10, lport_1, lport_2, param3, param3,
                        param3, param3, param3, param3,param3, param3, param3, param3, param3, param3};

                System.arraycopy(a, 0, len_info, 0, a.length);
                udpClient.send(len_info, 0, a.length, destIp, destPort);
                try {
                    int temp = i < retry - 1 ? len_interval : multtime;
                    if(data.length < 12){
                        temp += 500;
                    }
                    Thread.sleep(temp);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            //////////////////////////////////////////////
            /*
             * 发送数据
             */
            if (retry < data_times) {
                if (data_times == 0) {
                    data_times = 5;
                }
                // With the defaults, retry is now max(20, 1000) = 1000.
                retry = data_times;
            }

            for (int i = 0; i < retry; i++) {

                if(this.stop || sendThread != Thread.currentThread()){
                    Log.i(TAG, "stop send task  ");
                    return;
                }


                // The packet index is split into two bytes, high first; i = 300 gives temp_i_1 = 1
                // and temp_i_2 = 44.
                byte temp_i_1 = (byte) ((i / 256) & 0xFF);
                byte temp_i_2 = (byte) (i % 256 & 0xFF);
                byte[] temp_data = new byte[data.length + 5];

                int temp_length = data.length;

        /*
         * 8个byte标记方式
         */
                byte[] a = new byte[]{0x11, 0x00, 0x10, (byte) 0xFC,
                        (byte) 0xE0, temp_i_1, temp_i_2, dlen_4, dlen_3,
                        dlen_2, dlen_1, dip_1, dip_2, dip_3, dip_4,
                        (byte) (data.length & 0xFF)};

                // Each data-marker datagram is the 16-byte header a followed by data.length zero
                // bytes, so a 23-byte payload gives 39-byte datagrams.
                temp_data = new byte[a.length + temp_length];
                System.arraycopy(a, 0, temp_data, 0, a.length);

                byte[] array = new byte[temp_length];
                for (int j = 0; j < temp_length; j++) {

                    array[j] = 0;

                }

                System.arraycopy(array, 0, temp_data, a.length, temp_length);

                if (data != null && data.length > 0) {

                    udpClient.send(temp_data, 0, temp_data.length, destIp, destPort);
                }
                try {
                    int temp = i < retry - 1 ? data_interval : multtime;
                    if(data.length < 12){
                        temp += 500;
                    }
                    Thread.sleep(temp);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            //////////////////////////////////////////////
            /*
             * check 包序列号
             */
        /*
         * 构造数据包，1个byte最大255bytes
         */
       byte num1 = (byte) (data.length / 1400);
       // num1 counts whole 1400-byte blocks and mod describes the rest. When the payload is an
       // exact multiple of 1400, the last full block becomes the remainder: num1 drops by one and
       // mod takes the fixed value 0xD9.
       byte mod = (byte) 0xF3;
       if (data.length % 1400 == 0) {
           num1 = (byte) (data.length / 1400 - 1);
           mod = (byte) 0xD9;

        } else {
            // A remainder under 256 is stored minus 8, so length 23 gives num1 = 0 and mod = 15.
            // Remainders from 256 to 1399 keep the default 0xF3; for length 300, mod stays 0xF3.
            int mode_tmp = data.length % 1400;
            if (mode_tmp >= 0 && mode_tmp < 256) {
                mod = (byte) mode_tmp; // 低八位，最大255
                mod = (byte) ((mod - 8) & 0xFF); // -8 补偿
            }
        }


            if (retry < seq_times) {
                if (seq_times == 0) {
                    seq_times = 5;
                }
                // With the defaults, retry is now max(1000, 1000) = 1000.
                retry = seq_times;
            }
            for (int i = 0; i < retry; i++) {

                if(this.stop || sendThread != Thread.currentThread()){
                    Log.i(TAG, "stop send task  ");
                    return;
                }

                byte temp_i_1 = (byte) ((i / 256) & 0xFF);
                byte temp_i_2 = (byte) (i % 256 & 0xFF);
                byte[] temp_data = new byte[1024];
                byte[] b = new byte[]{0x40, 0x00, 0x10, mod, (byte) 0xEA,
                        temp_i_1, temp_i_2, dlen_4, dlen_3, dlen_2
                        , dlen_1, dip_1, dip_2, dip_3, dip_4, num1}; // data
                // The 1024-byte buffer is replaced; each sequence datagram is the 16-byte header b
                // plus one trailing zero byte, 17 bytes in total.
                temp_data = new byte[b.length + 1];
                System.arraycopy(b, 0, temp_data, 0, b.length);

                udpClient.send(temp_data, 0, temp_data.length, destIp, destPort);
                try {
                    int temp = i < retry - 1 ? seq_interval : multtime;
                    if(data.length < 12){
                        temp += 500;
                    }
                    Thread.sleep(temp);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }catch(Exception e) {
            // Any failure, such as a bad destination address, only ends this round; the sender
            // thread still sleeps and tries again while it stays current.
            e.printStackTrace();
        }

    }

    public void startBonjour(DeviceDiscoveryListener myDevDiscoveryListener){
        // stopBonjour clears myDevDiscoveryListener on the NSD path, so the new listener must be
        // stored after this call, not before it.
        stopBonjour();
        this.myDevDiscoveryListener = myDevDiscoveryListener;
        // API 16 and above use the system NSD service; older devices run their own JmDNS instance
        // for the same service type.
        if(isSupportNSD()){
            mNsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
            if(mNsdManager != null){
                mDiscoveryListener = getDiscoveryListener();
                mNsdManager.discoverServices(TYPE, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
            }
        }else{
            try {
                jmdns = JmDNS.create();
                Log.e("OneStepWifiConfigurationManager", "bonjour find 启动bonjor成功");
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.e("bonjour find", "bonjour find 启动bonjor失败 " + e1.toString());
            }
            if(jmdns != null){
                jmdns.addServiceListener("_http._tcp.", serviceListener);
            }
        }
    }

    /**
     * Tears down whichever backend startBonjour used; on the JmDNS path the caller's listener
     * stays set, while on the NSD path it is cleared with the listener objects.
     */
    public void stopBonjour(){
        if(jmdns != null){
            jmdns.removeServiceListener(TYPE, serviceListener);
            Log.e("OneStepWifiConfigurationManager", "bonjour find 停止bonjor成功");
            try {
                jmdns.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("bonjour find", "bonjour find 停止bonjor失败 " + e.toString());
            }
            jmdns = null;
        }
        if(mNsdManager != null){
            mNsdManager.stopServiceDiscovery(mDiscoveryListener);
            myDevDiscoveryListener = null;
            mDiscoveryListener = null;
            mResolveListener = null;
            mNsdManager = null;
        }
    }


    ////////////////////////JmDNS////////////////
    private ServiceListener serviceListener = new ServiceListener()
    {
        // requestServiceInfo only asks for resolution; if the event still carries no IP, the
        // blocking getServiceInfo lookup fills in the address before the device is reported.
        public void serviceAdded(ServiceEvent event)
        {
            Log.e("OneStepWifiConfigurationManager", "bonjour find 收到消息 serviceAdded ");
            jmdns.requestServiceInfo(event.getType(), event.getName());
            DeviceInfo device = parseServiceEvent(event);
            // parseServiceEvent(ServiceEvent) always returns a new DeviceInfo, so this only checks
            // whether an address was found.
            if(device != null && TextUtils.isEmpty(device.getIp())){ //bonjour 低概率地找不到ipv4地址，主动查询一下
                ServiceInfo serviceInfo = jmdns.getServiceInfo(event.getType(),event.getName());
                Log.i(TAG, "getServiceInfo: "+serviceInfo);
                parseServiceInfo(serviceInfo, device);
            }
            if(myDevDiscoveryListener != null){
                myDevDiscoveryListener.onDeviceFound(device);
            }
        }

        // Lost devices are built from the event alone, with no extra lookup.
        public void serviceRemoved(ServiceEvent event)
        {
            Log.e("OneStepWifiConfigurationManager", "bonjour find 收到消息 Removed ");
            DeviceInfo device = parseServiceEvent(event);
            if(myDevDiscoveryListener != null){
                myDevDiscoveryListener.onDeviceLost(device);
            }
        }

        public void serviceResolved(ServiceEvent event)
        {
            Log.e("OneStepWifiConfigurationManager", "bonjour find 收到消息 Resolved ");
        }
    };


    /**
     * Same flow as serviceListener but bound to smartJmdns; it reports to the same shared
     * myDevDiscoveryListener.
     */
    private ServiceListener smartServiceListener = new ServiceListener()
    {
        public void serviceAdded(ServiceEvent event)
        {
            Log.i(TAG, "smart serviceAdded");
            smartJmdns.requestServiceInfo(event.getType(), event.getName());
            DeviceInfo device = parseServiceEvent(event);
            if(device != null && TextUtils.isEmpty(device.getIp())){ //bonjour 低概率地找不到ipv4地址，主动查询一下
                ServiceInfo serviceInfo = smartJmdns.getServiceInfo(event.getType(),event.getName());
                Log.i(TAG, "getServiceInfo: "+serviceInfo);
                parseServiceInfo(serviceInfo, device);
            }
            if(myDevDiscoveryListener != null){
                myDevDiscoveryListener.onDeviceFound(device);
            }
        }

        public void serviceRemoved(ServiceEvent event)
        {
            Log.i(TAG, "smart serviceRemoved");
            DeviceInfo device = parseServiceEvent(event);
            if(myDevDiscoveryListener != null){
                myDevDiscoveryListener.onDeviceLost(device);
            }
        }

        public void serviceResolved(ServiceEvent event)
        {
            Log.i(TAG, "smart serviceResolved");
        }
    };

    /**
     * Logs every field of the event's ServiceInfo, including its TXT bytes, then builds the device
     * from the name and from parseServiceInfo.
     */
    private DeviceInfo parseServiceEvent(ServiceEvent event){
        ServiceInfo deviceService = event.getInfo();
        Log.i(TAG, "bonjour find"
                + event.getName() + "\n"
                + deviceService.getQualifiedName() + "\n"
                + deviceService.getServer() + "\n"
                + deviceService.getApplication() + "\n"
                + deviceService.getPort()+ "\n"
                + deviceService.getPriority()+ "\n"
                + deviceService.getWeight()+ "\n"
                + deviceService.getType()+ "\n"
                + new String(deviceService.getTextBytes())+"\n");

        DeviceInfo device = new DeviceInfo();

        device.setName(event.getName());
        parseServiceInfo(deviceService,device);

        // Service names are '&'-separated, and the first part is ignored: "cam&typeX&SN01&WIFI"
        // yields type "typeX", serial "SN01" and state WIFI. Shorter names leave the later fields
        // unset.
        String[] name = event.getName().split("&");
        if(name.length >= 2){
            device.setType(name[1]);
        }
        if(name.length >= 3){
            device.setSerialNo(name[2]);
        }
        if(name.length >= 4){
            device.setState(getState(name[3]));
        }

        return device;
    }

    /**
     * Does nothing if either argument is null; otherwise it always sets the port and sets the IP
     * from the first non-empty address source, in the order of the branches below.
     */
    final void parseServiceInfo(ServiceInfo serviceInfo, DeviceInfo device){
        if(serviceInfo != null && device != null){

            device.setPort(serviceInfo.getPort());

            InetAddress inetAddress = serviceInfo.getInetAddress();
            InetAddress ipv6Address = serviceInfo.getInet6Address();
            InetAddress[] ipv6Addresses = serviceInfo.getInetAddresses();
            Inet4Address[] inet4Addresses = serviceInfo.getInet4Addresses();
            Inet6Address[] inet6Addresses = serviceInfo.getInet6Addresses();
            // IPv4 wins over IPv6. The getInetAddresses list and the single-address getters are
            // used only when both typed lists are empty.
            if(inet4Addresses != null && inet4Addresses.length > 0){ //优先ipv4地址
                device.setIp(inet4Addresses[0].getHostAddress());
                Log.i(TAG, "inet4Address:" + inet4Addresses[0].getHostAddress());
            }else if(inet6Addresses!=null && inet6Addresses.length > 0){ //其次ipv6地址
                device.setIp(inet6Addresses[0].getHostAddress());
                Log.i(TAG, "inet6Address:" + inet6Addresses[0].getHostAddress());
            }else if(ipv6Addresses!=null && ipv6Addresses.length > 0){
                device.setIp(ipv6Addresses[0].getHostAddress());
                Log.i(TAG, "inetAddresses:" + ipv6Addresses[0].getHostAddress());
            }else if(ipv6Address != null){
                device.setIp(ipv6Address.getHostAddress());
                Log.i(TAG, "inetAddress:" + ipv6Address.getHostAddress());
            }else if(inetAddress != null){
                device.setIp(inetAddress.getHostAddress());
                Log.i(TAG, "address:" + inetAddress.getHostAddress());
            }
        }
    }

    ////////////////////////NSD////////////////
    private DeviceInfo parseServiceEvent(NsdServiceInfo info){
        // Returns null when the service name is empty; otherwise the IP is set only if NSD has
        // supplied a host, which a found but unresolved service may lack.
        Log.d(TAG, "parseServiceEvent NsdServiceInfo:" + info.toString());
        DeviceInfo device = null;
        if(!TextUtils.isEmpty(info.getServiceName())){
            device = new DeviceInfo();
            device.setName(info.getServiceName());
            device.setPort(info.getPort());
            InetAddress address = info.getHost();
            if(address != null){
                device.setIp(address.getHostAddress());
                Log.d(TAG, "parseServiceEvent setIp:" + address.getHostAddress());
            }
            String[] name = info.getServiceName().split("&");
            if(name.length >= 2){
                device.setType(name[1]);
            }
            if(name.length >= 3){
                device.setSerialNo(name[2]);
            }
            if(name.length >= 4){
                device.setState(getState(name[3]));
            }
        }

        return device;
    }

    /**
     * Each returned listener keeps its own startTime, so the plain and smart discoveries filter
     * their first two seconds separately; both report through the shared myDevDiscoveryListener.
     */
    private NsdManager.DiscoveryListener getDiscoveryListener(){
        return new NsdManager.DiscoveryListener(){
            long startTime=0;
            @Override
            public void onDiscoveryStarted(String serviceType) {
                Log.d(TAG, "NSD Service discovery started……");
                startTime=System.currentTimeMillis();
            }

            @Override
            public void onServiceFound(NsdServiceInfo service) {
                Log.d(TAG, "NSD 找到新的设备！" + "name:" + service.getServiceName());
                // Services reported within 2000 ms of onDiscoveryStarted are dropped as cached
                // results. If onServiceFound arrived before onDiscoveryStarted, startTime would
                // still be 0 and the service would be accepted.
                if(((System.currentTimeMillis() - startTime) <=2000)){ // 启动后两秒钟内缓存的数据丢弃
                    Log.d(TAG, "抛弃缓存数据 ("+ (System.currentTimeMillis()-startTime) + "ms):" + service.getServiceName());
                }else{
                    DeviceInfo device = parseServiceEvent(service);
                    if(device != null && myDevDiscoveryListener != null){
                        myDevDiscoveryListener.onDeviceFound(device);
                    }
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
                // Losses skip the two-second filter and are forwarded whenever a device can be
                // built from the name.
                Log.d(TAG, "NSD 设备已注销" + " name:" + service.getServiceName() + "设备已注销！");
                DeviceInfo device = parseServiceEvent(service);
                if(device != null && myDevDiscoveryListener != null){
                    myDevDiscoveryListener.onDeviceLost(device);
                }
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Log.d(TAG, "NSD Discovery stopped: " + serviceType);
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                // Start and stop failures both reach the caller through onError with the NSD error
                // code.
                Log.d(TAG, "NSD onStartDiscoveryFailed." + errorCode);
                if(myDevDiscoveryListener != null){
                    myDevDiscoveryListener.onError("NSD onStartDiscoveryFailed.", errorCode);
                }
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Log.d(TAG, "NSD Discovery failed: Error code:" + errorCode);
                if(myDevDiscoveryListener != null){
                    myDevDiscoveryListener.onError("NSD onStopDiscoveryFailed.", errorCode);
                }
            }
        };
    }


    public static boolean isSupportNSD(){
        // Compares the running SDK with JELLY_BEAN (API 16); this choice decides NSD or JmDNS in
        // both start methods.
        return   Build.VERSION.SDK_INT   >=   Build.VERSION_CODES.JELLY_BEAN;
    }



    /**
     * Matching ignores case; "ALARMREPORT" maps to REPORT, and any unknown text falls back to
     * NOTH.
     */
    private DeviceInfo.DevceState getState(String state){
        DeviceInfo.DevceState devceState = DeviceInfo.DevceState.NOTH;
        if(state.equalsIgnoreCase("NOTH")){
            devceState = DeviceInfo.DevceState.NOTH;
        }else if(state.equalsIgnoreCase("WIFI")){
            devceState = DeviceInfo.DevceState.WIFI;
        }else if(state.equalsIgnoreCase("PLAT")){
            devceState = DeviceInfo.DevceState.PLAT;
        }else if(state.equalsIgnoreCase("ALARMREPORT")){
            devceState = DeviceInfo.DevceState.REPORT;
        }
        return devceState;
    }

    // 智慧应用
    public void startSmartBonjour(){
        // Takes no listener: results go to whatever myDevDiscoveryListener startBonjour last
        // stored, and nothing is reported if it is null.
        stopSmartBonjour();
        if(isSupportNSD()){
            mSmartNsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
            if(mSmartNsdManager != null){
                mSmartDiscoveryListener = getDiscoveryListener();
                mSmartNsdManager.discoverServices(SMART_TYPE, NsdManager.PROTOCOL_DNS_SD, mSmartDiscoveryListener);
            }
        }else {
            try {
                smartJmdns = JmDNS.create();
                Log.e(TAG, "startSmartBonjour create");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (smartJmdns != null) {
                smartJmdns.addServiceListener("_smart._tcp.", smartServiceListener);
            }
        }
    }
    /**
     * Stops only the smart backends; the shared device listener and the plain discovery are left
     * untouched.
     */
    public void stopSmartBonjour(){
        if(smartJmdns != null){
            smartJmdns.removeServiceListener(SMART_TYPE, smartServiceListener);
            try {
                smartJmdns.close();
                Log.e(TAG,"stopSmartBonjour close");
            } catch (IOException e) {
                e.printStackTrace();
            }
            smartJmdns = null;
        }
        if (mSmartNsdManager != null) {
            mSmartNsdManager.stopServiceDiscovery(mSmartDiscoveryListener);
            mSmartDiscoveryListener = null;
            mSmartResolveListener = null;
            mSmartNsdManager = null;
        }
    }

    /**
     * When a resolve finishes or fails, the listener clears mSmartResolveListener only if it is
     * the one stored there. That reopens resolveSmartServices for the next request without
     * touching a newer pending resolve.
     */
    private NsdManager.ResolveListener getResolveListener(){
        return new NsdManager.ResolveListener(){
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                Log.d(TAG, "Resolve failed:" + errorCode + ", serviceInfo = " + serviceInfo);
                if(mSmartResolveListener == this){
                    mSmartResolveListener = null;
                }
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                Log.d(TAG, "onServiceResolved serviceInfo = " + serviceInfo);
                if(mSmartResolveListener == this){
                    mSmartResolveListener = null;
                }
                // A successful resolve is reported as a found device, now carrying the resolved
                // host address.
                DeviceInfo device = parseServiceEvent(serviceInfo);
                if(device != null && myDevDiscoveryListener != null){
                    myDevDiscoveryListener.onDeviceFound(device);
                }
            }
        };
    }

    /**
     * Returns true only when a resolve request was handed to NsdManager, which needs
     * startBonjour's NSD path to be active and a named, typed service. There is no pending-resolve
     * check here, so each call replaces mResolveListener.
     */
    public boolean resolveServices(NsdServiceInfo info){
        boolean resolved = false;
        Log.i(TAG, "start resolve");
        if(mNsdManager != null
                && info != null
                && !TextUtils.isEmpty(info.getServiceName())
                && !TextUtils.isEmpty(info.getServiceType())){
            mResolveListener = getResolveListener();
            mNsdManager.resolveService(info, mResolveListener);
            resolved = true;
        }
        return resolved;
    }

    public boolean resolveSmartServices(NsdServiceInfo info){
        boolean resolved = false;
        Log.i(TAG, "start smart resolve");
        // Only one smart resolve may be pending at a time: while mSmartResolveListener is set,
        // further calls return false until that resolve succeeds or fails.
        if(mSmartNsdManager != null && mSmartResolveListener == null
                && info != null && !TextUtils.isEmpty(info.getServiceName())
                && !TextUtils.isEmpty(info.getServiceType())){
            mSmartResolveListener = getResolveListener();
            mSmartNsdManager.resolveService(info, mSmartResolveListener);
            resolved = true;
        }
        return resolved;
    }
}
