/*
 * Calendar pager for month pages that fills each page with a fixed grid of consecutive days from a
 * start cell.
 */
package unnamed;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;

public final class MonthPageAdapter extends CalendarPager {

    @Override
    public final boolean isInCurrentMonth(CalendarDayState day) {
        // Compares only the month field of the day with today's.
        return day.day.month == today.day.month;
    }

    /**
     * Adds 42 consecutive days starting at cell, a number that does not depend on extendedWeeks.
     */
    @Override
    public final void collectDays(ArrayList container, CalendarDay cell) {

        // 6 rows of 7 days
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 7; c++) {
                addDay(container, cell);
                cell = cell.plusDays(1L);
            }
        }

    }

    @Override
    public final int getWeekCount() {
        // Seven rows when extendedWeeks is set, six otherwise.
        return (extendedWeeks ? 7 : 6);
    }

    public MonthPageAdapter(
            MaterialCalendarView view,
            CalendarDayState initDate,
            TimeSelectionListener onTimeSelected,
            boolean extendedWeeks
    ) {
        super(
                view,
                initDate,
                onTimeSelected,
                extendedWeeks
        );
    }
}
