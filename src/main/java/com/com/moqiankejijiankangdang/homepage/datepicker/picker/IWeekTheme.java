/*
 * Interface supplying the colors, line size and text size for the week header row of the date
 * picker.
 */
package com.com.moqiankejijiankangdang.homepage.datepicker.picker;

/**
 * 描述：周主题
 */
public interface IWeekTheme {
    int colorTopLinen();
    int colorBottomLine();
    int colorWeekView();
    int sizeLine();
    int colorWeekday();
    int colorWeekend();
    int sizeText();
}
