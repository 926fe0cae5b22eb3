/*
 * Stand-in for material-calendarview 2.x's
 * com.prolificinteractive.materialcalendarview.MaterialCalendarView (2.x is not served by any
 * registry here; the served 1.4.3 pages months with the old support library's ViewPager). A view
 * that draws one month: a title ("<" and ">" at its ends go to the previous and next month), the
 * weekday names from the locale's first day of the week, and the days of the month in a 6 x 7
 * grid. Each decorator that picks a day paints that day's background drawable and applies its
 * spans (colour, size, style) to the number; the selected date is ringed, and a tap on a day
 * selects it.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends View {
    private static final int ROWS = 8; // title, weekday names, six weeks

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TitleFormatter titleFormatter = day -> {
        Calendar c = Calendar.getInstance();
        c.set(day.getYear(), day.getMonth() - 1, 1);
        return new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(c.getTime());
    };
    private CalendarDay currentMonth = CalendarDay.today();
    private CalendarDay selectedDate;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setColor(Color.GRAY);
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        invalidate();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        invalidate();
    }

    public void removeDecorators() {
        decorators.clear();
        invalidate();
    }

    /** Asks every decorator again, e.g. after the days it picks have changed. */
    public void invalidateDecorators() {
        invalidate();
    }

    /** Shows the month holding day. */
    public void setCurrentDate(CalendarDay day) {
        currentMonth = CalendarDay.from(day.getYear(), day.getMonth(), 1);
        invalidate();
    }

    public void setSelectedDate(CalendarDay day) {
        selectedDate = day;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / 7 * ROWS;
        setMeasuredDimension(width, height);
    }

    private Calendar firstOfMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(currentMonth.getYear(), currentMonth.getMonth() - 1, 1);
        return c;
    }

    /** Column (0..6) of the first day of the month, counted from the locale's first weekday. */
    private int leadingBlanks(Calendar first) {
        return (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        float textSize = Math.min(cellW, cellH) * 0.4f;
        Calendar first = firstOfMonth();

        TextPaint textPaint = dayPaint(textSize);
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText("<", cellW / 2, cellH / 2 - baseline, textPaint);
        canvas.drawText(">", getWidth() - cellW / 2, cellH / 2 - baseline, textPaint);
        canvas.drawText(String.valueOf(titleFormatter.format(currentMonth)), getWidth() / 2f, cellH / 2 - baseline, textPaint);

        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        textPaint.setColor(Color.GRAY);
        for (int col = 0; col < 7; col++) {
            int dayOfWeek = (first.getFirstDayOfWeek() - 1 + col) % 7 + 1;
            canvas.drawText(weekdays[dayOfWeek], cellW * (col + 0.5f), cellH * 1.5f - baseline, textPaint);
        }

        int blanks = leadingBlanks(first);
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            int cell = blanks + d - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 2.5f);
            float radius = Math.min(cellW, cellH) * 0.45f;
            CalendarDay day = CalendarDay.from(currentMonth.getYear(), currentMonth.getMonth(), d);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) decorator.decorate(facade);
            }
            Drawable background = facade.background;
            if (background != null) {
                background.setBounds(Math.round(cx - radius), Math.round(cy - radius), Math.round(cx + radius), Math.round(cy + radius));
                background.draw(canvas);
            }
            if (day.equals(selectedDate)) {
                selectionPaint.setStrokeWidth(radius * 0.1f);
                canvas.drawCircle(cx, cy, radius, selectionPaint);
            }
            TextPaint dayPaint = dayPaint(textSize);
            for (Object span : facade.spans) {
                if (span instanceof CharacterStyle) ((CharacterStyle) span).updateDrawState(dayPaint);
            }
            canvas.drawText(String.valueOf(d), cx, cy - (dayPaint.descent() + dayPaint.ascent()) / 2, dayPaint);
        }
    }

    private static TextPaint dayPaint(float textSize) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        int col = (int) (event.getX() / cellW);
        int row = (int) (event.getY() / cellH);
        if (row == 0 && (col == 0 || col == 6)) {
            Calendar c = firstOfMonth();
            c.add(Calendar.MONTH, col == 0 ? -1 : 1);
            setCurrentDate(CalendarDay.from(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1));
        } else if (row >= 2) {
            Calendar first = firstOfMonth();
            int d = (row - 2) * 7 + col - leadingBlanks(first) + 1;
            if (d >= 1 && d <= first.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                setSelectedDate(CalendarDay.from(currentMonth.getYear(), currentMonth.getMonth(), d));
                performClick();
            }
        }
        return true;
    }
}
