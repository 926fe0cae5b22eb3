/*
 * Stand-in for material-calendarview 2.x's
 * com.prolificinteractive.materialcalendarview.DayViewDecorator (not served by any registry here):
 * picks days and says how they look.
 */
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
