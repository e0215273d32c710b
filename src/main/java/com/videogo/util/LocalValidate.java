/*
 * Checks user input before a request is sent: each validate method returns quietly when the value
 * passes and otherwise throws ExtraException with one of the public codes, and the first failing
 * check decides the code. Both password methods share checkPassword and differ only in the four
 * codes they pass. The other validate methods pair an empty check with a precompiled pattern.
 * validateInput works on a live text field instead and rolls its text back rather than throwing.
 */
package com.videogo.util;

import android.text.Editable;

import com.videogo.exception.ExtraException;

import java.util.regex.Pattern;

/**
 * Local checks before a request: each throws ExtraException with the code the screens map to a
 * message. Passwords 6..16 characters, not one repeated character.
 */
public class LocalValidate {
    /**
     * The codes come in one set per field (empty, then format or length), so a caller can tell
     * which field and which rule failed; the old-password set is separate from the new-password
     * set.
     */
    public static final int OLD_PASSWORD_NULL = 410007;
    public static final int OLD_PASSWORD_SHORT = 410008;
    public static final int OLD_PASSWORD_LONG = 410009;
    public static final int OLD_PASSWORD_SAME_CHAR = 410010;
    public static final int PASSWORD_NULL = 410012;
    public static final int PASSWORD_SHORT = 410013;
    public static final int PASSWORD_LONG = 410014;
    public static final int PASSWORD_SAME_CHAR = 410015;
    public static final int FIX_PHONE_NULL = 410019;
    public static final int FIX_PHONE_ILLEGAL = 410020;
    public static final int PHONE_NULL = 410021;
    public static final int PHONE_ILLEGAL = 410022;
    public static final int SERIAL_NULL = 410026;
    public static final int SERIAL_ILLEGAL = 410030;
    public static final int CONTACT_NULL = 410032;
    public static final int CONTACT_ILLEGAL = 410034;
    public static final int EMAIL_NULL = 410035;
    public static final int EMAIL_ILLEGAL = 410036;

    /**
     * Both bounds are inclusive: 6 and 16 characters pass, 5 and 17 fail.
     */
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;
    /**
     * Eleven digits starting with 1; matches() needs the whole text to fit, so spaces, dashes or a
     * leading plus fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * A digit first, then 5 to 19 digits or dashes, so 6 to 20 characters in all.
     */
    private static final Pattern FIX_PHONE = Pattern.compile("^[0-9][0-9\\-]{5,19}$");
    /**
     * Local part, @, a domain with at least one dot, and a final label of two or more letters;
     * only the shape is checked.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
    /**
     * Exactly nine ASCII letters or digits, in either case.
     */
    private static final Pattern SERIAL = Pattern.compile("^[A-Za-z0-9]{9}$");
    /**
     * Used with find(), so one of these characters anywhere in the text is enough to reject it.
     */
    private static final Pattern CONTACT_ILLEGAL_CHARS = Pattern.compile("[<>\"'&%\\\\/]");

    /**
     * The order of checks decides the code: empty, then too short, then too long, then one
     * repeated character, so twenty copies of one letter report too long, not repeated character.
     */
    private static void checkPassword(String password, int nullCode, int shortCode, int longCode,
            int sameCode) throws ExtraException {
        if (password == null || password.length() == 0) {
            throw new ExtraException("password is null", nullCode);
        }
        if (password.length() < PASSWORD_MIN) {
            throw new ExtraException("password is too short", shortCode);
        }
        if (password.length() > PASSWORD_MAX) {
            throw new ExtraException("password is too long", longCode);
        }
        if (ValidateUtil.isSameCharacter(password)) {
            throw new ExtraException("password is one repeated character", sameCode);
        }
    }

    /** The old password of a password change. */
    public static void validateOldPassword(String oldPassword) throws ExtraException {
        checkPassword(oldPassword, OLD_PASSWORD_NULL, OLD_PASSWORD_SHORT, OLD_PASSWORD_LONG, OLD_PASSWORD_SAME_CHAR);
    }

    /** A new password. */
    public static void validatePassword(String newPassword) throws ExtraException {
        checkPassword(newPassword, PASSWORD_NULL, PASSWORD_SHORT, PASSWORD_LONG, PASSWORD_SAME_CHAR);
    }

    /** A mobile phone number. */
    public static void validatePhone(String phone) throws ExtraException {
        // Null and empty text share the empty code; whitespace-only text is not treated as empty
        // here and fails the pattern instead.
        if (phone == null || phone.length() == 0) {
            throw new ExtraException("phone is null", PHONE_NULL);
        }
        if (!PHONE.matcher(phone).matches()) {
            throw new ExtraException("phone is illegal", PHONE_ILLEGAL);
        }
    }

    /** An e-mail address. */
    public static void validateEmail(String email) throws ExtraException {
        if (email == null || email.length() == 0) {
            throw new ExtraException("email is null", EMAIL_NULL);
        }
        if (!EMAIL.matcher(email).matches()) {
            throw new ExtraException("email is illegal", EMAIL_ILLEGAL);
        }
    }

    /** A contact name. */
    public static void validateContact(String contact) throws ExtraException {
        if (contact == null || contact.length() == 0) {
            throw new ExtraException("contact is null", CONTACT_NULL);
        }
        // A name such as a/b fails, while spaces and letters outside ASCII pass.
        if (CONTACT_ILLEGAL_CHARS.matcher(contact).find()) {
            throw new ExtraException("contact is illegal", CONTACT_ILLEGAL);
        }
    }

    /** A fixed phone number (digits and dashes). */
    public static void validateFixPhone(String fixPhone) throws ExtraException {
        if (fixPhone == null || fixPhone.length() == 0) {
            throw new ExtraException("fix phone is null", FIX_PHONE_NULL);
        }
        if (!FIX_PHONE.matcher(fixPhone).matches()) {
            throw new ExtraException("fix phone is illegal", FIX_PHONE_ILLEGAL);
        }
    }

    /** A device serial number (9 letters or digits). */
    public static void validateSerialNo(String serialNo) throws ExtraException {
        if (serialNo == null || serialNo.length() == 0) {
            throw new ExtraException("serial number is null", SERIAL_NULL);
        }
        // An 8- or 10-character serial, or one with a dash, gets the illegal code, not the empty
        // one.
        if (!SERIAL.matcher(serialNo).matches()) {
            throw new ExtraException("serial number is illegal", SERIAL_ILLEGAL);
        }
    }

    /**
     * Keeps an input field to what a password or name may hold: when the new text has a space or
     * a character outside ASCII, it goes back to the last accepted text.
     */
    public static void validateInput(Editable editable, String lastText) {
        // A null field is left as it is.
        if (editable == null) {
            return;
        }
        String text = editable.toString();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Accepted characters run from '!' to '~'; space, tabs, line breaks, other control
            // characters, DEL and anything beyond ASCII all trigger the rollback.
            if (ch <= ' ' || ch > '~') {
                // With no last text the field ends up empty.
                String previous = lastText == null ? "" : lastText;
                // The whole content is replaced, not only the bad character, so a pasted text with
                // a single space is dropped entirely.
                editable.replace(0, editable.length(), previous);
                // Stops at the first bad character; the text put back is not checked again here.
                return;
            }
        }
    }
}
