/*
 * Builds a title row with previous and next arrows, a week header and a MonthView, and moves
 * between months by a single month index. showMonth is the one place that changes the shown month:
 * it updates the MonthView, the title text and the arrows, hiding an arrow at either end of the
 * range first..last. The range starts as the current month, and setCalendarInfos resets it to span
 * every given day.
 */
package com.com.moqiankejijiankangdang.homepage.datepicker.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

import java.util.Calendar;
import java.util.List;

/**
 * 选择体检日期的日历: the month with arrows to the months that hold calendar infos, the week row, and
 * the MonthView of that month.
 */
public class CircleCalendarView extends LinearLayout {

    /**
     * Starts on Sunday, so indexes 0 and 6 are the weekend and get the weekend colour.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private MonthView monthView;
    private TextView tvMonth, tvPrev, tvNext;
    //月份序号: year * 12 + month - 1
    private int shown, first, last;

    public CircleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        DefaultTheme theme = new DefaultTheme(context);

        LinearLayout title = new LinearLayout(context);
        tvPrev = titleText("‹");
        tvMonth = titleText("");
        tvNext = titleText("›");
        // Weights 1:3:1 give the month text three fifths of the row.
        title.addView(tvPrev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        title.addView(tvMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        title.addView(tvNext, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no bounds check here: an arrow is INVISIBLE at the range ends, and
                // invisible views receive no clicks.
                showMonth(shown - 1);
            }
        });
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(shown + 1);
            }
        });
        addView(title);

        addLine(theme.colorTopLinen(), theme.sizeLine());
        LinearLayout week = new LinearLayout(context);
        week.setBackgroundColor(theme.colorWeekView());
        for (int i = 0; i < WEEK.length; i++) {
            TextView tvWeek = new TextView(context);
            tvWeek.setText(WEEK[i]);
            tvWeek.setGravity(Gravity.CENTER);
            tvWeek.setPadding(0, theme.sizeText() / 2, 0, theme.sizeText() / 2);
            tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.sizeText());
            tvWeek.setTextColor(i == 0 || i == 6 ? theme.colorWeekend() : theme.colorWeekday());
            week.addView(tvWeek, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);
        addLine(theme.colorBottomLine(), theme.sizeLine());

        monthView = new MonthView(context, theme);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so this matches year * 12 + month - 1 with month 1..12.
        first = last = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        showMonth(first);
    }

    private TextView titleText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(getResources().getColor(R.color.textcolor));
        return tv;
    }

    private void addLine(int color, int height) {
        View line = new View(getContext());
        line.setBackgroundColor(color);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    private void showMonth(int index) {
        shown = index;
        // Turns the index back into a year and month: 12 * Y + 5 gives year Y and month 6.
        monthView.setMonth(index / 12, index % 12 + 1);
        tvMonth.setText(index / 12 + "年" + (index % 12 + 1) + "月");
        tvPrev.setVisibility(index > first ? VISIBLE : INVISIBLE);
        tvNext.setVisibility(index < last ? VISIBLE : INVISIBLE);
    }

    /**
     * The selectable days; the calendar opens on the month of the earliest one.
     */
    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        monthView.setCalendarInfos(calendarInfos);
        // An empty list leaves first and last as they were, so the view returns to the start of
        // the old range.
        if (!calendarInfos.isEmpty()) {
            first = Integer.MAX_VALUE;
            last = Integer.MIN_VALUE;
            for (CalendarInfo info : calendarInfos) {
                // Example: days in month 11 of year Y and month 2 of year Y + 1 give indexes 12Y +
                // 10 and 12Y + 13. The view then opens on month 11 with only the next arrow shown,
                // three taps from the end.
                int index = info.year * 12 + info.month - 1;
                first = Math.min(first, index);
                last = Math.max(last, index);
            }
        }
        showMonth(first);
    }

    public void setDateClick(MonthView.IDateClick dateClick) {
        monthView.setDateClick(dateClick);
    }
}
