/*
 * Static yes-or-no checks on strings: all ASCII digits, all ASCII letters, all underscores, one
 * repeated character, or a mobile number, plus a network check handed to ConnectionDetector. Every
 * string check returns false for null.
 */
package com.videogo.util;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Checks on user names and passwords typed on the account screens.
 */
public class ValidateUtil {
    /**
     * Anchored at both ends: a 1 and then exactly ten more digits, so "10000000000" matches and a
     * twelve-digit string does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isAllDigits(String text) {
        return matchesAll(text, "0123456789");
    }

    public static boolean isAllDigit(String text) {
        return isAllDigits(text);
    }

    public static boolean isAllLetters(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (!((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllLetter(String text) {
        return isAllLetters(text);
    }

    public static boolean isAllUnderline(String text) {
        return matchesAll(text, "_");
    }

    /** Every character the same (two or more characters). */
    public static boolean isSameCharacter(String text) {
        // One character is not enough: "a" gives false, "aa" true, "ab" false.
        if (text == null || text.length() < 2) {
            return false;
        }
        for (int i = 1; i < text.length(); i++) {
            if (text.charAt(i) != text.charAt(0)) {
                return false;
            }
        }
        return true;
    }

    /** A mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        return ConnectionDetector.isNetworkAvailable(context);
    }

    /**
     * Each character of text must occur in allowed. Empty text gives false, so no caller accepts
     * an empty string.
     */
    private static boolean matchesAll(String text, String allowed) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (allowed.indexOf(text.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }
}
