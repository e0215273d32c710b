package com.videogo.register.onestep;

/**
 * Phone numbers as typed (with spaces, dashes, a leading +) to the digits the server takes.
 */
public class PhoneNoUtil {
    /** The digits of the number; "" for null. */
    public static String getRawPhoneNo(String phoneNo) {
        if (phoneNo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phoneNo.length(); i++) {
            char ch = phoneNo.charAt(i);
            if (ch >= '0' && ch <= '9') {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public static String getRealPhoneNo(String phoneNo) {
        return getRawPhoneNo(phoneNo);
    }

    public static String normalizePhoneNo(String phoneNo) {
        return getRawPhoneNo(phoneNo);
    }

    /** The text without its spaces: an account may also be a user name or an e-mail address. */
    public static String removeWhitespace(String phoneNo) {
        return phoneNo == null ? "" : phoneNo.replaceAll("\\s", "");
    }
}
