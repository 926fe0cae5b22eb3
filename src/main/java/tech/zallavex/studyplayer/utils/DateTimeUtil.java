/*
 * Date helpers: the number of whole days between a given date and now, and a compact timestamp
 * string for the current moment.
 */
package tech.zallavex.studyplayer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtil {
    public static int howManyDaysSinceNow(Date date){
        Date now = new Date();
        // Integer division truncates partial days, so 36 hours ago gives 1.
        long daysSince = (now.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
        return (int) daysSince;
    }
    public static String getCurrentTimeStr() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
        return df.format(new Date());
    }
}
