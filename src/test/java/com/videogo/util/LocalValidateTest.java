/*
 * Checks the input checks of LocalValidate and ValidateUtil without Android. code runs a check and
 * reduces it to a number: the ExtraException error code when it throws, 0 when it passes. Each
 * assertion therefore reads as an input and its expected code.
 */
package com.videogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.videogo.exception.ExtraException;

import org.junit.Test;

/** The local checks give the error codes the account and device screens map to messages. */
public class LocalValidateTest {

    /**
     * A plain Runnable cannot throw the checked ExtraException, so this one-method interface lets
     * the lambdas call the validators.
     */
    private interface Check {
        void run() throws ExtraException;
    }

    private static int code(Check check) {
        try {
            check.run();
            return 0;
        } catch (ExtraException e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void newPasswordRules() {
        // Worked cases: empty gives 410012, the 5-character "abc12" gives 410013, the 17-character
        // input gives 410014, and seven identical letters give 410015. "abc123" passes.
        assertEquals(410012, code(() -> LocalValidate.validatePassword("")));
        assertEquals(410013, code(() -> LocalValidate.validatePassword("abc12")));
        assertEquals(410014, code(() -> LocalValidate.validatePassword("abcdefghij1234567")));
        assertEquals(410015, code(() -> LocalValidate.validatePassword("aaaaaaa")));
        assertEquals(0, code(() -> LocalValidate.validatePassword("abc123")));
        // the old password of a change has its own codes
        assertEquals(410008, code(() -> LocalValidate.validateOldPassword("12345")));
    }

    @Test
    public void serialPhoneAndEmail() {
        // Null gives 410026. A hyphen in the 9-character serial gives 410030, while nine digits
        // pass.
        assertEquals(410026, code(() -> LocalValidate.validateSerialNo(null)));
        assertEquals(410030, code(() -> LocalValidate.validateSerialNo("12345-789")));
        assertEquals(0, code(() -> LocalValidate.validateSerialNo("123456789")));
        // A 10-digit number starting with 2 gives 410022, while an 11-digit number starting with
        // 13 passes.
        assertEquals(410022, code(() -> LocalValidate.validatePhone("2345678901")));
        assertEquals(0, code(() -> LocalValidate.validatePhone("13800138000")));
        assertEquals(410036, code(() -> LocalValidate.validateEmail("bob@")));
        assertEquals(0, code(() -> LocalValidate.validateEmail("bob@example.org")));
    }

    @Test
    public void registerScreenChecks() {
        assertTrue(ValidateUtil.isAllDigits("123456"));
        assertFalse(ValidateUtil.isAllDigits("12a456"));
        assertTrue(ValidateUtil.isAllLetters("abcDEF"));
        assertTrue(ValidateUtil.isSameCharacter("111111"));
        assertFalse(ValidateUtil.isSameCharacter("111112"));
        assertTrue(ValidateUtil.isAllUnderline("___"));
        // getRawPhoneNo drops the space and hyphen from "138 0013-8000", leaving the 11 digits.
        assertEquals("13800138000", com.videogo.register.onestep.PhoneNoUtil.getRawPhoneNo("138 0013-8000"));
    }
}
