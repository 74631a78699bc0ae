/*
 * Interface a theme implements to supply the integer sizes, display mode, date-cell height and
 * colors for the day cells of the date picker.
 */
package com.com.moqiankejijiankangdang.homepage.datepicker.picker;

/**
 * 描述：Day主题
 */
public interface IDayTheme {
    int sizeDay();
    int sizeDecor();
    int sizeDesc();

    int smoothMode();//日期显示模式
    int dateHeight();//日期高度


    int colorLine();
    int colorToday();
    int colorSelectDay();
    int colorSelectBG();

    int colorMonthView();//日期布局的背景颜色

    int colorWork();//设置过期颜色
    int colorRest();//设置之后的颜色

    int colorWeekday();
    int colorWeekend();

    int colorDecor();
    int colorDesc();
}
