/*
 * Holds a price string for one calendar day; the constructor takes price, year, month, day in that
 * order, which differs from the field order.
 */
package com.com.moqiankejijiankangdang.homepage.datepicker.truepick;

public class DayAndPrice {
 public String price;
 public  int day;
 public  int year;
 public int month;
    public DayAndPrice(String price, int year, int month, int day) {
        this.price = price;
        this.day = day;
        this.year = year;
        this.month = month;

    }
}
