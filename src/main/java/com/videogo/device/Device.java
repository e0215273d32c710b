package com.videogo.device;

/** Device kinds read from a device's QR code. */
public class Device {
    /** Probe (detector) types an alarm box pairs with, as the 5th QR code field names them. */
    private static final String[] PROBE_TYPES = {"T1", "T2", "T3", "T4", "T5", "T6", "T7", "T8", "T9", "T10",
            "K2", "A1"};

    public static boolean isProbeType(String type) {
        if (type == null) {
            return false;
        }
        for (String t : PROBE_TYPES) {
            if (t.equalsIgnoreCase(type.trim())) {
                return true;
            }
        }
        return false;
    }
}
