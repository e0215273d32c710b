package com.videogo.util;

/** Numbers out of byte buffers (little-endian, as PCM audio comes). */
public class ByteUtil {
    public static short getShort(byte[] buffer, int index) {
        return (short) ((buffer[index] & 0xff) | ((buffer[index + 1] & 0xff) << 8));
    }
}
