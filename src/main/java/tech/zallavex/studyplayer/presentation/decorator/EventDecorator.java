/*
 * Marks calendar days that match a list of "yyyy-MM-dd" strings with a circle background and a
 * coloured label. The strings are parsed once into CalendarDay values kept in a set. The calendar
 * asks shouldDecorate for each day and calls decorate for the days that match.
 */
package tech.zallavex.studyplayer.presentation.decorator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import tech.zallavex.studyplayer.R;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import unnamed.ErrorLog;

public class EventDecorator implements DayViewDecorator {
  private final Drawable circleBackground;
  /**
   * Duplicate strings for the same day collapse into one entry.
   */
  private final HashSet<CalendarDay> dates;
  private final Context context;

  public EventDecorator(Context context, List<String> groupCreateTimes) {
    this.context = context;
    circleBackground = context.getDrawable(R.drawable.date_circle_background);

    dates = new HashSet<>();
    for (String groupCreateTime : groupCreateTimes) {
      addDate(groupCreateTime);
    }
  }

  public void addDate(String groupCreateTime) {
    Date date = convertStringToDate(groupCreateTime);
    // A string that fails to parse is logged and skipped.
    if (date == null) {
      return;
    }
    // Calendar.MONTH counts from 0 and CalendarDay from 1, hence the +1; the fields come from
    // Calendar.getInstance(), so the default time zone decides the day.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    dates.add(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH)));
  }

  public Date convertStringToDate(String dateStr) {
    // A new format is built on each call; parse(String) reads from the start of the string, so
    // text after the date, such as a time, is ignored.
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    try {
      return format.parse(dateStr);
    } catch (ParseException e) {
      Log.e("EventDecorator", "Error parsing date: " + dateStr, e);
      return null;
    }
  }

  @Override
  public boolean shouldDecorate(CalendarDay day) {
    return dates.contains(day);
  }

  @Override
  public void decorate(DayViewFacade view) {
    // If the drawable is null, the null is reported and the day stays undecorated; otherwise each
    // matching day gets the shared drawable and a new colour span.
    if (circleBackground != null) {
      view.setBackgroundDrawable(circleBackground);
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(-1);
      view.addSpan(colorSpan);
    } else {
      ErrorLog.reportNull("Cannot be null");
    }
  }
}
