/*
 * Checks each pattern against one match and its near misses. For mobiles: a leading 2, or twelve
 * digits. For names: Latin letters. For ID cards: X out of last place, or only seventeen
 * characters.
 */
package com.talvetor.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidateUtilTest {

    @Test
    public void rules() {
        assertTrue(ValidateUtil.isMobile("13912345678"));
        assertFalse(ValidateUtil.isMobile("23912345678"));
        assertFalse(ValidateUtil.isMobile("139123456789"));
        assertTrue(ValidateUtil.isChinese("张三"));
        assertFalse(ValidateUtil.isChinese("张san"));
        assertTrue(ValidateUtil.isIdCard("11010119900101123X"));
        assertFalse(ValidateUtil.isIdCard("1101011990010112X4"));
        assertFalse(ValidateUtil.isIdCard("11010119900101123"));
    }
}
