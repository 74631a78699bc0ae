/*
 * Supplies the month grid's and week header's theme values from the app's resources. Each size
 * getter converts a fixed sp or dip amount to pixels when it is called, and each colour getter
 * looks up a colour resource. The only state is the Resources taken from the constructor's
 * context, so every value follows that context's density, font scale and resources.
 */
package com.com.moqiankejijiankangdang.homepage.datepicker.picker;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.com.moqiankejijiankangdang.R;

/**
 * 日历默认主题: the app's colours, sizes in pixels for the given context.
 */
public class DefaultTheme implements IDayTheme, IWeekTheme {

    private Resources res;

    /**
     * Only the Resources are kept, not the context itself; every later getter reads from them.
     */
    public DefaultTheme(Context context) {
        res = context.getResources();
    }

    /**
     * Converts a value in the given TypedValue unit to pixels with the stored display metrics,
     * then truncates toward zero. For example, 44 dip at density 2.0 gives 88, and 15 sp at
     * density 2.0 with font scale 1.0 gives 30.
     */
    private int px(int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }

    @Override
    public int sizeDay() {
        // Text sizes use SP, so they also grow with the system font scale. The row height and line
        // width use dip and do not.
        return px(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    @Override
    public int sizeDecor() {
        return px(TypedValue.COMPLEX_UNIT_SP, 8);
    }

    @Override
    public int sizeDesc() {
        return px(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    @Override
    public int smoothMode() {
        return 0;
    }

    @Override
    public int dateHeight() {
        // Row height in pixels. MonthView uses it to size its rows, to place each day's cell and
        // to map a touch back to a row, so all three stay aligned.
        return px(TypedValue.COMPLEX_UNIT_DIP, 44);
    }

    @Override
    public int colorLine() {
        return res.getColor(R.color.f2f4f8);
    }

    @Override
    public int colorToday() {
        return res.getColor(R.color.colorAccent);
    }

    @Override
    public int colorSelectDay() {
        return res.getColor(R.color.white);
    }

    @Override
    public int colorSelectBG() {
        return res.getColor(R.color.submit);
    }

    @Override
    public int colorMonthView() {
        return res.getColor(R.color.white);
    }

    @Override
    public int colorWork() {
        return res.getColor(R.color.bb);
    }

    @Override
    public int colorRest() {
        return res.getColor(R.color.textcolor);
    }

    @Override
    public int colorWeekday() {
        return res.getColor(R.color.mine_text_57);
    }

    @Override
    public int colorWeekend() {
        return res.getColor(R.color.color_ff7649);
    }

    @Override
    public int colorDecor() {
        return res.getColor(R.color.color_ff7649);
    }

    @Override
    public int colorDesc() {
        return res.getColor(R.color.mine_text_8c);
    }

    @Override
    public int colorTopLinen() {
        return res.getColor(R.color.dd);
    }

    @Override
    public int colorBottomLine() {
        return res.getColor(R.color.dd);
    }

    @Override
    public int colorWeekView() {
        return res.getColor(R.color.f2f4f8);
    }

    @Override
    public int sizeLine() {
        // One dip line; at density 1.5 the truncating cast in px gives 1 pixel.
        return px(TypedValue.COMPLEX_UNIT_DIP, 1);
    }

    @Override
    public int sizeText() {
        return px(TypedValue.COMPLEX_UNIT_SP, 13);
    }
}
