package com.hikvision.wifi.UdpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native one-step Wi-Fi provisioning sender com.hikvision.wifi.UdpClient.UdpClient.
 * It puts nothing on the network: a device waiting for provisioning ({@link #addWaitingDevice})
 * joins the Wi-Fi when the packets come and from then on answers the LAN search (Sadp), not yet
 * activated.
 */
public class UdpClient {
    private static UdpClient instance;

    private final List<String> waiting = new ArrayList<String>();

    /** A device (by serial) in provisioning mode near the phone. */
    public synchronized void addWaitingDevice(String serial) {
        waiting.add(serial);
    }

    public static synchronized UdpClient getInstance() {
        if (instance == null) {
            instance = new UdpClient();
        }
        return instance;
    }

    public synchronized void send(byte[] data, int offset, int length, String ip, int port) {
        for (String serial : waiting) {
            com.hikvision.sadp.Sadp.getInstance().addDevice(serial, false);
        }
        waiting.clear();
    }

    public synchronized void stop() {
    }
}
