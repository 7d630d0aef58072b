/*
 * Whole-string regex checks for form input; each throws NullPointerException when given null.
 */
package com.talvetor.common.util;

public class ValidateUtil {

    /** Mainland mobile: 1 and ten more digits. */
    public static boolean isMobile(String text) {
        return text.matches("1\\d{10}");
    }

    /** Chinese characters only. */
    public static boolean isChinese(String text) {
        return text.matches("[\\u4e00-\\u9fa5]+");
    }

    /** 18-character ID card number; the last may be X. */
    public static boolean isIdCard(String text) {
        // Only an uppercase X is accepted as the last character; a lowercase x fails.
        return text.matches("\\d{17}[\\dX]");
    }
}
