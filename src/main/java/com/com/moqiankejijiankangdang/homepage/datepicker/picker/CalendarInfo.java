package com.com.moqiankejijiankangdang.homepage.datepicker.picker;

import com.com.moqiankejijiankangdang.homepage.datepicker.truepick.DayAndPrice;

/**
 * 日历上可选的一天: year, month (1-12), day and its description text, kept as the DayAndPrice price.
 */
public class CalendarInfo extends DayAndPrice {

    /**
     * The description is passed as the DayAndPrice price, and DayAndPrice takes it as the first
     * argument.
     */
    public CalendarInfo(int year, int month, int day, String des) {
        super(des, year, month, day);
    }
}
