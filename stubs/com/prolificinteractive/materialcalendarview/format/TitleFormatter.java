/*
 * Stand-in for material-calendarview 2.x's
 * com.prolificinteractive.materialcalendarview.format.TitleFormatter (not served by any registry
 * here): the month title shown above the grid.
 */
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
