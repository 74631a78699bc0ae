/*
 * Accepts only a whole 18-character string of this shape. Days 01 to 31 pass for any month, and no
 * check digit is computed.
 */
package com.RalreTix.HealthyDoc.verification;

import java.util.regex.Pattern;

/**
 * 身份证号校验：18 位（6 位地区码、出生年月日、3 位顺序码、末位数字或 X）。
 */
public class IDcard_Vercation {
    private static final Pattern IDCARD = Pattern
            .compile("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]");

    public static boolean isMobileNO(String idcard) {
        return IDCARD.matcher(idcard).matches();
    }
}
