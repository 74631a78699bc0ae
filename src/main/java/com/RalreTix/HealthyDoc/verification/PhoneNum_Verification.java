/*
 * The whole string must match, so "12345678901" fails on its second digit and a 12-digit number
 * fails too.
 */
package com.RalreTix.HealthyDoc.verification;

import java.util.regex.Pattern;

/**
 * 手机号校验：11 位，以 1 开头，第二位 3–9。
 */
public class PhoneNum_Verification {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean isMobileNO(String mobiles) {
        return MOBILE.matcher(mobiles).matches();
    }
}
