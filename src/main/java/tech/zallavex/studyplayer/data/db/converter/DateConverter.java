package tech.zallavex.studyplayer.data.db.converter;

import java.util.Date;

/**
 * Dates are stored as epoch milliseconds (the same unit as System.currentTimeMillis(), which
 * WordbookDao.queryByUpdateTime is called with). null stays null both ways.
 */
public class DateConverter {

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
