/*
 * Turns a count of seconds into a zero-padded clock string: mm:ss below one hour, hh:mm:ss from
 * one hour up.
 */
package com.com.moqiankejijiankangdang.personlcenter.utils;

public class TimeUtils {
    /**
     * 计算时间
     */
    public static String getTime(int time) {
        // 秒
        int unitSecond = 60;
        // 分
        int unitMinute = 3600;
        String timeStr = null;
        int second = 0;
        int hh = 0;
        int mm = 0;
        int ss = 0;
        // Under ten seconds the single digit gets a leading zero, so 7 gives "00:07"; 10 to 59
        // print as "00:" plus the number.
        if (time < 10) {
            timeStr = "00:0" + time;
        } else if (time < unitSecond) {
            timeStr = "00:" + time;
        } else if (time < unitMinute) {
            // Splits into whole minutes and leftover seconds, e.g. 125 gives mm=2 and second=5,
            // which the branches below pad to "02:05".
            mm = time / unitSecond;
            second = time - mm * unitSecond;
            if (mm < 10) {
                if (second < 10) {
                    timeStr = "0" + mm + ":0" + second;
                } else {
                    timeStr = "0" + mm + ":" + second;
                }
            } else {
                if (second < 10) {
                    timeStr = mm + ":0" + second;
                } else {
                    timeStr = mm + ":" + second;
                }
            }
        } else {
            // From 3600 up, hours come first and the remainder is split again, e.g. 3725 gives
            // hh=1, mm=2, ss=5, printed "01:02:05"; only fields under ten get padded, so hours of
            // 100 or more print with all their digits.
            hh = time / unitMinute;
            mm = (time - hh * unitMinute) / unitSecond;
            ss = time - hh * unitMinute - mm * unitSecond;
            if (hh < 10) {
                if (mm < 10) {
                    if (ss < 10) {
                        timeStr = "0" + hh + ":0" + mm + ":0" + ss;
                    } else {
                        timeStr = "0" + hh + ":0" + mm + ":" + ss;
                    }
                } else {
                    if (ss < 10) {
                        timeStr = "0" + hh + ":" + mm + ":0" + ss;
                    } else {
                        timeStr = "0" + hh + ":" + mm + ":" + ss;
                    }
                }
            } else {
                if (mm < 10) {
                    if (ss < 10) {
                        timeStr = hh + ":0" + mm + ":0" + ss;
                    } else {
                        timeStr = hh + ":0" + mm + ":" + ss;
                    }
                } else {
                    if (ss < 10) {
                        timeStr = hh + ":" + mm + ":0" + ss;
                    } else {
                        timeStr = hh + ":" + mm + ":" + ss;
                    }
                }
            }
        }
        return timeStr;
    }
}
