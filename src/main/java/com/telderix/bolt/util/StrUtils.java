/*
 * Static string helpers for blank checks, phone and password validation, random tokens, amount
 * formatting, digit filtering and charset repair.
 */
package com.telderix.bolt.util;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StrUtils {
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isNull(String str) {
        // Only the exact, untrimmed lowercase "null" counts: "null" is null, but " null " and
        // "NULL" are not.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    /**
     * 中国大陆手机号：1 开头的 11 位数字
     */
    public static boolean checkPhone(String phone) {
        // Java's \d matches only ASCII digits here, so 12-character input and full-width digits
        // fail.
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * 密码：6 到 20 位
     */
    public static boolean checkPassword(String password) {
        // Length counts UTF-16 units; the characters themselves are not checked.
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    public static boolean isDigital(String str) {
        return str != null && str.length() > 0 && Pattern.matches("\\d+", str);
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits; length 0 gives "",
            // and a negative length throws from StringBuilder.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 金额：保留两位小数，负数带负号
     */
    public static String getSignStr(double amount) {
        // Rounds half-even to two places with no grouping: -3.5 gives "-3.50", 1234.5 gives
        // "1234.50" and 0.125 gives "0.12". The decimal separator follows the default locale.
        return new DecimalFormat("0.00").format(amount);
    }

    public static String replaceAllButNumber(String str) {
        // Keeps only ASCII digits, so "a1-b2 3" becomes "123"; null gives "".
        return str == null ? "" : str.replaceAll("[^0-9]", "");
    }

    /**
     * 微信返回的 ISO-8859-1 昵称转回 UTF-8
     */
    public static String isoToUtf8(String str) {
        if (str == null) {
            return "";
        }
        try {
            // Reinterprets each char's low byte as UTF-8, and chars above U+00FF become '?' first.
            // Both charsets are always present, so the catch does not run in practice.
            return new String(str.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
