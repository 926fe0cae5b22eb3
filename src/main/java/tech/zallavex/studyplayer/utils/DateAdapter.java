package tech.zallavex.studyplayer.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.TypeAdapterBase;

public class DateAdapter extends TypeAdapterBase {
    private static final String TAG = "DateAdapter";

    private static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private Long parseLong(String dateTime) {
        try {
            return Long.parseLong(dateTime);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Accepts either epoch milliseconds or the "yyyy-MM-dd HH:mm:ss" form; anything unparseable is
     * logged and yields null instead of throwing.
     */
    @Override
    public Date read(JsonReader in) {
        // 9 is the token code for a JSON null
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }
        final String dateStr = in.nextString();
        try {
            // An all-digit string counts as epoch milliseconds, for example "86400000" is one day
            // after the epoch.
            final Long timestamp = parseLong(dateStr);
            if (Objects.nonNull(timestamp)) {
                return new Date(timestamp);
            }
            return DEFAULT_FORMAT.parse(dateStr);
        } catch (Exception ex) {
            Log.e(TAG, "parse json str to date error, dateStr:" + dateStr, ex);
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Object value) {
        // Any non-Date value fails this cast.
        write(out, (Date) value);
    }

    /**
     * Always writes the text form, which drops milliseconds, so a date read from "1500" comes back
     * at second precision.
     */
    public void write(JsonWriter out, Date date) {
        if (Objects.isNull(date)) {
            out.nullValue();
            return;
        }
        out.value(DEFAULT_FORMAT.format(date));
    }

}
