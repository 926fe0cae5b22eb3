package unnamed;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

/** R8's singleton of the check-in calendar's title lambda: the month shown, as "2024年5月". */
public final class CalendarTitleFormatter implements TitleFormatter {
    public static final CalendarTitleFormatter INSTANCE = new CalendarTitleFormatter();

    private CalendarTitleFormatter() {
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return day.getYear() + "年" + day.getMonth() + "月";
    }
}
