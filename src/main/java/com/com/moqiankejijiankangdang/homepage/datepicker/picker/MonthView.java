/*
 * Draws one month as a seven-column grid starting on Sunday and lets the user pick a day. setMonth
 * sets the year and 1-based month, which drive the row count in onMeasure and the cell positions
 * in onDraw. setCalendarInfos supplies the bookable days, which decide text colour and which taps
 * count. A tap on a bookable day becomes the selection, triggers a redraw and is reported through
 * IDateClick. Measuring, drawing and hit-testing all use theme.dateHeight() as the row height.
 */
package com.com.moqiankejijiankangdang.homepage.datepicker.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.List;

/**
 * 一个月的日期: seven columns from Sunday, one row of dateHeight per week. Only days in the calendar
 * infos can be picked; the picked day sits in a filled circle.
 */
public class MonthView extends View {

    private IDayTheme theme;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int year, month;
    private List<CalendarInfo> calendarInfos;
    /**
     * The picked date. All three are zero until a tap, so nothing is circled before then. They
     * survive setMonth, so the circle reappears only while that same month is shown.
     */
    private int selYear, selMonth, selDay;
    private IDateClick dateClick;

    public MonthView(Context context, IDayTheme theme) {
        super(context);
        this.theme = theme;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * requestLayout is needed because the number of rows, and so the view's height, can differ
     * between months.
     */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        requestLayout();
        invalidate();
    }

    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        this.calendarInfos = calendarInfos;
        invalidate();
    }

    public void setDateClick(IDateClick dateClick) {
        this.dateClick = dateClick;
    }

    //本月1号是星期几 (星期日为0)
    private int firstWeekday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1. DAY_OF_WEEK is 1 for Sunday, so
        // subtracting 1 gives 0 for Sunday through 6 for Saturday.
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int dayCount() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // Length of this month, for example 29 for February in a leap year.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Linear scan for an exact year, month and day match. With null or empty infos, no day is
     * bookable.
     */
    private boolean isBookable(int day) {
        if (calendarInfos != null) {
            for (CalendarInfo info : calendarInfos) {
                if (info.year == year && info.month == month && info.day == day) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds the used cells up to whole weeks. A 31-day month starting on Saturday (offset 6)
        // needs (6 + 31 + 6) / 7 = 6 rows; a 28-day month starting on Sunday needs (0 + 28 + 6) /
        // 7 = 4. The width is taken from the spec as given.
        int rows = (firstWeekday() + dayCount() + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * theme.dateHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(theme.colorMonthView());
        float cellWidth = getWidth() / 7f;
        int cellHeight = theme.dateHeight();
        Calendar today = Calendar.getInstance();
        int offset = firstWeekday();
        int days = dayCount();
        paint.setColor(theme.colorLine());
        // Draws a separator under each row, using the same row count as onMeasure.
        for (int row = 1; row <= (offset + days + 6) / 7; row++) {
            canvas.drawLine(0, row * cellHeight, getWidth(), row * cellHeight, paint);
        }
        paint.setTextSize(theme.sizeDay());
        for (int day = 1; day <= days; day++) {
            // Cell index offset + day - 1 gives the column by remainder and the row by division.
            // With offset 3, day 5 is index 7, which is row 1, column 0. cx and cy are that cell's
            // centre.
            float cx = cellWidth * ((offset + day - 1) % 7 + 0.5f);
            float cy = cellHeight * ((offset + day - 1) / 7 + 0.5f);
            boolean selected = year == selYear && month == selMonth && day == selDay;
            // Checks run in order: the selection wins over bookable, and bookable wins over today.
            // Today's colour therefore shows only when today is neither selected nor bookable.
            if (selected) {
                paint.setColor(theme.colorSelectBG());
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, paint);
                paint.setColor(theme.colorSelectDay());
            } else if (isBookable(day)) {
                paint.setColor(theme.colorRest());
            } else if (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1
                    && day == today.get(Calendar.DAY_OF_MONTH)) {
                paint.setColor(theme.colorToday());
            } else {
                paint.setColor(theme.colorWork());
            }
            // Moves the baseline by half of ascent plus descent, so the digits are centred
            // vertically on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Maps the touch to a cell using the same cell size as onDraw, then to a day number.
            // Cells before day 1 or after the last day give a number out of range and are ignored,
            // as are days missing from the infos.
            int column = (int) (event.getX() * 7 / getWidth());
            int row = (int) (event.getY() / theme.dateHeight());
            int day = row * 7 + column - firstWeekday() + 1;
            if (day >= 1 && day <= dayCount() && isBookable(day)) {
                selYear = year;
                selMonth = month;
                selDay = day;
                invalidate();
                if (dateClick != null) {
                    dateClick.onClickOnDate(year, month, day);
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, is what makes the view receive the later
        // ACTION_UP.
        return true;
    }

    public interface IDateClick {
        void onClickOnDate(int year, int month, int day);
    }
}
