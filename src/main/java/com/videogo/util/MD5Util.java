/*
 * Computes MD5 digests of text or of a file's bytes and turns the 16 result bytes into 32
 * lower-case hex characters through toHex; md5 is another name for getMD5String.
 */
package com.videogo.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text (UTF-8 bytes of the input).
 */
public class MD5Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String getMD5String(String text) {
        // Null is hashed as empty text instead of failing.
        if (text == null) {
            text = "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of a file's bytes. */
    public static String getFileMD5(java.io.File file) throws java.io.IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        java.io.InputStream in = new java.io.FileInputStream(file);
        // The file is read in 8 KB chunks and closed even when a read throws; the IOException
        // still reaches the caller.
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return toHex(digest.digest());
    }

    public static String md5(String text) {
        return getMD5String(text);
    }

    static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // & 0xf removes the sign bits that >> 4 copies in for negative bytes: byte 0xA7 (-89)
            // >> 4 is -6, and -6 & 0xf is 10, giving 'a', then the low nibble 7 gives '7'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
