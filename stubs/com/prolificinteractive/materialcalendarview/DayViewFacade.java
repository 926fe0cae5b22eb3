/*
 * Stand-in for material-calendarview 2.x's
 * com.prolificinteractive.materialcalendarview.DayViewFacade (not served by any registry here):
 * what decorators set on a day: a background drawable and spans for its number.
 */
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    Drawable background;
    final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    public void addSpan(Object span) {
        spans.add(span);
    }
}
