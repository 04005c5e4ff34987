/*
 * Draws one month as a seven-column grid of day numbers and turns a tap on a cell back into a day
 * of that month. The selected year, month and day are static, so all instances share one
 * selection. setCurrentDay, the arrows (onLeftClick, onRightClick) and taps all write that
 * selection. Arrow steps and taps then refresh the optional title views through showTitle and
 * redraw. setTextView fills the titles at once, and setDateClick registers the listener that is
 * told after a tap selects a day.
 */
package com.norsavel.health_code.utils.calendarselection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A month as a grid of days, a week a row starting on Sunday; tapping a day selects it. The
 * selected day is kept by the class (setCurrentDay), so every calendar opens on it.
 */
public class MonthDateView extends View {
    /**
     * Month is Calendar's zero-based index, so 0 is January; showTitle adds one when it displays
     * it.
     */
    private static int mSelYear;
    private static int mSelMonth;
    private static int mSelDay;

    static {
        // Runs once when the class loads, so the shared selection starts at the device's current
        // date before any view exists.
        Calendar today = Calendar.getInstance();
        setCurrentDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView dateText;
    private TextView weekText;
    private DateClick dateClick;

    public interface DateClick {
        void onClickOnDate();
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public static void setCurrentDay(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
    }

    public void setTextView(TextView dateText, TextView weekText) {
        this.dateText = dateText;
        this.weekText = weekText;
        showTitle();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    public void onLeftClick() {
        moveMonth(-1);
    }

    public void onRightClick() {
        moveMonth(1);
    }

    private void moveMonth(int months) {
        Calendar calendar = Calendar.getInstance();
        // The step is taken from day 1, and the old day is then clamped to the new month's length:
        // the 31st moved into a 30-day month becomes the 30th. add carries the year, so one step
        // forward from December gives January of the next year.
        calendar.set(mSelYear, mSelMonth, 1);
        calendar.add(Calendar.MONTH, months);
        setCurrentDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                Math.min(mSelDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        showTitle();
        invalidate();
    }

    private void showTitle() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mSelYear, mSelMonth, mSelDay);
        if (dateText != null) {
            // Year, then the one-based month in two digits: a month index of 2 prints as 03.
            // weekText gets the English weekday name of the selected day.
            dateText.setText(String.format(Locale.ENGLISH, "%d-%02d", mSelYear, mSelMonth + 1));
        }
        if (weekText != null) {
            weekText.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH));
        }
    }

    /**
     * The column of the month's first day, 0 for Sunday.
     */
    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mSelYear, mSelMonth, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives 0 to 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mSelYear, mSelMonth, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is six sevenths of the width, which leaves room for six rows of square cells, the
        // most weeks one month can touch; a width of 700 pixels gives a height of 600.
        setMeasuredDimension(width, width * 6 / 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        paint.setTextSize(cell / 3);
        for (int day = 1; day <= daysInMonth(); day++) {
            // index counts cells from the grid's first cell. If the month starts on a Wednesday
            // (firstColumn 3), day 1 is at index 3 (row 0, column 3) and day 5 at index 7 (row 1,
            // column 0); x and y are that cell's centre.
            int index = firstColumn() + day - 1;
            float x = (index % 7 + 0.5f) * cell;
            float y = (index / 7 + 0.5f) * cell;
            if (day == mSelDay) {
                paint.setColor(Color.rgb(0x02, 0xa2, 0xfd));
                canvas.drawCircle(x, y, cell / 2.5f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(Color.rgb(0x30, 0x31, 0x33));
            }
            // Moving the baseline down by a third of the text size centres the digits roughly on y
            // instead of drawing them above it.
            canvas.drawText(String.valueOf(day), x, y + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lifting selects a day; the width check keeps a view that has no size
        // from computing cells.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            float cell = getWidth() / 7f;
            // Reverses onDraw's layout: row * 7 + column gives the cell index, then minus
            // firstColumn plus one gives the day. With firstColumn 3, a tap in row 1, column 0
            // gives 7 - 3 + 1 = 5. Blank cells before day 1 or after the last day fall outside
            // 1..daysInMonth and are ignored.
            int day = (int) (event.getY() / cell) * 7 + (int) (event.getX() / cell) - firstColumn() + 1;
            if (day >= 1 && day <= daysInMonth()) {
                mSelDay = day;
                showTitle();
                invalidate();
                if (dateClick != null) {
                    dateClick.onClickOnDate();
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what lets the view receive the
        // later ACTION_UP of the same gesture.
        return true;
    }
}
