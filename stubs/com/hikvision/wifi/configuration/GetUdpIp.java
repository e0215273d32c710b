package com.hikvision.wifi.configuration;

import java.util.Random;

/**
 * Stand-in for the provisioning library's com.hikvision.wifi.configuration.GetUdpIp: the
 * multicast group the one-step provisioning packets go to (239.x.y.z; the device listens on all
 * of them).
 */
public class GetUdpIp {
    private static final Random RANDOM = new Random();

    public static String getUdpSendIpAddress() {
        return "239." + (RANDOM.nextInt(126) + 1) + "." + RANDOM.nextInt(255) + "." + RANDOM.nextInt(255);
    }
}
